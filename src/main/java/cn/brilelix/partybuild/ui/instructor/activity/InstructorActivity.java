/*
 * Shows a centered toolbar title from the _title extra, or a fixed default title when the extra is
 * absent.
 */
package cn.brilelix.partybuild.ui.instructor.activity;

import android.view.Gravity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

/**
 * A task's guidance screen.
 */
@EActivity(R.layout.activity_plain)
public class InstructorActivity extends ToolBarBaseActivity {

    /**
     * Null when no "_title" extra was passed, which makes setViews use the default.
     */
    @Extra
    String _title;

    @AfterViews
    void setViews() {
        setBarTitle(_title != null ? _title : "指导入党积极分子", Gravity.CENTER);
    }
}
