/*
 * Lists a member's party-fee records between two dates, page by page. loadData sends the dates,
 * the member id and the page manager's index and size to the record endpoint on a background
 * thread. parseMessages then turns the reply into records on the UI thread, replacing the list on
 * the first page and appending on later ones.
 */
package cn.brilelix.partybuild.ui.partyfee.activity;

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
import cn.brilelix.partybuild.ui.partyfee.adapter.PartyFeeRecordAdapter;
import cn.brilelix.partybuild.ui.partyfee.data.PartyFeeRecord;
import cn.brilelix.partybuild.util.Loger;

/**
 * The member's (memId) fee records from startDate to endDate (Constants.getPayRecordList), paged.
 */
@EActivity(R.layout.activity_partyfee_detail)
public class PartyFeePayDetailActivity extends XrecycleviewActivity {

    @Extra
    String startDate;
    @Extra
    String endDate;
    @Extra
    long memId;
    /**
     * Handed to the adapter in setBaAdapter and only changed in place, through clear and addAll.
     */
    private final List<PartyFeeRecord> mList = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("缴费明细", Gravity.CENTER);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new PartyFeeRecordAdapter(this, mList);
    }

    @Override
    @Background(id = "PartyFeePayDetailActivity_loadData")
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("memId", memId);
        map.put("pageIndex", mPageManager.getPageIndex());
        map.put("pageSize", mPageManager.getPageSize());
        String result = NetHelper.getByFieldMap(Constants.getPayRecordList, getRetrofit(), map);
        // checkListException decides whether the reply is unusable; when it reports true, nothing
        // is parsed.
        if (checkListException(result)) return;
        parseMessages(result);
    }

    @UiThread
    void parseMessages(String result) {
        List<PartyFeeRecord> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            // optInt gives 0 when status is missing or not a number, so such replies take the
            // toast branch. For example, status 1 becomes "1", passes the check, stores pageCount
            // and parses data.
            if (!"0".equals(object.optInt("status") + "")) {
                mPageManager.setPageCount(object.optInt("pageCount"));
                list.addAll(new Gson().<List<PartyFeeRecord>>fromJson(object.optString("data"), new TypeToken<List<PartyFeeRecord>>() {
                }.getType()));
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Runs even after an error or a JSON failure. On page 0 the old rows are dropped, so a
        // failed first load leaves an empty list, while later pages just append.
        if (mPageManager.getPageIndex() == 0) mList.clear();
        mList.addAll(list);
        refreshView();
    }
}
