/*
 * Gson creates slices through the no-argument constructor, and code can build one directly with
 * the six-argument constructor. All fields are read only through getters.
 */
package cn.brilelix.partybuild.ui.data;

/**
 * A slice of a chart: its text or dict code picks its row (Gson).
 */
public class PieDataOther {
    private String text;
    private String dictCode;
    private String color;
    private String name;
    private String type;
    private int value;

    public PieDataOther() {
    }

    /**
     * value is the second argument, out of step with the order of the fields.
     */
    public PieDataOther(String text, int value, String dictCode, String color, String name, String type) {
        this.text = text;
        this.value = value;
        this.dictCode = dictCode;
        this.color = color;
        this.name = name;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public String getDictCode() {
        return dictCode;
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
