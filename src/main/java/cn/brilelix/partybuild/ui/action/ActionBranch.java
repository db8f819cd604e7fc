/*
 * Read-only record of one branch activity in a list, filled by Gson, whose field names must match
 * the JSON keys.
 */
package cn.brilelix.partybuild.ui.action;

/**
 * A branch activity of the list (Gson).
 */
public class ActionBranch {
    private String id;
    private String actiTitle;
    private String liablePerName;

    public String getId() {
        return id;
    }

    public String getActiTitle() {
        return actiTitle;
    }

    public String getLiablePerName() {
        return liablePerName;
    }
}
