/*
 * Mutable holder of the header values, set through setters; the score is kept as a string, not a
 * number.
 */
package cn.brilelix.partybuild.ui.home.data;

/**
 * The dashboard's score header and big-data image.
 */
public class HomeHeader {
    private String score;
    private String bigData;
    /**
     * Like the others, operatorType is a plain string set by callers.
     */
    private String operatorType;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getBigData() {
        return bigData;
    }

    public void setBigData(String bigData) {
        this.bigData = bigData;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }
}
