/*
 * Shows the signed-in user's profile page. On each resume it fills the avatar, name and
 * organisation from the locally stored user, and it asks PgyUpdateManager whether a newer build
 * exists so it can show or hide the version badge. After the views are bound it pads the top bar
 * and fetches the score and ranking on a background task, then hands the JSON to parseMessages on
 * the UI thread. Rows open other activities, and the ranking row calls a GoSortFragmentCall set by
 * the host. Logout confirms through a bottom popup, runs logoff in the background and, on success,
 * deletes the stored user and returns to login.
 */
package cn.brilelix.partybuild.ui.personal.fragment;

import cn.brilelix.partybuild.net.Constants;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.ui.login.LoginActivity_;
import cn.brilelix.partybuild.ui.personal.activity.AboutActivity_;
import cn.brilelix.partybuild.ui.personal.activity.ChangePasswordActivity_;
import cn.brilelix.partybuild.ui.personal.activity.FavoriteActivity_;
import cn.brilelix.partybuild.ui.personal.activity.MyLogActivity_;
import cn.brilelix.partybuild.ui.personal.activity.MyMessageActivity_;
import cn.brilelix.partybuild.ui.personal.activity.OrganizationInfoActivity_;
import cn.brilelix.partybuild.ui.personal.activity.UserInfoActivity_;
import cn.brilelix.partybuild.ui.politicalexamination.activity.PoliticalExaminationActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.pub.data.server.base.BaseServer;
import cn.brilelix.partybuild.ui.tool.activity.ToolActivity_;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.javabean.AppBean;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName PersonalFragment
 * @Description 我的首页
 */
@EFragment(R.layout.fragment_personal)
public class PersonalFragment extends BaseFragment {
    public static final String TAG = PersonalFragment.class.getName();
    @ViewById RelativeLayout bar;
    @ViewById TextView name;
    @ViewById TextView organName;
    @ViewById(R.id.head_pic) SimpleDraweeView headPic;
    @ViewById(R.id.version_remind) View versionRemind;
    @ViewById(R.id.integrated_integral) TextView integratedIntegral;
    @ViewById(R.id.my_sort) TextView mySort;
    @ViewById TextView toPartyInfo;
    /**
     * Host-supplied callback for the ranking row; until setCall stores one, clicks on that row do
     * nothing.
     */
    private GoSortFragmentCall call;

    /**
     * Lets the host switch to the ranking screen; an implementation is registered through setCall.
     */
    public interface GoSortFragmentCall {
        void goSortFun();
    }

    /**
     * Logout popup, replaced by a new instance on every logout click and kept so onStop can
     * dismiss it.
     */
    private ViewPopupWindow mPop;
    /**
     * Local user store: read in onResume, written in handleSwitchUserData, cleared in handleData
     * and closed in onDestroy; every one of these calls runs on the UI thread.
     */
    UserServer mUserServer = new UserServer();

    /**
     * Re-reads the stored user on every resume, so changes saved while the fragment was paused
     * appear on return.
     */
    @Override public void onResume() {
        super.onResume();
        User user = mUserServer.queryUserFromRealm();
        // An empty image URL leaves whatever the view already shows instead of parsing an empty
        // Uri.
        if (!TextUtils.isEmpty(user.getImgUrl())) {
            headPic.setImageURI(Uri.parse(user.getImgUrl()));
        }
        name.setText(user.getPersonName());
        organName.setText(user.getOrganName());
        // Registers the update listener again; onPause unregisters it, so one check runs per
        // resume.
        getNewVersion();
    }

    /**
     * Runs once per view creation, so the score and ranking load when the view is built, not on
     * every resume.
     */
    @AfterViews void setViews() {
        // Adds 35dp of top padding and 10dp on the other sides on API 19 and above, skipping API
        // 21 only, where the layout keeps its own padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
            bar.setPadding(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 35), DensityUtil.dip2px(
                    getActivity(), 10), DensityUtil.dip2px(getActivity(), 10));
        }
        loadData();
    }

    /**
     * Runs on the background executor under the id that onDestroy cancels. An "interrupted" result
     * ends the task silently, an empty one shows the load-error state, and anything else is parsed
     * on the UI thread.
     */
    @Background(id = "PersonalFragment_loadData") void loadData() {
        String url = Constants.getPersonalData;
        // Casts the host to BaseActivity to reuse its Retrofit instance, so this fragment must be
        // hosted by a BaseActivity.
        String str = NetHelper.getNoField(url, ((BaseActivity) getActivity()).getRetrofit());
        if ("interrupted".equals(str)) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            loadError();
        } else {
            parseMessages(str);
        }
    }

    @UiThread void parseMessages(String servData) {
        JSONObject jb;
        try {
            jb = new JSONObject(servData);
            // optInt yields 0 when status is missing, so a reply without status is treated as a
            // failure; for example, status 1 becomes "1" and passes on, while 0 returns and leaves
            // the labels untouched.
            int isSuccess = jb.optInt("status");
            String success = "" + isSuccess;
            if ("0".equals(success)) {
                return;
            }
            JSONObject data = jb.optJSONObject("data");
            if (data == null) {
                return;
            }
            // has() guards getString, which would throw for an absent key. Each field is applied
            // on its own, so a reply carrying only score updates the score and leaves the previous
            // ranking text.
            if (data.has("score") && StringUtil.isNotNull(data.getString("score"))) {
                String _integratedIntegral = data.getString("score");
                setTextValueWithCheckNotNull(integratedIntegral, _integratedIntegral);
            }
            if (data.has("sort") && StringUtil.isNotNull(data.getString("sort"))) {
                String _mySort = data.getString("sort");
                setTextValueWithCheckNotNull(mySort, _mySort);
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and both labels keep their previous values.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Click(R.id.integrated_integral_container) void integratedIntegral() {
        openActivity(PoliticalExaminationActivity_.class, getActivity());
    }

    @Click(R.id.my_sort_container) void mySort() {
        if (call != null) {
            call.goSortFun();
        }
    }

    @Click void organizeInfo() {
        openActivity(OrganizationInfoActivity_.class, getActivity());
    }

    @Click void favorite() {
        openActivity(FavoriteActivity_.class, getActivity());
    }

    @Click void footprint() {
        openActivity(MyLogActivity_.class, getActivity());
    }

    @Click void password() {
        openActivity(ChangePasswordActivity_.class, getActivity());
    }

    @Click void about() {
        openActivity(AboutActivity_.class, getActivity());
    }

    @Click void msg() {
        openActivity(MyMessageActivity_.class, getActivity());
    }

    @Click void layoutPersonal() {
        openActivity(UserInfoActivity_.class, getActivity());
    }

    /**
     * Inflates a fresh popup_logout view on every click and anchors it to the bottom of the
     * window's decor view; the blank area and cancel only dismiss it.
     */
    @Click void logout() {
        View view = getLayoutInflater().inflate(R.layout.popup_logout, null);
        mPop = new ViewPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        view.setFocusableInTouchMode(true);
        view.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mPop.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mPop.dismiss();
            }
        });
        // The progress dialog appears before logoff starts; logoff or handleData dismisses it on
        // every path except an "interrupted" reply.
        view.findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showProgressDialog(getActivity(), R.string.please_wait, R.string.logoffing);
                logoff();
            }
        });
    }

    @Click(R.id.tv_tool) void toTool() {
        openActivity(ToolActivity_.class, getActivity());
    }

    /**
     * 向服务器切换登录身份
     */
    @Background(id = "PersonalFragment_switchUserToServer") void switchUserToServer() {
        // Posts loginType=sys on the background executor. The reply goes to handleSwitchUserData
        // on the UI thread, and an empty reply only shows a server-error toast.
        String url = Constants.exchanggeUid;
        Map<String, Object> m = new HashMap<>();
        m.put("loginType", "sys");
        String servData = NetHelper.postByFieldMap(url, ((BaseActivity) getActivity()).getRetrofit(), m);
        if ("interrupted".equals(servData)) {
            return;
        }
        if (TextUtils.isEmpty(servData)) {
            showToastInUI(getActivity(), R.string.server_error);
        } else {
            handleSwitchUserData(servData);
        }
    }

    /**
     * Dismisses the progress dialog before parsing. A non-zero status deserialises the data field
     * into a User with Gson and writes it to the store; the callback then asks MainActivity to
     * refresh its main fragment, so the host must be a MainActivity.
     */
    @UiThread
    protected void handleSwitchUserData(String servData) {
        dismissProgressDialog(getActivity());
        JSONObject jb;
        try {
            jb = new JSONObject(servData);
            int isSuccess = jb.optInt("status");
            String success = "" + isSuccess;
            if ("0".equals(success)) {
                showToastInUI(getActivity(), jb.optString("desc"));
            } else {
                String dataJson = jb.optString("data");
                if (dataJson != null) {
                    Gson gson = new Gson();
                    User user = gson.fromJson(dataJson, User.class);
                    mUserServer.copyToRealmOrUpdate(user, new BaseServer.HandleOper() {
                        @Override public void onHandler() {
                            ((MainActivity) getActivity()).refreshMainFragment();
                        }
                    });
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

    }

    /**
     * Dismisses the logout popup on leaving the screen. PgyUpdateManager.unRegister runs here only
     * once a popup exists, while onPause unregisters unconditionally.
     */
    @Override public void onStop() {
        super.onStop();
        if (mPop != null) {
            mPop.dismiss();
            PgyUpdateManager.unRegister();
        }
    }

    @Override public void onDestroy() {
        BackgroundExecutor.cancelAll("PersonalFragment_logoff", true);
        BackgroundExecutor.cancelAll("PersonalFragment_loadData", true);
        BackgroundExecutor.cancelAll("PersonalFragment_switchUserToServer", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }

    /**
     * Runs in the background. An empty reply dismisses the dialog and toasts a server error, an
     * "interrupted" reply returns without touching the UI, and any other reply goes to handleData.
     */
    @Background(id = "PersonalFragment_logoff") void logoff() {

        String url = Constants.logoff;
        String servData = NetHelper.getNoField(url, ((BaseActivity) getActivity()).getRetrofit());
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
     * Dismisses the dialog first so it never outlives the request, then stops if the fragment is
     * already destroyed. A non-zero status clears the stored user, opens login and finishes the
     * host; status 0 shows the server's desc text.
     */
    @UiThread void handleData(String servData) {
        Loger.d(servData);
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
                mUserServer.deleUserFromRealm();
                openActivity(LoginActivity_.class, getActivity());
                getActivity().finish();
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * The host must call this for the ranking row to react; passing null turns the row off again.
     */
    public void setCall(GoSortFragmentCall call) {
        this.call = call;
    }

    /**
     * 蒲公英检测新版本
     */
    private void getNewVersion() {
        // The listener hides versionRemind when no update exists and shows it when one is
        // available; a failed check leaves it as it was. showView is used because the subclass
        // posts it to the UI thread, so these callbacks can call it from any thread.
        new PgyUpdateManager.Builder().setUpdateManagerListener(new UpdateManagerListener() {
            @Override public void onNoUpdateAvailable() {
                showView(versionRemind, View.GONE);
            }

            @Override public void onUpdateAvailable(AppBean appBean) {
                showView(versionRemind, View.VISIBLE);
            }

            @Override public void checkUpdateFailed(Exception e) {
            }
        }).register();
    }

    /**
     * Pairs with the registration made from onResume, so no update listener stays registered while
     * the fragment is paused.
     */
    @Override public void onPause() {
        super.onPause();
        PgyUpdateManager.unRegister();
    }
}
