package cn.brilelix.partybuild.ui.personal.activity;

import android.view.Gravity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

/**
 * The member's details.
 */
@EActivity(R.layout.activity_plain)
public class UserInfoActivity extends ToolBarBaseActivity {

    @Extra
    String _title;

    @AfterViews
    void setViews() {
        setBarTitle(_title != null ? _title : "个人信息", Gravity.CENTER);
    }
}
