/*
 * Holds one party-circle post filled from JSON: photo URI, update date, sender name, comment type,
 * title and text. All are kept as strings and, with no setters, are only readable through the
 * getters.
 */
package cn.brilelix.partybuild.ui.partycircle.data;

/**
 * A party-circle message (Gson).
 */
public class Msg {
    private String photoUri;
    private String updateDate;
    private String senderName;
    private String commentType;
    private String title;
    private String message;

    public String getPhotoUri() {
        return photoUri;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getCommentType() {
        return commentType;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
