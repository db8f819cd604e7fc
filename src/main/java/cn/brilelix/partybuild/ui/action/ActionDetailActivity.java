/*
 * Shows the detail screen for one activity whose id arrives as the "Id" extra. loadData fetches
 * the detail on a background thread. parseMessages then checks the status on the UI thread and
 * deserializes an ActionDetail, and initView fills the text views, the photo and two RecyclerViews
 * whose adapters keep the same list instances across loads. loadData runs from setViews and again
 * on every onResume, so coming back from ActionAddActivity_ refreshes the screen. Deleting a
 * record goes through submitData and parseSubmitMessages, which reload on success.
 */
package cn.brilelix.partybuild.ui.action;

import cn.brilelix.partybuild.net.Constants;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_action_detail)
public class ActionDetailActivity extends ToolBarBaseActivity {

    /**
     * Filled by AndroidAnnotations from the intent extra named "Id" and sent unchanged as the "id"
     * entry of the request map.
     */
    @Extra
    String Id;
    @ViewById(R.id.tv_title)
    TextView mTv_title;
    @ViewById(R.id.tv_start)
    TextView mTv_start;
    @ViewById(R.id.tv_end)
    TextView mTv_end;
    @ViewById(R.id.tv_place)
    TextView mTv_place;
    @ViewById(R.id.tv_leader)
    TextView mTv_leader;
    @ViewById(R.id.tv_state)
    TextView mTv_state;
    @ViewById(R.id.tv_people)
    TextView mTv_people;
    @ViewById(R.id.et_content)
    EditText mEt_content;
    @ViewById(R.id.iv_pic)
    ImageView mIv_pic;
    @ViewById(R.id.ll_time)
    LinearLayout mLl_time;
    @ViewById(R.id.rv_time)
    RecyclerView mRv_time;
    @ViewById(R.id.rv_record)
    RecyclerView mRv_record;

    /**
     * Created in initAdapter, which has to run before any initView call uses them.
     */
    private ActionDetailTimeAdapter adtAdapter;
    private ActionDetailRecordAdapter adrAdapter;

    /**
     * Null until the first successful parse; each click handler returns early while it is null.
     */
    private ActionDetail actionDetail;

    /**
     * Created once and handed to the adapters. initView clears and refills these lists instead of
     * replacing them, so the adapters keep seeing the current data.
     */
    private List<ActionDetail.ActiRecord> actiRecordList = new ArrayList<>();
    private List<ActionDetail.ActiCheck> actiCheckList = new ArrayList<>();

    @AfterViews
    void setViews() {
        setBarTitle("活动详情", Gravity.CENTER);
        // Keeps the instruction text display-only while still showing it in an EditText.
        mEt_content.setFocusable(false);
        initAdapter();
        loadData();
    }

    private void initAdapter() {
        adrAdapter = new ActionDetailRecordAdapter(this, actiRecordList);
        mRv_record.setLayoutManager(new LinearLayoutManager(this));
        mRv_record.setAdapter(adrAdapter);
        // The record id is read when the row is tapped, before the dialog opens. A confirmed
        // delete therefore posts that record's id even if a reload shifts the list positions in
        // the meantime.
        adrAdapter.setItemDeleteListener((view, position) -> {
            int id = actiRecordList.get(position).getId();
            new AlertDialog.Builder(this)
                    .setMessage("确认删除当前活动记录?")
                    .setPositiveButton("确定", (dialog, which) -> {
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", id);
                        // Runs on a background thread; on success parseSubmitMessages reloads the
                        // screen.
                        submitData(Constants.delActiRecord, map);
                        dialog.dismiss();
                    })
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .show();
        });

        adtAdapter = new ActionDetailTimeAdapter(this, actiCheckList);
        mRv_time.setLayoutManager(new LinearLayoutManager(this));
        mRv_time.setAdapter(adtAdapter);
    }

    /**
     * The id tags the task so that onDestroy can cancel it with BackgroundExecutor.cancelAll.
     */
    @Background(id = "ActionDetailActivity_loadData")
    void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", Id);
        String response = NetHelper.getByFieldMap(Constants.getActiDetail, getRetrofit(), map);
        // When checkException returns true the response is not parsed and the screen keeps its
        // previous data.
        if (checkException(response)) return;
        parseMessages(response);
    }

    @UiThread
    void parseMessages(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.optInt("status");
            // optInt gives 0 for a missing or non-numeric status, so only status 1 passes. For
            // example, status 0 shows the server's "desc" in a toast and leaves the screen
            // unchanged.
            if (!"1".equals("" + status)) {
                showToastInUI(jsonObject.optString("desc"));
                return;
            }
            // optString returns the "data" object as JSON text, which Gson maps onto ActionDetail
            // by field name.
            actionDetail = new Gson().fromJson(jsonObject.optString("data"), ActionDetail.class);
            initView();
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    private void initView() {
        mTv_title.setText(actionDetail.getActiTitle());
        // split(" ")[0] keeps only the text before the first space; a value with no space is shown
        // whole.
        mTv_start.setText("开始时间: " + actionDetail.getActiStartDate().split(" ")[0]);
        mTv_end.setText("结束时间: " + actionDetail.getActiEndDate().split(" ")[0]);
        mTv_place.setText("地点: " + actionDetail.getServiceAddress());
        mTv_leader.setText("活动负责人: " + actionDetail.getLiablePerName());

        // Statuses other than 0, 1 and 2 leave the state text and colour as they were.
        switch (actionDetail.getActiStatus()) {
            case 0:
                mTv_state.setTextColor(getResources().getColor(R.color.text_red));
                mTv_state.setText("未开始");
                break;
            case 1:
                mTv_state.setTextColor(getResources().getColor(R.color.text_blue));
                mTv_state.setText("进行中");
                break;
            case 2:
                mTv_state.setTextColor(getResources().getColor(R.color.text_sys));
                mTv_state.setText("已结束");
                break;
        }

        mTv_people.setText(actionDetail.getActiMemNames());
        mEt_content.setText(actionDetail.getInstruction());
        String url = actionDetail.getActiPhotoUri();
        // relative photo paths are resolved against the server root
        if (!url.startsWith("http")) {
            // startsWith("http") also matches "https", so only values without a scheme get the
            // host prefix.
            url = Constants.HOST_API + url;
        }
        // Picasso loads the image in the background and sets it into mIv_pic once it is ready.
        Picasso.with(this).load(url).into(mIv_pic);


        List<ActionDetail.ActiRecord> eventList = actionDetail.getActiRecordList();
        // Clearing before addAll keeps the adapter's list instance and stops entries from piling
        // up on each reload.
        actiRecordList.clear();
        actiRecordList.addAll(eventList);
        adrAdapter.notifyDataSetChanged();

        List<ActionDetail.ActiCheck> timeList = actionDetail.getActiCheckList();
        actiCheckList.clear();
        actiCheckList.addAll(timeList);
        adtAdapter.notifyDataSetChanged();
    }

    @Click(R.id.tv_people)
    void showContent() {
        if (actionDetail == null) return;
        Intent intent = new Intent(this, ActionTextActivity_.class);
        intent.putExtra("Content", actionDetail.getActiMemNames());
        startActivity(intent);
    }

    @Click(R.id.btn_instruction)
    void addInstruction() {
        if (actionDetail == null) return;
        Intent intent = new Intent(this, ActionAddActivity_.class);
        // Type tells ActionAddActivity_ which of four entry points opened it: 1 here, 2 from the
        // record button, and 3 or 4 from the two options of the time dialog.
        intent.putExtra("Type", 1);
        intent.putExtra("Id", String.valueOf(actionDetail.getId()));
        startActivity(intent);
    }

    @Click(R.id.btn_record)
    void addRecord() {
        if (actionDetail == null) return;
        Intent intent = new Intent(this, ActionAddActivity_.class);
        intent.putExtra("Type", 2);
        intent.putExtra("Id", String.valueOf(actionDetail.getId()));
        startActivity(intent);
    }

    @Click(R.id.btn_time)
    void addTime() {
        if (actionDetail == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_action_detail_time, null);
        TextView tv_end = dialogView.findViewById(R.id.tv_end);
        TextView tv_delay = dialogView.findViewById(R.id.tv_delay);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        // Both dialog options share one intent; each listener sets Type just before starting it,
        // so the option tapped decides the code.
        Intent intent = new Intent(this, ActionAddActivity_.class);
        intent.putExtra("Id", String.valueOf(actionDetail.getId()));

        tv_end.setOnClickListener((v) -> {
            intent.putExtra("Type", 3);
            startActivity(intent);
            dialog.dismiss();
        });
        tv_delay.setOnClickListener((v) -> {
            intent.putExtra("Type", 4);
            startActivity(intent);
            dialog.dismiss();
        });
        tv_cancel.setOnClickListener((v) -> dialog.dismiss());

        dialog.show();

    }

    /**
     * Tagged like loadData; the url picks the server operation, and on this screen only
     * delActiRecord is passed.
     */
    @Background(id = "ActionDetailActivity_submitData")
    void submitData(String url, Map<String, Object> map) {
        String response = NetHelper.postByFieldMap(url, getRetrofit(), map);
        if (checkException(response)) return;
        parseSubmitMessages(response);
    }

    @UiThread
    void parseSubmitMessages(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.optInt("status");
            if (!"1".equals("" + status)) {
                showToastInUI(jsonObject.optString("desc"));
                return;
            }
            // On success the server's desc is shown as well, then loadData refreshes the screen so
            // a deleted record disappears.
            showToastInUI(jsonObject.optString("desc"));
            loadData();
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up changes made in ActionAddActivity_; on first display both this
        // call and setViews start a load.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also interrupts tasks with these ids that are already running, not only
        // those still queued.
        BackgroundExecutor.cancelAll("ActionDetailActivity_loadData", true);
        BackgroundExecutor.cancelAll("ActionDetailActivity_submitData", true);
    }
}
