package cn.brilelix.partybuild.ui.data;

/**
 * An organisation-life counter of the big-data screen (Gson).
 */
public class DataType {
    private int count;
    private int type;

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }
}
