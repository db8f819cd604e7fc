/*
 * Mutable pair of a parent link id string and a user id, set through the constructor or the
 * setters and read back by the getters.
 */
package cn.brilelix.partybuild.ui.data;

public class RemindObject {
    private String parentLinkIds;
    private String userId;

    public RemindObject(String parentLinkIds, String userId) {
        this.parentLinkIds = parentLinkIds;
        this.userId = userId;
    }

    public String getParentLinkIds() {
        return parentLinkIds;
    }

    public void setParentLinkIds(String parentLinkIds) {
        this.parentLinkIds = parentLinkIds;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
