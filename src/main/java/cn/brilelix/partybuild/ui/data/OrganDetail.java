/*
 * Plain data holder that Gson fills from the "data" object of the detail response in
 * OrganDetailActivity, matching each JSON key to the field with the same name.
 */
package cn.brilelix.partybuild.ui.data;

public class OrganDetail {
    /**
     * Counts are Strings, so a key missing from the JSON leaves the field null, and
     * OrganDetailActivity shows null as "0".
     */
    private String zzshCount;
    private String dkCount;
    private String dydhCount;
    private String dxzhyCount;
    private String dgwCount;
    /**
     * This is a primitive long, so an absent key leaves 0 rather than null, while a non-numeric
     * value makes Gson reject the whole decode.
     */
    private long organId;
    private String organName;
    private String warnTotalCount;
    private String zbwyhCount;
    private String ztdrCount;
    private String mzpyCount;
    private String mzshCount;
    private String parentLinkIds;

    public String getOrganName() {
        return organName;
    }
    public void setOrganName(String organName) {
        this.organName = organName;
    }
    public long getOrganId() {
        return organId;
    }
    public void setOrganId(long organId) {
        this.organId = organId;
    }
    public String getParentLinkIds() {
        return parentLinkIds;
    }
    public void setParentLinkIds(String parentLinkIds) {
        this.parentLinkIds = parentLinkIds;
    }

    /**
     * OrganDetailActivity shows the dydh, dk, zbwyh, dxzhy, zzsh, mzsh and ztdr counts, in that
     * order, in its seven number views.
     */
    public String getDydhCount() {
        return dydhCount;
    }

    public void setDydhCount(String dydhCount) {
        this.dydhCount = dydhCount;
    }

    public String getDkCount() {
        return dkCount;
    }

    public void setDkCount(String dkCount) {
        this.dkCount = dkCount;
    }

    public String getZbwyhCount() {
        return zbwyhCount;
    }

    public void setZbwyhCount(String zbwyhCount) {
        this.zbwyhCount = zbwyhCount;
    }

    public String getDxzhyCount() {
        return dxzhyCount;
    }

    public void setDxzhyCount(String dxzhyCount) {
        this.dxzhyCount = dxzhyCount;
    }

    public String getZzshCount() {
        return zzshCount;
    }

    public void setZzshCount(String zzshCount) {
        this.zzshCount = zzshCount;
    }

    public String getMzshCount() {
        return mzshCount;
    }

    public void setMzshCount(String mzshCount) {
        this.mzshCount = mzshCount;
    }

    public String getMzpyCount() {
        return mzpyCount;
    }

    public void setMzpyCount(String mzpyCount) {
        this.mzpyCount = mzpyCount;
    }

    public String getZtdrCount() {
        return ztdrCount;
    }

    public void setZtdrCount(String ztdrCount) {
        this.ztdrCount = ztdrCount;
    }

    public String getDgwCount() {
        return dgwCount;
    }

    public void setDgwCount(String dgwCount) {
        this.dgwCount = dgwCount;
    }

    public String getWarnTotalCount() {
        return warnTotalCount;
    }

    public void setWarnTotalCount(String warnTotalCount) {
        this.warnTotalCount = warnTotalCount;
    }
}
