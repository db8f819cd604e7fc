/*
 * Holds one row of home news data: a show type fixed at construction, plus a carousel article list
 * and a grouped news list, each null until its setter is called.
 */
package cn.brilelix.partybuild.ui.home.data;

import java.util.List;

public class HomeNewsContainer {

    /**
     * Show-type codes a caller can pass to the constructor; nothing here checks that showType is
     * one of them.
     */
    public static final int TYPE_NEW_LIST = 7; //新闻列表类型

    public static final int TYPE_CAROUSEL_2 = 62;//新闻轮播类型

    private List<Article> mHomePics;//新闻轮播

    private HomeNewsListGroup newsGroup;//新闻集合

    private int showType;

    public HomeNewsContainer(int showType) {
        this.showType = showType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public List<Article> getmHomePics() {
        return mHomePics;
    }

    public void setmHomePics(List<Article> mHomePics) {
        this.mHomePics = mHomePics;
    }

    public HomeNewsListGroup getNewsGroup() {
        return newsGroup;
    }

    public void setNewsGroup(HomeNewsListGroup newsGroup) {
        this.newsGroup = newsGroup;
    }
}
