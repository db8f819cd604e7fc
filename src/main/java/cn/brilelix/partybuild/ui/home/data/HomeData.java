package cn.brilelix.partybuild.ui.home.data;

import java.util.List;

/**
 * A row of HomeAdapter: grid (1), slider (2) or titled list of articles.
 */
public class HomeData {
    private int showType;
    private String title;
    private String url;
    private List<Article> mobileVOs;

    public int getShowType() {
        return showType;
    }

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
