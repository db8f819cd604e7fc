/*
 * Shows one contact's details, received as intent extras, and offers call, email and text actions.
 * The extras are copied into the fields before setViews runs, so setViews can fill the avatar and
 * text views from them. The three click handlers act on the phone field, and calling is gated on
 * the CALL_PHONE permission.
 */
package cn.brilelix.partybuild.ui.addressbook.activity;

import cn.brilelix.partybuild.net.Constants;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.maps.gaodemap.util.ToastUtil;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.email.activity.EmailAddActivity_;
import cn.brilelix.partybuild.util.PermissionUtil;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.MsgDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_contact_detail)
public class ContactDetailActivity extends ToolBarBaseActivity {
    @ViewById
    SimpleDraweeView headPic;
    @ViewById
    TextView nameTxt;
    @ViewById
    TextView addressTxt;
    @ViewById
    TextView phoneTxt;
    @ViewById
    TextView wxTxt;
    @ViewById
    TextView qqTxt;
    @Extra
    String photoUrl;
    @Extra
    String phone;
    @Extra
    String wx;
    @Extra
    String qq;
    @Extra
    String name;
    @Extra
    String organ;
    @Extra
    String toId;
    //打电话权限判断
    private  String[] mPermissions = new String[]{Manifest.permission.CALL_PHONE};

    @AfterViews
    void setViews() {
        setBarTitle("通讯录", Gravity.CENTER);
        if(StringUtil.isNotEmpty(photoUrl)){
            // A relative path gets the API host put in front, e.g. "/img/a.png" becomes HOST_API +
            // "/img/a.png"; any URL starting with "http", "https" included, is used unchanged.
            if(!photoUrl.startsWith("http")) {
                photoUrl = Constants.HOST_API + photoUrl;
            }
            headPic.setImageURI(photoUrl);
        }
        // Phone, wx and qq each fall back to the same placeholder text when their extra is null or
        // empty.
        if(StringUtil.isNotEmpty(phone)){
            phoneTxt.setText(phone);
        }else{
            phoneTxt.setText("未填写");
        }
        if(StringUtil.isNotEmpty(wx)){
            wxTxt.setText(wx);
        }else{
            wxTxt.setText("未填写");
        }
        if(StringUtil.isNotEmpty(qq)){
            qqTxt.setText(qq);
        }else{
            qqTxt.setText("未填写");
        }
        // organ and name get no placeholder, so a missing extra leaves these views showing
        // whatever text they already hold.
        addressTxt.setText(organ);
        nameTxt.setText(name);

    }

    @Click
    public void layoutCall(){
        // The dialog needs both a number and the permission; with an empty number and the
        // permission already held, neither branch runs and the tap does nothing.
        if(StringUtil.isNotEmpty(phone)&&PermissionUtil.hasPermission(this,mPermissions)){
            try {
                MsgDialog dialog = new MsgDialog(this);
                dialog.setCancelButtonVisible(View.VISIBLE);
                dialog.show("取消", "呼叫", phone
                        , null, null, () -> {
                            // ACTION_CALL dials at once without a dialer screen, which is why
                            // CALL_PHONE is checked before this point.
                            this.startActivity(new Intent(Intent.ACTION_CALL, Uri
                                    .parse("tel:" + phone)));
                        });
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }else if(!PermissionUtil.hasPermission(this,mPermissions)){
            // Without the permission, this only asks for it under request code 1003; no call is
            // placed on this tap.
            PermissionUtil.verifyPermission(this,mPermissions,1003);
        }
    }

    @Click
    public void layoutEmail(){
        // Opens the email screen with no extras, so none of this contact's data is passed to it.
        openActivity(EmailAddActivity_.class);
    }

    @Click
    public void layoutMessage(){
        // A null or empty phone gives "smsto:", which opens a compose screen with no recipient.
        Uri smsToUri = Uri.parse("smsto:"+(StringUtil.isNotEmpty(phone)?phone:""));
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        try{
            this.startActivity(intent);
        }catch (ActivityNotFoundException e){
            // When no installed app handles the intent, a toast is shown instead of the app
            // crashing.
            ToastUtil.show(this,"请先安装短信应用程序！");
        }
    }
}
