/*
 * Lists Remind items in a paged recycler view, choosing the request path and the visible header
 * section from the Type extra. setUpViews builds the URL from Type and ParentLinkIds before any
 * load. loadData then fetches one page in the background using the page manager's size and index.
 * parseMessages turns the reply's data array into Remind items and adds them to mList, which the
 * OrganAdapter created in setBaAdapter displays. Page index 0 replaces the list, while later pages
 * append to it.
 */
package cn.brilelix.partybuild.ui.data;

import cn.brilelix.partybuild.net.Constants;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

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
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_organ)
public class OrganActivity extends XrecycleviewActivity {

    @ViewById(R.id.ll_zzsh)
    LinearLayout mLl_zzsh;
    @ViewById(R.id.ll_df)
    LinearLayout mLl_df;

    @Extra
    String Title;
    @Extra
    int    Type;
    @Extra
    String ParentLinkIds;

    /**
     * Stays empty unless Type is 0 or 1, since only those cases set it in setUpViews.
     */
    private String url = "";
    /**
     * Shared with the adapter built in setBaAdapter, so it is filled in place rather than
     * replaced.
     */
    List<Remind> mList = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle(Title, Gravity.CENTER);
        switch (Type) {
            case 0:
                mLl_zzsh.setVisibility(View.VISIBLE);
                mLl_df.setVisibility(View.GONE);
                // Type is also sent as a path segment: Type 0 requests the list path followed by
                // /0/ and then the parent link ids.
                url = Constants.getUnScheduleOrganLifeList + "/0/" + ParentLinkIds;
                break;
            case 1:
                mLl_zzsh.setVisibility(View.GONE);
                mLl_df.setVisibility(View.VISIBLE);
                url = Constants.getUnScheduleOrganLifeList + "/1/" + ParentLinkIds;
                break;
        }
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new OrganAdapter(this, mList, Type);
    }

    /**
     * The id lets onDestroy cancel this task by name.
     */
    @Background(id = "OrganActivity_loadData")
    @Override
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", mPageManager.getPageSize());
        map.put("pageIndex", mPageManager.getPageIndex());
        String jsonResult = NetHelper.getByFieldMap(url, getRetrofit(), map);
        // When checkListException reports true, the load stops here without parsing or refreshing.
        if (checkListException(jsonResult)) return;
        parseMessages(jsonResult);
        refreshView();
    }

    @UiThread
    void parseMessages(String jsonResult) {
        List<Remind> messagelist = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonResult);
            // optInt yields 0 when status is missing or not numeric, so such replies take the
            // toast branch. Any nonzero status is treated as success.
            if (!"0".equals(json.optInt("status") + "")) {
                mPageManager.setPageCount(json.optInt("pageCount"));
                String data = json.optString("data");
                List<Remind> rows = new Gson().fromJson(data, new TypeToken<List<Remind>>() {
                }.getType());
                // Gson returns null for an empty data string, and optString gives an empty string
                // when data is absent, hence the guard.
                if (rows != null)
                    messagelist.addAll(rows);
            } else
                showToastInUI(json.optString("desc"));
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Index 0 means a fresh first page, so old rows are dropped before the new ones are added,
        // even when parsing failed and nothing new arrived. Later pages are appended.
        if (mPageManager.getPageIndex() == 0) {
            mList.clear();
        }
        mList.addAll(messagelist);
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        super.onAdapterItemClickListen(object);
    }

    @Override
    protected void onDestroy() {
        // Passing true also interrupts a load that is still running when the activity is
        // destroyed.
        BackgroundExecutor.cancelAll("OrganActivity_loadData", true);
        super.onDestroy();
    }
}
