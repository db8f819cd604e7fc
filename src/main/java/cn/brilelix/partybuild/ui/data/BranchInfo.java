package cn.brilelix.partybuild.ui.data;

/**
 * The count of one kind of party organisation (Gson).
 */
public class BranchInfo {
    private String code;
    private int count;

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }
}
