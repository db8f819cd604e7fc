/*
 * Shows a titled screen whose title comes from the _title extra, or a fixed default title when the
 * extra is absent.
 */
package cn.brilelix.partybuild.ui.politicalexamination.activity;

import android.view.Gravity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

/**
 * The member's political examination.
 */
@EActivity(R.layout.activity_plain)
public class PoliticalExaminationActivity extends ToolBarBaseActivity {

    @Extra
    String _title;

    @AfterViews
    void setViews() {
        // The default applies whenever _title stays null, as when the intent has no such extra.
        setBarTitle(_title != null ? _title : "政治体检", Gravity.CENTER);
    }
}
