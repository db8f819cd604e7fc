/*
 * Immutable tab descriptor: the constructor sets name, id and url once, and there are no setters.
 */
package cn.brilelix.partybuild.ui.home.data;

/**
 * A column tab of the home page (Gson).
 */
public class HomeInfo {
    private String name;
    private String url;
    private long id;

    public HomeInfo(String name, long id, String url) {
        this.name = name;
        this.id = id;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public long getId() {
        return id;
    }
}
