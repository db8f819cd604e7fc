package cn.brilelix.partybuild.ui.home.data;

import java.util.List;

/**
 * A column's block of news on the home page (Gson).
 */
public class HomeNewsListGroup {
    private String title;
    private String url;
    private List<Article> mobileVOs;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<Article> getMobileVOs() {
        return mobileVOs;
    }
}
