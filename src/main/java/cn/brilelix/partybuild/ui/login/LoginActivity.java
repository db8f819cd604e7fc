/*
 * Signs the member in. login() checks the trimmed account and password on the main thread, shows a
 * progress dialog and hands both to loginToServer, which posts them to Constants.login on a
 * background thread. parseLogin runs back on the main thread and closes the dialog. It then either
 * shows the server's desc message, or stores the token in myPrefs, saves the returned user through
 * UserServer and, from that save's callback, opens MainActivity_ and finishes.
 */
package cn.brilelix.partybuild.ui.login;

import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;

/**
 * The start: logs in with account and password (Constants.login), keeps the user and the token, and opens
 * the main window.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewById
    EditText account, password;
    /**
     * One UserServer for the activity's lifetime, used only from parseLogin.
     */
    UserServer mUserServer = new UserServer();

    @Click
    void login() {
        String accountText = account.getText().toString().trim();
        String passwordText = password.getText().toString().trim();
        // The text is trimmed first, so an entry of only spaces counts as empty and stops here
        // before any request is made.
        if (TextUtils.isEmpty(accountText)) {
            showToastInUI("请输入账号！");
            return;
        }
        if (TextUtils.isEmpty(passwordText)) {
            showToastInUI("请输入密码！");
            return;
        }
        showProgressDialog(R.string.please_wait, R.string.logining);
        loginToServer(accountText, passwordText);
    }

    @Background(id = "LoginActivity_loginToServer")
    void loginToServer(String accountText, String passwordText) {
        Map<String, Object> map = new HashMap<>();
        map.put("account", accountText);
        map.put("password", passwordText);
        String result = NetHelper.postByFieldMap(Constants.login, getRetrofit(), map);
        // When checkException returns true, parseLogin is not reached.
        if (checkException(result)) return;
        parseLogin(result);
    }

    @UiThread
    void parseLogin(String result) {
        // The dialog is closed before parsing, so it closes whichever branch the reply takes.
        dismissProgressDialog();
        try {
            JSONObject object = new JSONObject(result);
            // optInt yields 0 for a missing or non-numeric status. A reply without a status is
            // therefore handled as a failure, and its desc is shown.
            if ("0".equals(object.optInt("status") + "")) {
                showToastInUI(object.optString("desc"));
                return;
            }
            // getJSONObject throws when data is absent; the catch below logs it and the login
            // screen stays open.
            JSONObject data = object.getJSONObject("data");
            myPrefs.token().put(data.optString("token"));
            User user = new Gson().fromJson(data.toString(), User.class);
            // Opening the main window waits for this callback, so it happens only if and when
            // copyToRealmOrUpdate invokes it.
            mUserServer.copyToRealmOrUpdate(user, () -> {
                openActivity(MainActivity_.class);
                finish();
            });
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
