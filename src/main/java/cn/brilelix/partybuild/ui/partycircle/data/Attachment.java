package cn.brilelix.partybuild.ui.partycircle.data;

/**
 * An uploaded file sent with a form.
 */
public class Attachment {
    private String uri;

    public Attachment(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
