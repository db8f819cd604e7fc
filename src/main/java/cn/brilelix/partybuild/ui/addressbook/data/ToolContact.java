/*
 * Read-only contact record filled by Gson, whose field names must match the JSON keys. The id is
 * what matches rows against the selection.
 */
package cn.brilelix.partybuild.ui.addressbook.data;

/**
 * A member of the contact book (Gson); sent whole as a mail's recipient.
 */
public class ToolContact {
    private String id;
    private String name;
    private String photoUrl;
    private String phone;
    private String wx;
    private String qq;
    private String organ;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getWx() {
        return wx;
    }

    public String getQq() {
        return qq;
    }

    public String getOrgan() {
        return organ;
    }
}
