/*
 * Gson fills name, parentLinkIds, userId and count from a reply. select, together with the name
 * and parentLinkIds setters, lets a screen mark or change an entry after parsing; select starts as
 * false.
 */
package cn.brilelix.partybuild.ui.data;

/**
 * A party committee or organisation to filter by or to remind (Gson).
 */
public class PartyOrgan {
    private String name;
    private String parentLinkIds;
    private boolean select;
    private String userId;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentLinkIds() {
        return parentLinkIds;
    }

    public void setParentLinkIds(String parentLinkIds) {
        this.parentLinkIds = parentLinkIds;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getUserId() {
        return userId;
    }

    public int getCount() {
        return count;
    }
}
