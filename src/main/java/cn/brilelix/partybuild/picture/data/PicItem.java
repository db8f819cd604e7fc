/*
 * Holds a form's picture or video as a name, a path and a server file id, and can be passed
 * between screens as a Parcelable. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. Identity rests on the path alone, so lists and sets treat two items
 * with equal paths as one.
 */
package cn.brilelix.partybuild.picture.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture or video of a form: a local file (fileId 0) or one uploaded to the server. Two items with the
 * same path are the same.
 */
public class PicItem implements Parcelable {
    private String name;
    private String path;
    /**
     * No setter is shown; besides the default of 0, the only value it gets here comes from a
     * parcel.
     */
    private long fileId;

    public PicItem() {
    }

    public PicItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /**
     * The reads must stay in the same order as writeToParcel (name, path, fileId), or the fields
     * come back swapped.
     */
    protected PicItem(Parcel in) {
        name = in.readString();
        path = in.readString();
        fileId = in.readLong();
    }

    public static final Creator<PicItem> CREATOR = new Creator<PicItem>() {
        @Override
        public PicItem createFromParcel(Parcel in) {
            return new PicItem(in);
        }

        @Override
        public PicItem[] newArray(int size) {
            return new PicItem[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getFileId() {
        return fileId;
    }

    @Override
    public boolean equals(Object o) {
        // Name and fileId are ignored. If either path is null the result is false, so an item with
        // a null path matches none.
        return o instanceof PicItem && path != null && path.equals(((PicItem) o).path);
    }

    @Override
    public int hashCode() {
        // This hash agrees with equals: equal paths give equal hashes, and a null path gives 0.
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(fileId);
    }
}
