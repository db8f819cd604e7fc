/*
 * Shows the circle's posts as a paged list. loadData builds the page query on a background thread,
 * calls Constants.partyCircleHome and hands the reply to parseMessages on the UI thread.
 * parseMessages fills mList, the list that DynamicAdapter displays. partyMemberId narrows the
 * query to one member, and subclasses set it before the list is set up. The right text opens the
 * publish screen, and the attention and fans views open AttentionFansActivity_ with a flag.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.view.Gravity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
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
import cn.brilelix.partybuild.ui.partycircle.adapter.DynamicAdapter;
import cn.brilelix.partybuild.ui.partycircle.data.Dynamic;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;
import cn.brilelix.partybuild.util.Loger;

/**
 * The party circle (the main window's party-circle tab): the posts of Constants.partyCircleHome, paged,
 * with the ways to publish, to the follows and to the fans; back returns to the main window, which closed.
 */
@EActivity(R.layout.activity_party_circle)
public class PartyCircleActivity extends XrecycleviewActivity {

    /**
     * Shared with the adapter made in setBaAdapter, so it is changed in place and, being final,
     * never replaced.
     */
    private final List<Dynamic> mList = new ArrayList<>();
    /** The member whose posts are listed; 0 for the whole circle. */
    long partyMemberId;

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Subclasses that call this then set their own title and right text afterwards.
        setBarTitle("党员圈", Gravity.CENTER);
        setRightText("发布");
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new DynamicAdapter(this, mList);
    }

    @Override
    @Background(id = "PartyCircleActivity_loadData")
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", mPageManager.getPageIndex());
        map.put("pageSize", mPageManager.getPageSize());
        // Zero means no filter: the key is left out, so the server gets only the page index and
        // size.
        if (partyMemberId != 0) map.put("partyMemberId", partyMemberId);
        String result = NetHelper.getByFieldMap(Constants.partyCircleHome, getRetrofit(), map);
        // When checkListException reports a problem, parsing is skipped and mList keeps its rows.
        if (checkListException(result)) return;
        parseMessages(result);
    }

    @UiThread
    void parseMessages(String result) {
        List<Dynamic> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            // Status is compared as text, and optInt gives 0 for a missing or non-numeric status.
            // So status 1 becomes "1" and the data is parsed, while 0 or a missing status shows
            // desc.
            if (!"0".equals(object.optInt("status") + "")) {
                mPageManager.setPageCount(object.optInt("pageCount"));
                list.addAll(new Gson().<List<Dynamic>>fromJson(object.optString("data"), new TypeToken<List<Dynamic>>() {
                }.getType()));
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 means a fresh load, so old rows are dropped; later pages append. A parse error
        // still reaches here with an empty list, so on page 0 the list then shows nothing.
        if (mPageManager.getPageIndex() == 0) mList.clear();
        mList.addAll(list);
        refreshView();
    }

    @Click
    void rightText() {
        openActivity(PublishDynamicActivity_.class);
    }

    @Click
    void attention() {
        // Both handlers open the same screen; only the flag extra differs, "attention" here and
        // "fans" below.
        openActivity(AttentionFansActivity_.class, "flag", "attention");
    }

    @Click
    void fans() {
        openActivity(AttentionFansActivity_.class, "flag", "fans");
    }

    @Override
    public void onBackPressed() {
        // Opens the main window before the default back handling closes this one.
        openActivity(MainActivity_.class);
        super.onBackPressed();
    }
}
