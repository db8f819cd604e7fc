/*
 * Plain holder filled by Gson from the server's JSON. It has no setters, so its fields get their
 * values only from parsing.
 */
package cn.brilelix.partybuild.ui.email.data;

import java.util.List;

/**
 * A mail of the inbox or the outbox, or one read whole (Gson).
 */
public class Email {
    private String title;
    private String content;
    private String senderName;
    private String receiverNames;
    private String copyNames;
    private String createDate;
    /**
     * Passed as the "id" extra when a row is opened; as a primitive it reads 0 when the JSON lacks
     * it.
     */
    private long id;
    /**
     * Null when the JSON has no pictures array.
     */
    private List<String> pictures;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getReceiverNames() {
        return receiverNames;
    }

    public String getCopyNames() {
        return copyNames;
    }

    public String getCreateDate() {
        return createDate;
    }

    public long getId() {
        return id;
    }

    public List<String> getPictures() {
        return pictures;
    }
}
