package cn.brilelix.partybuild.ui.home.data;

/**
 * A cell of a dashboard menu group (Gson); imgId is its icon.
 */
public class HomeMenu {
    private String menuName;
    private int notice;
    private int imgId;

    public String getMenuName() {
        return menuName;
    }

    public int getNotice() {
        return notice;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
