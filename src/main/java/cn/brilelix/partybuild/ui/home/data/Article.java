/*
 * Carries an article's display fields for lists and, through checked and the two static lists, the
 * channel editor's state. Instances are filled by Gson and have no setter except the one for
 * checked.
 */
package cn.brilelix.partybuild.ui.home.data;

import java.util.ArrayList;
import java.util.List;

/**
 * An article, or a channel of the home page's channel editor (Gson).
 */
public class Article {
    private String title;
    private String img;
    private String date;
    private String url;
    private String outLink;
    private String linkContentUrl;
    private String linkContentName;
    private String type;
    /**
     * An int, so it reads 0 when not set.
     */
    private int imgRes;
    /**
     * The only field with a setter, so it can be toggled after parsing.
     */
    private boolean checked;
    private int loginType;

    /** The channels shown on the home page, in their order, and the others. */
    public static List<Article> selectedArticleList = new ArrayList<>();
    /**
     * Both lists are static, so they form one shared state for the whole process: a change made by
     * any screen is seen by every other.
     */
    public static List<Article> unselectedArticleList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }

    public String getOutLink() {
        return outLink;
    }

    public String getLinkContentUrl() {
        return linkContentUrl;
    }

    public String getLinkContentName() {
        return linkContentName;
    }

    public String getType() {
        return type;
    }

    public int getImgRes() {
        return imgRes;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getLoginType() {
        return loginType;
    }
}
