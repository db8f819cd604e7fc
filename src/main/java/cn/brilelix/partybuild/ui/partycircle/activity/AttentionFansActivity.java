/*
 * Shows a paged list of party members: either the ones the user follows or the user's fans, chosen
 * by the flag extra. flag is sent as the request's flag and also picks the title. loadData fetches
 * a page from Constants.getMyAttention on a background thread, and parseMessages merges it into
 * mList on the main thread before refreshView redraws. mList, which the adapter receives, is
 * changed only in parseMessages. A row's button calls changeAttention, which posts to addAttention
 * or cancelAttention.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.view.Gravity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.androidannotations.annotations.Background;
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
import cn.brilelix.partybuild.ui.partycircle.adapter.AttentionFansAdapter;
import cn.brilelix.partybuild.ui.partycircle.data.AttentionFans;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;

/**
 * The members the user follows (flag "attention") or its fans ("fans"), from Constants.getMyAttention; a
 * row's button follows (addAttention) or unfollows (cancelAttention).
 */
@EActivity(R.layout.activity_action_branch)
public class AttentionFansActivity extends XrecycleviewActivity {

    @Extra
    String flag;
    private final List<AttentionFans> mList = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Any flag other than fans, including null, gets the 我的关注 title.
        setBarTitle("fans".equals(flag) ? "我的粉丝" : "我的关注", Gravity.CENTER);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // Reads the stored user's party member id once, when the adapter is built.
        long me = new UserServer().queryUserFromRealm().getPartyMemberId();
        // The button's action depends on the list. On the fans list, a row whose status is not 2
        // is followed: flag fans with status 1 gives follow true, so addAttention is called.
        // Status 2, or any row when flag is not fans, gives false, so cancelAttention is called.
        return new AttentionFansAdapter(this, mList, flag, (id, status, pos, isPartyMember) ->
                changeAttention(id, "fans".equals(flag) && status != 2), me, me);
    }

    @Override
    @Background(id = "AttentionFansActivity_loadData")
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", flag);
        map.put("pageIndex", mPageManager.getPageIndex());
        map.put("pageSize", mPageManager.getPageSize());
        String result = NetHelper.getByFieldMap(Constants.getMyAttention, getRetrofit(), map);
        // When checkListException returns true, the load ends without parsing and mList is left as
        // it was.
        if (checkListException(result)) return;
        parseMessages(result);
    }

    @UiThread
    void parseMessages(String result) {
        List<AttentionFans> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            // optInt turns a missing status into 0, so such a reply shows desc, adds no rows and
            // keeps the old page count.
            if (!"0".equals(object.optInt("status") + "")) {
                mPageManager.setPageCount(object.optInt("pageCount"));
                list.addAll(new Gson().<List<AttentionFans>>fromJson(object.optString("data"), new TypeToken<List<AttentionFans>>() {
                }.getType()));
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 replaces the list and later pages append. For example, a refresh at pageIndex 0
        // drops the 20 rows already shown before adding the new ones. A failed page 0 therefore
        // leaves the list empty.
        if (mPageManager.getPageIndex() == 0) mList.clear();
        mList.addAll(list);
        refreshView();
    }

    /** Follows or unfollows the member, then reloads the list. */
    @Background(id = "AttentionFansActivity_changeAttention")
    void changeAttention(long toPartyMemberId, boolean follow) {
        Map<String, Object> map = new HashMap<>();
        map.put("toPartyMemberId", toPartyMemberId);
        // follow picks the endpoint; the member id is the only field sent.
        String result = NetHelper.postByFieldMap(follow ? Constants.addAttention : Constants.cancelAttention, getRetrofit(), map);
        // If checkException returns true, the list is not refreshed.
        if (checkException(result)) return;
        onRefresh();
    }
}
