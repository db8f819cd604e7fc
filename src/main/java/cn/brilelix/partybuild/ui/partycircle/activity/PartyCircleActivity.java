package cn.brilelix.partybuild.ui.partycircle.activity;

import android.view.Gravity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

/**
 * The party circle.
 */
@EActivity(R.layout.activity_plain)
public class PartyCircleActivity extends ToolBarBaseActivity {

    @Extra
    String _title;

    @AfterViews
    void setViews() {
        setBarTitle(_title != null ? _title : "党员圈", Gravity.CENTER);
    }
}
