/*
 * Shows a centred toolbar title taken from the optional _title extra. When that extra is missing
 * or null it falls back to the fixed title; the class adds nothing else.
 */
package cn.brilelix.partybuild.ui.personal.activity;

import android.view.Gravity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

/**
 * About the app.
 */
@EActivity(R.layout.activity_plain)
public class AboutActivity extends ToolBarBaseActivity {

    @Extra
    String _title;

    @AfterViews
    void setViews() {
        setBarTitle(_title != null ? _title : "关于我们", Gravity.CENTER);
    }
}
