package cn.brilelix.partybuild.ui.pub.data;

/**
 * The logged-in user, as login answers it (Gson) and as the device keeps it.
 */
public class User {
    private long userId;
    private long partyMemberId;
    private String personName;
    private String organName;
    private String imgUrl;
    private String userType;
    private boolean sys;

    public long getUserId() {
        return userId;
    }

    public long getPartyMemberId() {
        return partyMemberId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getOrganName() {
        return organName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isSys() {
        return sys;
    }
}
