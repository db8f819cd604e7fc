/*
 * Holds one dashboard row. Its type is fixed at construction and its payloads are set afterwards
 * through setters, and nothing in this class ties a payload to the type.
 */
package cn.brilelix.partybuild.ui.home.data;

import java.util.List;

/**
 * A dashboard row: header (1), notices (2), menu groups (3) or big data (6).
 */
public class HomeContainer {
    /**
     * No setter exists, so a row's type cannot change after construction.
     */
    private int showType;
    private HomeHeader homeHeader;
    private List<HomeNotice> homeNotices;
    private List<HomeMenuGroup> homeMenuContainers;

    public HomeContainer(int showType) {
        this.showType = showType;
    }

    /**
     * The accessor names use a lower-case h, and callers must use them exactly as written.
     */
    public List<HomeMenuGroup> gethomeMenuContainers() {
        return homeMenuContainers;
    }

    public void sethomeMenuContainers(List<HomeMenuGroup> homeMenuContainers) {
        this.homeMenuContainers = homeMenuContainers;
    }

    public int getShowType() {
        return showType;
    }

    public HomeHeader getHomeHeader() {
        return homeHeader;
    }

    public void setHomeHeader(HomeHeader homeHeader) {
        this.homeHeader = homeHeader;
    }

    public List<HomeNotice> getHomeNotices() {
        return homeNotices;
    }

    public void setHomeNotices(List<HomeNotice> homeNotices) {
        this.homeNotices = homeNotices;
    }
}
