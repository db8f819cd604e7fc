/*
 * Read-only holder that Gson fills with a share's name, its percent as text, and its count.
 */
package cn.brilelix.partybuild.ui.data;

/**
 * A share of the members (Gson).
 */
public class PieDataMem {
    private String name;
    private String percent;
    private int count;

    public String getName() {
        return name;
    }

    public String getPercent() {
        return percent;
    }

    public int getCount() {
        return count;
    }
}
