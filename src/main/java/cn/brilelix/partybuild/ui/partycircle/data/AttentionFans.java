/*
 * Holds one row of the follow or fans list as parsed from the server. Only the two attention types
 * can be changed after parsing, so a screen can update either one in place; every other field is
 * read-only.
 */
package cn.brilelix.partybuild.ui.partycircle.data;

/**
 * A followed member or a follower (Gson).
 */
public class AttentionFans {
    private String photoUri;
    private String toPartyMemberName;
    private String organName;
    private long toPartyMemberId;
    private long partyMemberId;
    /**
     * Two separate type values, each with its own setter.
     */
    private int withOtherAttentionType;
    private int attentionType;

    public String getPhotoUri() {
        return photoUri;
    }

    public String getToPartyMemberName() {
        return toPartyMemberName;
    }

    public String getOrganName() {
        return organName;
    }

    public long getToPartyMemberId() {
        return toPartyMemberId;
    }

    public long getPartyMemberId() {
        return partyMemberId;
    }

    public int getWithOtherAttentionType() {
        return withOtherAttentionType;
    }

    public void setWithOtherAttentionType(int withOtherAttentionType) {
        this.withOtherAttentionType = withOtherAttentionType;
    }

    public int getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(int attentionType) {
        this.attentionType = attentionType;
    }
}
