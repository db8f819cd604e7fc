/*
 * Screen showing the counters of one organisation, chosen by the OrganId and Title extras.
 * setUpViews titles the bar and builds the request url from OrganId. loadData then fetches a page
 * off the main thread using pageSize and pageIndex. parseMessages writes seven counters on the
 * main thread, and refreshView updates the screen. The list shown by the type-2 OrganAdapter is
 * mList, which is cleared on the first page.
 */
package cn.brilelix.partybuild.ui.data;

import cn.brilelix.partybuild.net.Constants;

import android.view.Gravity;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;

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

/**
 * 组织活动
 */
@EActivity(R.layout.activity_organ_detail)
public class OrganDetailActivity extends XrecycleviewActivity {

    private String url="";
    @ViewById(R.id.tv_num1)
    TextView mTv_num1;
    @ViewById(R.id.tv_num2)
    TextView mTv_num2;
    @ViewById(R.id.tv_num3)
    TextView mTv_num3;
    @ViewById(R.id.tv_num4)
    TextView mTv_num4;
    @ViewById(R.id.tv_num5)
    TextView mTv_num5;
    @ViewById(R.id.tv_num6)
    TextView mTv_num6;
    @ViewById(R.id.tv_num7)
    TextView mTv_num7;
    @Extra
    String OrganId;
    @Extra
    String Title;
    List<Remind> mList=new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle(Title, Gravity.CENTER);
        // The url is built here, after the extras are injected, because loadData reads it; OrganId
        // "42" gives the constant followed by "/42".
        url = Constants.getUnScheduleOrganLifeDetail + "/" +OrganId;

    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new OrganAdapter( this, mList,2);
    }

    @Override
    @Background(id = "OrganActivity_loadData")
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", mPageManager.getPageSize());
        map.put("pageIndex", mPageManager.getPageIndex());
        String retrofitStr = NetHelper.getByFieldMap(url,getRetrofit(),map);
        // When checkListException flags the response, the load ends without parsing or refreshing.
        if(this.checkListException(retrofitStr)){
            return;
            }
        parseMessages(retrofitStr);
        refreshView();
    }

    @UiThread
    void parseMessages(String servData) {
        ArrayList<Remind> beans = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(servData);
            // optInt returns 0 when status is missing or not numeric, so such a response takes the
            // error branch and shows desc as a toast.
            if ("0".equals(object.optInt("status") + "")) {
                showToastInUI(object.optString("desc"));
            } else {
                String data = object.optString("data");
                Gson gson = new Gson();
                OrganDetail organDetail = gson.fromJson(data,OrganDetail.class);
                // A count missing from the JSON is null and is shown as "0" rather than left
                // blank.
                mTv_num1.setText(organDetail.getDydhCount()==null?"0":organDetail.getDydhCount());
                mTv_num2.setText(organDetail.getDkCount()==null?"0":organDetail.getDkCount());
                mTv_num3.setText(organDetail.getZbwyhCount()==null?"0":organDetail.getZbwyhCount());
                mTv_num4.setText(organDetail.getDxzhyCount()==null?"0":organDetail.getDxzhyCount());
                mTv_num5.setText(organDetail.getZzshCount()==null?"0":organDetail.getZzshCount());
                mTv_num6.setText(organDetail.getMzshCount()==null?"0":organDetail.getMzshCount());
                mTv_num7.setText(organDetail.getZtdrCount()==null?"0":organDetail.getZtdrCount());
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page index 0 marks a fresh load, so earlier rows are dropped before this page's items
        // are appended.
        if (mPageManager.getPageIndex() == 0) {
            mList.clear();
        }
        mList.addAll(beans);

    }

    @Override
    public void onAdapterItemClickListen(Object itemDate) {
        super.onAdapterItemClickListen(itemDate);

    }

    @Override
    protected void onDestroy() {
        // Cancels queued and running tasks with this id (true allows interrupting one already
        // running) before teardown, so a late load does not write to a destroyed screen.
        BackgroundExecutor.cancelAll("OrganActivity_loadData", true);
        super.onDestroy();
    }
}
