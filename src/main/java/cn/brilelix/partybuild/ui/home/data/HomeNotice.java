package cn.brilelix.partybuild.ui.home.data;

/**
 * A notice of the dashboard's marquee (Gson).
 */
public class HomeNotice {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
