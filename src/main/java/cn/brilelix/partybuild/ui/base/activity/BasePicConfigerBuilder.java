/*
 * Settings for a form's picture grid, with fixed defaults: four a row, editable, a default add
 * icon of 0, and no limit on count. Of all the fields, only hideAddPicMenu can be changed here.
 */
package cn.brilelix.partybuild.ui.base.activity;

/**
 * How a form's picture grid behaves: four a row, editable, the add cell last, many pictures, none required.
 */
public class BasePicConfigerBuilder {
    private int spanPicCount = 4;
    private boolean onlyReadablePic;
    private int defaultAddPicIcon;
    private boolean hideAddPicMenu;
    private boolean addMenuIsFirstPic;
    private boolean singleChoisePic;
    private int limitPicCount;
    private boolean mustHasPicture;
    private boolean needAttachment;

    public int getSpanPicCount() {
        return spanPicCount;
    }

    public boolean isOnlyReadablePic() {
        return onlyReadablePic;
    }

    public int getDefaultAddPicIcon() {
        return defaultAddPicIcon;
    }

    public boolean isHideAddPicMenu() {
        return hideAddPicMenu;
    }

    /**
     * Returns this, so calls can be chained on one builder.
     */
    public BasePicConfigerBuilder setHideAddPicMenu(boolean hideAddPicMenu) {
        this.hideAddPicMenu = hideAddPicMenu;
        return this;
    }

    public boolean isAddMenuIsFirstPic() {
        return addMenuIsFirstPic;
    }

    public boolean isSingleChoisePic() {
        return singleChoisePic;
    }

    /** 0 leaves the count open. */
    public int getLimitPicCount() {
        return limitPicCount;
    }

    public boolean isMustHasPicture() {
        return mustHasPicture;
    }

    public boolean isNeedAttachment() {
        return needAttachment;
    }
}
