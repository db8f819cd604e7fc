package cn.brilelix.partybuild.ui.partycircle.activity;

import android.view.Gravity;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import cn.brilelix.partybuild.R;

/**
 * Another member's posts: the circle's list for that member, titled with the member's name.
 */
@EActivity(R.layout.activity_action_branch)
public class OtherDynamicActivity extends PartyCircleActivity {

    @Extra
    String _name;
    @Extra
    long otherPartyMemberId;

    @Override
    protected void setUpViews() {
        partyMemberId = otherPartyMemberId;
        super.setUpViews();
        setBarTitle(_name, Gravity.CENTER);
        setRightText("");
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
