/*
 * Read-only holder that Gson fills with a name, type, user name, count and organId, where organId
 * is a long.
 */
package cn.brilelix.partybuild.ui.data;

/**
 * An organisation's overdue count or a reminder (Gson).
 */
public class Remind {
    private String name;
    private String type;
    private String userName;
    private int count;
    private long organId;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public int getCount() {
        return count;
    }

    public long getOrganId() {
        return organId;
    }
}
