/*
 * Read-only group of menu cells under a name, filled by Gson; list is null when the JSON lacks it.
 */
package cn.brilelix.partybuild.ui.home.data;

import java.util.List;

/**
 * A dashboard menu group (Gson).
 */
public class HomeMenuGroup {
    private String groupName;
    private List<HomeMenu> list;

    public String getGroupName() {
        return groupName;
    }

    public List<HomeMenu> getList() {
        return list;
    }
}
