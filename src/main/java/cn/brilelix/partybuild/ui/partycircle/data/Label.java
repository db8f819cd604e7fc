/*
 * A tag whose text sits in questionBean. select is the only field code changes, and it marks
 * whether the tag is picked for a post.
 */
package cn.brilelix.partybuild.ui.partycircle.data;

/**
 * A tag of a party-circle post (Gson).
 */
public class Label {
    private boolean select;
    private QuestionBean questionBean;

    public static class QuestionBean {
        private String text;

        public String getText() {
            return text;
        }
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public QuestionBean getQuestionBean() {
        return questionBean;
    }
}
