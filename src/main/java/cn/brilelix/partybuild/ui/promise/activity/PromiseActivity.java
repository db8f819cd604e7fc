/*
 * Shows a titled screen whose title is the _title extra, or a fixed default when none is given.
 */
package cn.brilelix.partybuild.ui.promise.activity;

import android.view.Gravity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

/**
 * A task's promise screen.
 */
@EActivity(R.layout.activity_plain)
public class PromiseActivity extends ToolBarBaseActivity {

    @Extra
    String _title;

    @AfterViews
    void setViews() {
        // A null _title, as when the intent carries no such extra, picks the default.
        setBarTitle(_title != null ? _title : "党员先锋承诺", Gravity.CENTER);
    }
}
