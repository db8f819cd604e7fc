/*
 * Reuses the other-member posts screen for the signed-in member, setting that member's id and the
 * title before the inherited setup runs.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import org.androidannotations.annotations.EActivity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;

/**
 * The member's own posts.
 */
@EActivity(R.layout.activity_action_branch)
public class MyDynamicActivity extends OtherDynamicActivity {

    @Override
    protected void setUpViews() {
        otherPartyMemberId = new UserServer().queryUserFromRealm().getPartyMemberId();
        _name = "我的动态";
        super.setUpViews();
    }
}
