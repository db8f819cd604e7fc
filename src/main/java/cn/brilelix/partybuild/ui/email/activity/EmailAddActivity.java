/*
 * Compose-mail screen: the user picks recipients and copy recipients from a contact picker shown
 * in an in-page container, enters a title and body, and sends. One ToolContactFragment instance
 * serves both pickers, and its listener is replaced on each open so the selection reaches the
 * right list and label. The toolbar's right text is the picker's confirm button while the
 * container is visible and the send button otherwise; its enabled look is recomputed on every
 * label, body or picture change. Sending checks the input, stores the form fields and calls
 * subDataToServe. addOtherData adds those fields to the base class's field map and posts it, and
 * parseSendEmail handles the reply on the UI thread.
 */
package cn.brilelix.partybuild.ui.email.activity;

import cn.brilelix.partybuild.net.Constants;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.addressbook.data.ToolContact;
import cn.brilelix.partybuild.ui.addressbook.fragment.ToolContactFragment;
import cn.brilelix.partybuild.ui.addressbook.fragment.ToolContactFragment_;
import cn.brilelix.partybuild.ui.base.activity.BasePicConfigerBuilder;
import cn.brilelix.partybuild.ui.base.activity.BasePicVideoActivity;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_email)
public class EmailAddActivity extends BasePicVideoActivity {
    @ViewById
    TextView recipients, copys;
    @ViewById
    EditText title, content;
    @ViewById
    FrameLayout container;

    /**
     * Current selections; each is passed back into the picker when it reopens so earlier choices
     * stay selected, and both are turned into JSON on send.
     */
    private List<ToolContact> recipientsContacts = new ArrayList<>();
    private List<ToolContact> copysContacts = new ArrayList<>();
    /**
     * Created on first use and shared by both pickers.
     */
    private ToolContactFragment fragment;

    /**
     * Snapshot of the form taken in rightText() and read later by addOtherData.
     */
    private String _recipients, _copys, _title, _content;

    @Override
    @AfterViews
    protected void setViews() {
        setBarTitle("写邮件", Gravity.CENTER);
        // Set before super.setViews(), so the base setup already has the config with the
        // add-picture menu hidden.
        setBasePicConfigerBuilder(new BasePicConfigerBuilder().setHideAddPicMenu(true));
        super.setViews();
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit of the body can enable or disable the send button.
                setRightTextColor();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setRightText("发送");
    }

    @Click
    void recipients(final View v) {
        showView(container, View.VISIBLE);
        if (fragment == null) {
            fragment = new ToolContactFragment_();
        }
        fragment.setSingleChoise(2);
        // The listener is replaced on every open, so the one shared fragment reports to whichever
        // field opened it last.
        fragment.setSleJoinerListener(new ToolContactFragment.SleJoinerListener() {
            @Override
            public void OnSleJoinerListener(List<ToolContact> sleJoiners) {
                recipientsContacts.clear();
                recipientsContacts.addAll(sleJoiners);
                TextView textView = (TextView) v;
                // Names are joined with commas and no spaces: picking A, B and C shows A,B,C, and
                // an empty pick clears the label.
                String names = "";
                if (!sleJoiners.isEmpty()) {
                    for (int i = 0; i < sleJoiners.size(); i++) {
                        names += sleJoiners.get(i).getName();
                        if (i != sleJoiners.size() - 1) {
                            names += ",";
                        }
                    }
                }
                textView.setText(names);
            }
        });
        // Passes in the current list so the picker starts from the existing selection.
        fragment.setSelToolContact(recipientsContacts);
        // Switches the right button to confirm mode; setRightText also recolours it, and the 确定
        // label always enables it.
        setRightText("确定");
        showFragmentCanBackStack(R.id.container, fragment, ToolContactFragment.TAG);
    }

    @Click
    void copys(final View v) {

        showView(container, View.VISIBLE);
        if (fragment == null) {
            fragment = new ToolContactFragment_();
        }
        fragment.setSingleChoise(2);
        // Same as recipients(), but the selection goes to copysContacts and the copy label.
        fragment.setSleJoinerListener(new ToolContactFragment.SleJoinerListener() {
            @Override
            public void OnSleJoinerListener(List<ToolContact> sleJoiners) {
                copysContacts.clear();
                copysContacts.addAll(sleJoiners);
                String names = "";
                TextView textView = (TextView) v;
                if (!sleJoiners.isEmpty()) {
                    for (int i = 0; i < sleJoiners.size(); i++) {
                        names += sleJoiners.get(i).getName();
                        if (i != sleJoiners.size() - 1) {
                            names += ",";
                        }
                    }
                }
                textView.setText(names);
            }
        });
        fragment.setSelToolContact(copysContacts);
        setRightText("确定");
        showFragmentCanBackStack(R.id.container, fragment, ToolContactFragment.TAG);
    }


    @Click(R.id.rightText)
    void rightText() {

        // A visible container means a picker is open, so the button confirms the pick instead of
        // sending.
        if (container.getVisibility() == View.VISIBLE) {
            fragment.confirm();
            setRightText("发送");
        } else {
            // Only recipients and title are required; the body may be empty, and an empty copy
            // list is sent as [].
            if (recipientsContacts.isEmpty()) {
                showToastInUI("请填写发送人！");
                return;
            }
            if (TextUtils.isEmpty(title.getText().toString().trim())) {
                showToastInUI("请填写标题！");
                return;
            }

             Gson gson = new Gson();
             // Contacts go to the server as Gson JSON arrays of the ToolContact objects.
             _recipients = gson.toJson(recipientsContacts);
             _copys = gson.toJson(copysContacts);
            _title = title.getText().toString().trim();
            _content = content.getText().toString().trim();

            // The four fields above are set before this call, since addOtherData reads them when
            // the submission is built.
            subDataToServe();

        }
    }

    @Override
    protected void setRightText(String rightText) {
        // Recolouring after every label change keeps the button state in step with the label check
        // in setRightTextColor.
        super.setRightText(rightText);
        setRightTextColor();
    }

    @Override
    public String[] getReceiveType() {
        return new String[]{"Email"};
    }

    @Override
    protected void updatePictureSizeListener() {
        // Called when the attached picture count changes, since pictures alone can enable sending.
        setRightTextColor();
    }

    private void setRightTextColor() {
        // Enabled when there is at least one picture, the body holds any character (whitespace
        // included), or the picker is open; the title is not checked here. Example: no pictures,
        // an empty body and the label 发送 give grey, unclickable text.
        if (getMiniPicItemRealSize() > 0 || !TextUtils.isEmpty(content.getText().toString()) || "确定".equals(rightText.getText().toString().trim())) {
            rightText.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            rightText.setClickable(true);
        } else {
            rightText.setTextColor(ContextCompat.getColor(this, R.color.color999));
            rightText.setClickable(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first; then, if a picker was open, the container is hidden and
        // the button returns to send mode.
        super.onBackPressed();
        if (container.getVisibility() == View.VISIBLE) {
            showView(container, View.GONE);
            setRightText("发送");
        }
    }

    @Override
    protected void addOtherData(Map<String, Object> fieldMap) {
        // Server field names: original carries the recipients and copy the copy list, both as JSON
        // strings.
        fieldMap.put("original", _recipients);
        fieldMap.put("copy", _copys);
        fieldMap.put("title", _title);
        fieldMap.put("content", _content);
        Loger.d(fieldMap);
        // Blocking post of the full field map; when checkException returns true the request failed
        // and no reply is parsed.
        String servData = NetHelper.postByFieldMap(Constants.sendEmail, getRetrofit(), fieldMap);
        if (checkException(servData)) {
            return;
        }
        parseSendEmail(servData);
    }

    @UiThread
    void parseSendEmail(String servData) {
        // The dialog is dismissed on every path, parse failure included.
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // As in EmailActivity, any status other than 0 counts as success. The screen then
            // finishes; when it was opened from EmailActivity, that screen's onResume reloads the
            // counts.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                showToastInUI("提交成功！");
                finish();
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("请求失败，发生未知错误");
        }
    }

    @Click
    void addPic() {
        // Routes the add-picture button through the picture adapter's click handler, passing an
        // item with the fixed name set below.
        PicItem picItem = new PicItem();
        picItem.setName("default_selector010");
        onAdapterItemClickListen(picItem);
    }
}
