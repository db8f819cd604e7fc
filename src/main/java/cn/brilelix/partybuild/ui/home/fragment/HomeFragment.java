/*
 * Shows the home screen list under a top bar whose background fades in as the list scrolls.
 * loadData fetches the home payload on a background thread and passes it to parseMessages on the
 * UI thread. parseMessages clears mHomeContainerList and rebuilds it as typed HomeContainer rows
 * for MyHomeAdapter, in this order: score header, notices, big data, menus. Reminders use the same
 * background-then-UI chain: one fetch fills the count badge, and tapping the remind icon fetches
 * the list, shows it in a dialog and then asks the server to clear it. Each background task has an
 * id so onDestroy can cancel it.
 */
package cn.brilelix.partybuild.ui.home.fragment;

import cn.brilelix.partybuild.net.Constants;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.data.Remind;
import cn.brilelix.partybuild.ui.data.RemindAdapter;
import cn.brilelix.partybuild.ui.home.activity.QrCodeActivity_;
import cn.brilelix.partybuild.ui.home.adapter.MyHomeAdapter;
import cn.brilelix.partybuild.ui.home.data.HomeContainer;
import cn.brilelix.partybuild.ui.home.data.HomeHeader;
import cn.brilelix.partybuild.ui.home.data.HomeMenu;
import cn.brilelix.partybuild.ui.home.data.HomeMenuGroup;
import cn.brilelix.partybuild.ui.home.data.HomeNotice;
import cn.brilelix.partybuild.ui.personal.activity.MyMessageActivity_;
import cn.brilelix.partybuild.ui.pub.data.ColumnsManger;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_home)
public class HomeFragment extends BaseRecycleFragment {
    public static final String TAG = HomeFragment.class.getName();
    /**
     * Shared with MyHomeAdapter as its data; the parse methods append rows, so on-screen order
     * follows the order they are called in parseMessages.
     */
    List<HomeContainer> mHomeContainerList = new ArrayList<>();
    @ViewById
    RelativeLayout bar;
    /**
     * Running sum of vertical scroll deltas from the listener, used as the list's scroll offset;
     * nothing here resets it.
     */
    private int mDistanceY;
    private UserServer mUserServer;
    private String score;
    /**
     * Static and assigned in setViews, so it is null until the first instance has built its views.
     */
    public static SharedPreferences LXSP;
    public static final String PREFS_NAME = "MyPrefsFile";
    @ViewById(R.id.tv_count)
    TextView mTv_count;
    @ViewById(R.id.iv_remind)
    ImageView mIv_remind;

    @AfterViews
    void setViews() {
        // The extra padding (35dp top, 10dp on the other sides) applies from KitKat on, except on
        // API 21 exactly; other versions keep the layout's own padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
            bar.setPadding(DensityUtil.dip2px(getActivity(), 10),
                    DensityUtil.dip2px(getActivity(), 35),
                    DensityUtil.dip2px(getActivity(), 10),
                    DensityUtil.dip2px(getActivity(), 10));
        }
        mUserServer = new UserServer();
        mUserServer.queryUserFromRealm();
        setNoMoreFooter();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bar.getLayoutParams();
        // Fade range in pixels is 200dp minus the bar's layout height. For example, at density 2
        // with a 100px bar: 400 - 100 = 300.
        final float distance = DensityUtil.dip2px(getActivity(), 200) - layoutParams.height; //下拉背景颜色变化灵敏度
        xrecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mDistanceY += dy;
                if (mDistanceY <= distance) {
                    // With a range of 300 and 150 scrolled, scale is 0.5 and alpha is 64, a
                    // half-faded dark red. Alpha peaks at 128 at the end of the range, and past it
                    // the solid primary colour replaces the fade.
                    float scale = (float) mDistanceY / distance; //算出滑动距离比例
                    float alpha = scale * 128;
                    bar.setBackgroundColor(Color.argb((int) alpha, 128, 0, 0));//设置颜色
                } else {
                    bar.setBackgroundResource(R.color.colorPrimary);//固定死
                }
            }
        });
        LXSP = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        score = LXSP.getString("SCORE", "");
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // The adapter holds the same list object, so the parse methods only change its contents
        // and then call refreshView.
        return new MyHomeAdapter(getActivity(), mHomeContainerList);
    }

    @Override
    @Background(id = "HomeFragment_loadData")
    protected void loadData() {
        // Runs off the UI thread. When checkListException reports the result unusable, nothing is
        // parsed and the existing rows stay.
        String result = NetHelper.getNoField(Constants.home, ((BaseActivity) getActivity()).getRetrofit());
        if (checkListException(result)) {
            return;
        }
        parseMessages(result);
    }

    @UiThread(id = "parseDelMessages")
    void parseMessages(String result) {
        showView(bar, View.VISIBLE);
        try {
            JSONObject json = new JSONObject(result);
            int status = json.optInt("status");
            // Only status 0 is a failure, and a missing status also reads as 0 through optInt. The
            // other handlers below instead accept only status 1.
            if (!("0").equals("" + status)) {
                String data = json.optString("data");
                if (StringUtil.isNotNull(data)) {
                    // The list is cleared only once data is present, so a failed load keeps the
                    // previous rows on screen.
                    mHomeContainerList.clear();
                    JSONObject mJson = new JSONObject(data);
                    // The header row is always added first, even when score is missing, because
                    // optString returns "" for an absent key.
                    parseHomeHeader(mJson.optString("score"));
                    String tempNotice = mJson.optString("notice");
                    if (StringUtil.isNotNull(tempNotice)) {
                        parseHomeNotices(tempNotice);
                    }
                    String tempBigData = mJson.optString("bigData");
                    String operatorType = mJson.optString("operatorType");
                    // The badge count is requested only for the receiver and all operator types;
                    // that request runs in the background while parsing continues here.
                    if (operatorType.equals("receiver") || operatorType.equals("all")) {
                        getRemindCount();
                    }
                    if (StringUtil.isNotNull(tempBigData)) {
                        parseBigData(tempBigData, operatorType);
                    }
                    String tempMenu = mJson.optString("menu");
                    if (StringUtil.isNotNull(tempMenu)) {
                        parseHomeMenus(tempMenu);
                    }
                }
            } else {
                showToastInUI(getActivity(), json.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Runs on success and failure alike, so the list always reflects the current state of
        // mHomeContainerList.
        refreshView();
    }

    @Background(id = "HomeFragment_getRemindCount")
    void getRemindCount() {
        String result = NetHelper.getNoField(Constants.getRemindCount, ((BaseActivity) getActivity()).getRetrofit());
        if (checkListException(result)) {
            return;
        }
        parseRemindCountMessages(result);
    }

    @UiThread
    void parseRemindCountMessages(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int status = json.optInt("status");
            if (("1").equals("" + status)) {
                int count = json.optInt("data");
                // A zero or negative count, or a missing data key (optInt gives 0), hides the
                // badge.
                if (count > 0) {
                    mTv_count.setVisibility(View.VISIBLE);
                    mTv_count.setText(String.valueOf(count));
                } else {
                    mTv_count.setVisibility(View.GONE);
                }
            } else {
                showToastInUI(getActivity(), json.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        refreshView();
    }

    @Click(R.id.iv_remind)
    void getRemind() {
        getRemindData();
    }

    @Background(id = "HomeFragment_getRemindData")
    void getRemindData() {
        String result = NetHelper.getNoField(Constants.getRemindList, ((BaseActivity) getActivity()).getRetrofit());
        if (checkListException(result)) {
            return;
        }
        parseRemindMessages(result);
    }

    @UiThread
    void parseRemindMessages(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int status = json.optInt("status");
            if (("1").equals("" + status)) {
                Type type = new TypeToken<List<Remind>>() {
                }.getType();
                Gson gson = new Gson();
                List<Remind> lists = gson.fromJson(json.optString("data"), type);
                // The dialog and the clear request happen only for a non-empty list. The clear
                // starts right after the dialog is shown, without waiting for the user to close
                // it.
                if (lists != null && lists.size() > 0) {
                    showRemindDialog(lists);
                    delectRemindCount();
                }
            } else {
                showToastInUI(getActivity(), json.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        refreshView();
    }

    @Background(id = "HomeFragment_delectRemindCount")
    void delectRemindCount() {
        String result = NetHelper.getNoField(Constants.delRemind, ((BaseActivity) getActivity()).getRetrofit());
        if (checkListException(result)) {
            return;
        }
        parseDelectRemindMessages(result);
    }

    @UiThread
    void parseDelectRemindMessages(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int status = json.optInt("status");
            if (("1").equals("" + status)) {
                // A successful clear hides the badge and empties its text, undoing what
                // parseRemindCountMessages set.
                mTv_count.setVisibility(View.GONE);
                mTv_count.setText("");
            } else {
                showToastInUI(getActivity(), json.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        refreshView();
    }

    /**
     * The header line uses the first entry's user name, so the list must not be empty; the one
     * caller checks this.
     */
    private void showRemindDialog(List<Remind> mList) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        // Inflated with a null parent because the dialog supplies its own container through
        // setView.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_big_data_party, null);
        TextView mTv_dialog_title = mView.findViewById(R.id.tv_title);
        TextView mTv_leader = mView.findViewById(R.id.tv_leader);
        RecyclerView mRv = mView.findViewById(R.id.rv_party);
        mBuilder.setView(mView);
        AlertDialog dialog = mBuilder.create();
        mTv_dialog_title.setText("未按期提醒");
        mTv_leader.setVisibility(View.VISIBLE);
        mTv_leader.setText(mList.get(0).getUserName() + "同志通知提醒您:");
        RemindAdapter mRemindAdapter = new RemindAdapter(getContext(), mList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mRemindAdapter);
        dialog.show();
    }

    private void parseBigData(String bigData, String operatorType) {
        // The number given to HomeContainer is the row type. In this class 1 is the score header,
        // 2 notices, 3 menus and 6 big data, and both 1 and 6 carry a HomeHeader.
        HomeContainer homeContainer = new HomeContainer(6);
        HomeHeader homeHeader = new HomeHeader();
        homeHeader.setBigData(bigData);
        homeHeader.setOperatorType(operatorType);
        homeContainer.setHomeHeader(homeHeader);
        mHomeContainerList.add(homeContainer);
    }

    private void parseHomeHeader(String score) {
        HomeContainer homeContainer = new HomeContainer(1);
        HomeHeader homeHeader = new HomeHeader();
        homeHeader.setScore(score);
        homeContainer.setHomeHeader(homeHeader);
        mHomeContainerList.add(homeContainer);
    }

    private void parseHomeNotices(String tempNotice) {
        List<HomeNotice> homeNotices = new Gson().fromJson(tempNotice, new TypeToken<List<HomeNotice>>() {
        }.getType());
        HomeContainer homeContainer = new HomeContainer(2);
        homeContainer.setHomeNotices(homeNotices);
        mHomeContainerList.add(homeContainer);
    }

    private void parseHomeMenus(String menu) {
        // After parsing, each menu gets an image resource looked up by its menu name through
        // ColumnsManger; groups whose list is null are skipped.
        List<HomeMenuGroup> homesMenus = new Gson().fromJson(menu, new TypeToken<List<HomeMenuGroup>>() {
        }.getType());
        //图片设置
        for (HomeMenuGroup homeMenuGroup : homesMenus) {
            List<HomeMenu> homeMenus = homeMenuGroup.getList();
            if (homeMenus != null) {
                for (HomeMenu homeMenu : homeMenus) {
                    homeMenu.setImgId(getImgRes(homeMenu.getMenuName()));
                }
            }
        }
        HomeContainer homeContainer = new HomeContainer(3);
        homeContainer.sethomeMenuContainers(homesMenus);
        mHomeContainerList.add(homeContainer);
    }

    private int getImgRes(String columnName) {
        return ColumnsManger.getInstance().getImage(getActivity(), columnName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //退出时关闭后台线程
        BackgroundExecutor.cancelAll("HomeFragment_loadData", true);
        BackgroundExecutor.cancelAll("HomeFragment_getRemindCount", true);
        BackgroundExecutor.cancelAll("HomeFragment_getRemindData", true);
        BackgroundExecutor.cancelAll("HomeFragment_delectRemindCount", true);
        mUserServer.closeRealm();
    }

    @Click
    void msg() {
        // Opens the message screen from the host activity.
        openActivity(MyMessageActivity_.class, getActivity());
    }

    @Click(R.id.iv_qr_code)
    void qrCode() {
        // Opens the QR code screen from the host activity.
        openActivity(QrCodeActivity_.class, getActivity());
    }
}
