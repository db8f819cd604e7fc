/*
 * Shows the micro wish screen title. _title comes from the intent, with 微心愿 as the default when it
 * is missing.
 */
package cn.brilelix.partybuild.ui.microwish.activity;

import android.view.Gravity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

/**
 * A task's micro wish screen.
 */
@EActivity(R.layout.activity_plain)
public class MicroWishNewActivity extends ToolBarBaseActivity {

    @Extra
    String _title;

    @AfterViews
    void setViews() {
        // Runs once the toolbar views are bound; a null _title falls back to the default, shown
        // centred.
        setBarTitle(_title != null ? _title : "微心愿", Gravity.CENTER);
    }
}
