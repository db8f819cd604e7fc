/*
 * One post as read from the server's JSON. Every field is read-only, and a field missing from the
 * reply stays null, including pictures.
 */
package cn.brilelix.partybuild.ui.partycircle.data;

import java.util.List;
import cn.brilelix.partybuild.picture.data.PicItem;

/**
 * A party-circle post with its pictures or video (Gson).
 */
public class Dynamic {
    private String personName;
    private String photoUri;
    private String content;
    private String labels;
    private String createDate;
    /**
     * Each item is shown in the post's strip and may be a picture or a video.
     */
    private List<PicItem> pictures;

    public String getPersonName() {
        return personName;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public String getContent() {
        return content;
    }

    public String getLabels() {
        return labels;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<PicItem> getPictures() {
        return pictures;
    }
}
