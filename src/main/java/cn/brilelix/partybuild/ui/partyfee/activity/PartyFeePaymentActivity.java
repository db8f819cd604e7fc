package cn.brilelix.partybuild.ui.partyfee.activity;

import android.view.Gravity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

/**
 * A task's party fee screen.
 */
@EActivity(R.layout.activity_plain)
public class PartyFeePaymentActivity extends ToolBarBaseActivity {

    @Extra
    String _title;

    @AfterViews
    void setViews() {
        setBarTitle(_title != null ? _title : "党费缴纳", Gravity.CENTER);
    }
}
