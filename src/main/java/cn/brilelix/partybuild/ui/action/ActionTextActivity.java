/*
 * Shows the text passed in the Content extra in a single text view, under a toolbar with an empty,
 * centred title.
 */
package cn.brilelix.partybuild.ui.action;

import android.view.Gravity;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_action_text)
public class ActionTextActivity extends ToolBarBaseActivity {
    @ViewById(R.id.tv_content)
    TextView mTv_content;

    @Extra
    String Content;

    /**
     * Runs once the views are bound, so mTv_content is already assigned when Content is shown.
     */
    @AfterViews
    void setViews() {
        setBarTitle("", Gravity.CENTER);
        mTv_content.setText(Content);
    }
}
