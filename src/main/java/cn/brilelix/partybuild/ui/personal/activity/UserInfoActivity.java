/*
 * Shows the logged-in user's phone form and stores any phone the form reports back. setViews reads
 * the stored user, passes its phone, occupation and image address to the form as arguments, and
 * installs the form in the container. The toolbar's right text asks the form to save. The form's
 * phone callback writes the new phone into the stored user.
 */
package cn.brilelix.partybuild.ui.personal.activity;

import android.os.Bundle;
import android.view.Gravity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.personal.fragment.UserInfoPhoneFragment;
import cn.brilelix.partybuild.ui.personal.fragment.UserInfoPhoneFragment_;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;

/**
 * The member's details: the phone form (UserInfoPhoneFragment) over the kept user; a saved phone is kept.
 */
@EActivity(R.layout.activity_container)
public class UserInfoActivity extends ToolBarBaseActivity {

    UserServer mUserServer = new UserServer();
    private UserInfoPhoneFragment fragment;

    @AfterViews
    void setViews() {
        setBarTitle("个人信息", Gravity.CENTER);
        setRightText("保存");
        User user = mUserServer.queryUserFromRealm();
        fragment = new UserInfoPhoneFragment_();
        Bundle args = new Bundle();
        // These keys are the ones UserInfoPhoneFragment_ reads into its fields.
        args.putString("_phone", user.getPhone());
        args.putString("_occupation", user.getOccupation());
        args.putString("_photoUri", user.getImgUrl());
        fragment.setArguments(args);
        // The lambda updates the same User read above and rewrites the whole record, so its other
        // fields stay as they were read.
        fragment.setPhoneChangeListener(newPhone -> {
            user.setPhone(newPhone);
            mUserServer.copyToRealmOrUpdate(user, null);
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, UserInfoPhoneFragment.TAG).commit();
    }

    @Click
    void rightText() {
        fragment.save();
    }
}
