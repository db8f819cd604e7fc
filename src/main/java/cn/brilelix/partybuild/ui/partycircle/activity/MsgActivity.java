/*
 * Lists the member's messages page by page and can clear them all. loadData requests a page of
 * Constants.msg on a background thread, and parseMessages merges it into mList on the main thread.
 * Tapping the 清空 right-hand toolbar text calls Constants.msgDel in the background, then refreshes.
 * The flag extra only affects back navigation.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.view.Gravity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.adapter.MsgAdapter;
import cn.brilelix.partybuild.ui.partycircle.data.Msg;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;
import cn.brilelix.partybuild.util.Loger;

/**
 * The member's party-circle messages (Constants.msg), paged; 清空 clears them (Constants.msgDel). Opened from
 * the main window (flag "MainActivity"), back returns there.
 */
@EActivity(R.layout.activity_msg)
public class MsgActivity extends XrecycleviewActivity {

    @Extra
    String flag;
    private final List<Msg> mList = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("消息", Gravity.CENTER);
        setRightText("清空");
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MsgAdapter(this, mList);
    }

    @Override
    @Background(id = "MsgActivity_loadData")
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", mPageManager.getPageIndex());
        map.put("pageSize", mPageManager.getPageSize());
        String result = NetHelper.getByFieldMap(Constants.msg, getRetrofit(), map);
        // When checkListException returns true, the load ends without touching mList.
        if (checkListException(result)) return;
        parseMessages(result);
    }

    @UiThread
    void parseMessages(String result) {
        List<Msg> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            // A missing status counts as 0 through optInt, so the reply is treated as failed and
            // only desc is shown.
            if (!"0".equals(object.optInt("status") + "")) {
                mPageManager.setPageCount(object.optInt("pageCount"));
                list.addAll(new Gson().<List<Msg>>fromJson(object.optString("data"), new TypeToken<List<Msg>>() {
                }.getType()));
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // At pageIndex 0 the list is rebuilt; later pages append. For example, loading page 1
        // after 10 rows from page 0 leaves those 10 plus the new rows.
        if (mPageManager.getPageIndex() == 0) mList.clear();
        mList.addAll(list);
        refreshView();
    }

    /**
     * Both annotations apply to the tap, so this body runs on a background thread. The delete
     * request is sent straight away, with no confirmation step in this code.
     */
    @Click
    @Background(id = "MsgActivity_clear")
    void rightText() {
        String result = NetHelper.getNoField(Constants.msgDel, getRetrofit());
        // If checkException returns true, no refresh follows and the old messages stay on screen.
        if (checkException(result)) return;
        onRefresh();
    }

    @Override
    public void onBackPressed() {
        // With flag MainActivity, the main window is opened before the normal back handling
        // finishes this screen. Any other flag, including null, gives plain back behaviour.
        if ("MainActivity".equals(flag)) openActivity(MainActivity_.class);
        super.onBackPressed();
    }
}
