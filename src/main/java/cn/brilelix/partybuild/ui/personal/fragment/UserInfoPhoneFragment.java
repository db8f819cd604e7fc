/*
 * Edits the user's phone number. The current number arrives as a fragment argument and pre-fills
 * the field, and the public save method rejects an unchanged or malformed number with a toast or
 * else posts the form in the background. The request resends the occupation and photo URI
 * arguments unchanged along with the new phone. On a non-zero status the listener gets the new
 * number, a success toast shows and the fragment backs out; status 0 shows the server's desc text.
 */
package cn.brilelix.partybuild.ui.personal.fragment;

import cn.brilelix.partybuild.net.Constants;

import android.text.TextUtils;
import android.widget.EditText;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.util.CheckValidity;
import cn.brilelix.partybuild.util.Loger;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName UserInfoPhoneFragment
 * @Description 修改手机号码
 */
@EFragment(R.layout.fragment_userinfo_phone)
public class UserInfoPhoneFragment extends BaseFragment {
    public static final String TAG = UserInfoPhoneFragment.class.getName();
    @ViewById EditText phone;
    private PhoneChangeListener mPhoneChangeListener;

    public interface PhoneChangeListener {
        void onPhoneChangeListener(String newPhone);
    }

    /**
     * Arguments supplied when the fragment is built; _occupation and _photoUri are sent back
     * unchanged with the new phone.
     */
    @FragmentArg String _occupation;
    @FragmentArg String _photoUri;
    @FragmentArg String _phone;

    public void setPhoneChangeListener(PhoneChangeListener phoneChangeListener) {
        mPhoneChangeListener = phoneChangeListener;
    }

    @AfterViews void setViews() {
        if (_phone != null) {
            phone.setText(_phone);
        }
    }

    public void save() {
        // Compares the trimmed input with the original argument: with an original of
        // "13800000000", an input of " 13800000000 " counts as unchanged. A null _phone never
        // matches, so validation goes on.
        if (phone.getText().toString().trim().equals(_phone)) {
            showToastInUI(getActivity(), R.string.phone_same_as_old);
        } else if (!CheckValidity.isMobile(phone.getText().toString().trim())) {
            showToastInUI(getActivity(), R.string.phone_format_wrong);
        } else {
            showProgressDialog(getActivity(), R.string.please_wait, R.string.submiting);
            subData();
        }
    }

    /**
     * Runs on the background executor under the id that onDestroy cancels. An "interrupted" reply
     * returns without dismissing the progress dialog, and an empty one dismisses it and toasts a
     * server error.
     */
    @Background(id = "UserInfoPhoneFragment_subData") void subData() {
        String url = Constants.updateUser;
        Map<String, Object> m = new HashMap<>();
        m.put("occupation", _occupation);
        m.put("photoUri", _photoUri);
        m.put("phone", phone.getText().toString().trim());
        String servData = NetHelper.postByFieldMap(url, ((BaseActivity) getActivity()).getRetrofit(), m);
        if ("interrupted".equals(servData)) {
            return;
        }
        if (TextUtils.isEmpty(servData)) {
            dismissProgressDialog(getActivity());
            showToastInUI(getActivity(), R.string.server_error);
        } else {
            handleData(servData);
        }
    }

    /**
     * Dismisses the dialog before the destroyed check, so it never outlives the request even when
     * the fragment is gone.
     */
    @UiThread void handleData(String servData) {
        dismissProgressDialog(getActivity());
        if (isDestroy) {
            return;
        }
        JSONObject jb;
        try {
            jb = new JSONObject(servData);
            int isSuccess = jb.optInt("status");
            String success = "" + isSuccess;
            if ("0".equals(success)) {
                showToastInUI(getActivity(), jb.optString("desc"));
            } else {
                // The listener is notified before going back, so the caller can show the new
                // number once this fragment is popped.
                if (mPhoneChangeListener != null) {
                    mPhoneChangeListener.onPhoneChangeListener(phone.getText().toString());
                }
                showToastInUI(getActivity(), R.string.modify_success);
                getActivity().onBackPressed();
            }
        } catch (JSONException e) {
            // Unparseable replies are logged and shown as a server error, and the fragment stays
            // open for another try.
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI(getActivity(), R.string.server_error);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The cancel uses the same id as the @Background annotation on subData, so a change to one
        // must be mirrored in the other.
        BackgroundExecutor.cancelAll("UserInfoPhoneFragment_subData", true);
    }
}
