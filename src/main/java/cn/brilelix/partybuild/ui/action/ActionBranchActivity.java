/*
 * Shows the action branches fetched from the server in a paged recycler view. setUpViews sets the
 * title and starts loadData, which runs in the background, requests the list endpoint and hands
 * the raw response to parseMessages on the UI thread. That fills mList, the list handed to
 * ActionBranchAdapter, and refreshes the view, while onDestroy cancels a pending load by its
 * background id.
 */
package cn.brilelix.partybuild.ui.action;

import cn.brilelix.partybuild.net.Constants;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行动支部列表
 */
@EActivity(R.layout.activity_action_branch)
public class ActionBranchActivity extends XrecycleviewActivity {

    /**
     * Backing list shared with the adapter built in setBaAdapter; it is cleared and refilled in
     * place so the adapter keeps seeing the same object.
     */
    private List<ActionBranch> mList = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("行动支部", 0x11);
        loadData();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new ActionBranchAdapter(this, mList);
    }

    /**
     * 加载数据
     */
    @Override
    @Background(id = "ActionBranchActivity_loadData")
    protected void loadData() {
        HashMap<String, Object> param = new HashMap<>();
        String url = Constants.listActi;
        String result = NetHelper.getByFieldMap(url, getRetrofit(), param);
        // When checkListException reports a problem, parsing is skipped and the list stays as it
        // was.
        if (checkListException(result)) return;
        parseMessages(result);
    }

    @UiThread
    void parseMessages(String servData) {
        List<ActionBranch> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(servData);
            // A missing status reads as 0 and takes the toast branch; for example
            // {"status":1,"data":{"pageCount":3,"data":[...]}} sets the page count to 3 and parses
            // the inner array into ActionBranch items.
            String status = "" + object.optInt("status");
            if (!"0".equals(status)) {
                JSONObject dataObject = object.optJSONObject("data");
                if (dataObject != null) {
                    mPageManager.setPageCount(dataObject.optInt("pageCount"));
                    String data = dataObject.optString("data");
                    Gson gson = new Gson();
                    List<ActionBranch> arr = gson.fromJson(data, new TypeToken<List<ActionBranch>>() {
                    }.getType());
                    if (arr != null) list.addAll(arr);
                }
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 replaces the list and later pages append; after a parse error or an error status
        // the list is still cleared on page 0 and refreshed with nothing added.
        if (mPageManager.getPageIndex() == 0) mList.clear();
        mList.addAll(list);
        refreshView();
    }

    @Override
    protected void onDestroy() {
        // The id must equal the @Background id on loadData; passing true also interrupts a load
        // that is already running.
        BackgroundExecutor.cancelAll("ActionBranchActivity_loadData", true);
        super.onDestroy();
    }
}
