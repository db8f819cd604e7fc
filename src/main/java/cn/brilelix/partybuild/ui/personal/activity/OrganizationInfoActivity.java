/*
 * Shows a centred toolbar title from the optional _title extra. If that extra is missing or null,
 * the fixed title is used instead, and no other behaviour is added.
 */
package cn.brilelix.partybuild.ui.personal.activity;

import android.view.Gravity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

/**
 * The member's organisation.
 */
@EActivity(R.layout.activity_plain)
public class OrganizationInfoActivity extends ToolBarBaseActivity {

    @Extra
    String _title;

    @AfterViews
    void setViews() {
        setBarTitle(_title != null ? _title : "组织信息", Gravity.CENTER);
    }
}
