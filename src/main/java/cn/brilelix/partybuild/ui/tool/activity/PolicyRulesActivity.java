/*
 * Builds one tab per policy column. After the views are bound, it titles the bar from the _title
 * extra and starts loadData. loadData posts an empty field map to Constants.getZCFG on a
 * background thread and stops if checkException rejects the reply. parseMessages then reads the
 * JSON on the main thread and replaces the tabs with one HomeMoreFragment_ per column.
 */
package cn.brilelix.partybuild.ui.tool.activity;

import android.os.Bundle;
import android.view.Gravity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.home.data.HomeInfo;
import cn.brilelix.partybuild.ui.home.fragment.HomeMoreFragment_;
import cn.brilelix.partybuild.util.Loger;

/**
 * Policies and rules (menu 政策法规): a tab per column of Constants.getZCFG, each the column's article list.
 */
@EActivity(R.layout.activity_policy_rules)
public class PolicyRulesActivity extends BaseTabActivity {

    @Extra
    String _title;

    @AfterViews
    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle(_title, Gravity.CENTER);
        loadData();
    }

    @Background
    void loadData() {
        String servData = NetHelper.postByFieldMap(Constants.getZCFG, getRetrofit(), new HashMap<>());
        // When checkException returns true nothing is parsed and the current tabs stay.
        if (checkException(servData)) return;
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject object = new JSONObject(servData);
            // optInt gives 0 for a missing or non-numeric status, so such replies take this branch
            // too. For example, {"status":0,"desc":"x"} shows the toast "x", while
            // {"status":1,"data":[...]} goes on to build tabs.
            if ("0".equals(object.optInt("status") + "")) {
                showToastInUI(object.optString("desc"));
                return;
            }
            List<HomeInfo> infos = new Gson().fromJson(object.optString("data"), new TypeToken<List<HomeInfo>>() {
            }.getType());
            // Clearing first makes a repeated load replace the tabs instead of appending to them.
            mTabPageAdapter.clear();
            for (HomeInfo info : infos) {
                HomeMoreFragment_ fragment = new HomeMoreFragment_();
                Bundle bundle = new Bundle();
                // Each tab's fragment gets its column's url under the key "url", and the column's
                // name becomes the tab title.
                bundle.putString("url", info.getUrl());
                fragment.setArguments(bundle);
                mTabPageAdapter.addFragment(fragment, info.getName());
            }
            mTabPageAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // A JSON error is only logged and leaves the tabs unchanged.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
