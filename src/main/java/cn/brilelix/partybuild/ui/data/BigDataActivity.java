/*
 * Shows a dashboard of party statistics (counts, pie and bar charts, lists) filled from three
 * server requests, plus dialogs for choosing an organization and sending reminders. Work is split
 * between AndroidAnnotations @Background methods, which make the blocking network calls, and
 * @UiThread methods, which parse the JSON and update views. setViews starts loadData; its parser
 * stores four DataType entries in typeMap, and initType then starts loadZzsh and loadOther as
 * separate tasks. Picking an entry in the organization dialog changes parentLinkIds and
 * partyLinkIds and reruns the whole chain. The two reminder views fetch a list, let the user pick
 * targets and post a reminder, and every background task carries an id so onDestroy can cancel it.
 */
package cn.brilelix.partybuild.ui.data;

import cn.brilelix.partybuild.net.Constants;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.ToastUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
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

/**
 * 党建大数据页面
 */
@EActivity(R.layout.activity_big_data)
public class BigDataActivity extends ToolBarBaseActivity {

    /**
     * Passed in by the starting Intent; only the values "pusher" and "all" reveal the two reminder
     * views and the party image in setViews.
     */
    @Extra
    String OperatorType;
    @ViewById(R.id.tv_add)
    TextView mTv_add;
    @ViewById(R.id.tv_woman)
    TextView mTv_woman;
    @ViewById(R.id.tv_total)
    TextView mTv_total;
    @ViewById(R.id.tv_minority)
    TextView mTv_minority;
    @ViewById(R.id.tv_branchInfo)
    TextView mTv_branchInfo;
    @ViewById(R.id.pc_sex)
    PieChart mPc_sex;
    @ViewById(R.id.pc_minority)
    PieChart mPc_minority;
    @ViewById(R.id.pc_education)
    PieChart mPc_education;
    @ViewById(R.id.pc_age)
    PieChart mPc_age;
    @ViewById(R.id.rv_df)
    RecyclerView mRv_df;
    @ViewById(R.id.rv_zzsh)
    RecyclerView mRv_zzsh;
    @ViewById(R.id.rv_minority)
    RecyclerView mRv_minority;
    @ViewById(R.id.rv_education)
    RecyclerView mRv_education;
    @ViewById(R.id.rv_age)
    RecyclerView mRv_age;
    @ViewById(R.id.rv_wxy)
    RecyclerView mRv_wxy;
    @ViewById(R.id.rv_zc)
    RecyclerView mRv_zc;
    @ViewById(R.id.rv_hd)
    RecyclerView mRv_hd;
    @ViewById(R.id.rv_rdsj)
    RecyclerView mRv_rdsj;
    @ViewById(R.id.tv_count_yzk)
    TextView mTv_count_yzk;
    @ViewById(R.id.pc_zzsh)
    PieChart mPc_zzsh;
    @ViewById(R.id.tv_count_waq)
    TextView mTv_count_waq;
    @ViewById(R.id.tv_tx_zzsh)
    TextView mTv_tx_zzsh;
    @ViewById(R.id.tv_tx_df)
    TextView mTv_tx_df;
    @ViewById(R.id.tv_count_dzk)
    TextView mTv_count_dzk;
    @ViewById(R.id.tv_count_zczk)
    TextView mTv_count_zczk;
    @ViewById(R.id.iv_party)
    ImageView mIv_party;
    @ViewById(R.id.tv_branch)
    TextView mTv_branch;
    @ViewById(R.id.pc_wxy)
    PieChart mPc_wxy;
    @ViewById(R.id.bc_wxy)
    BarChart mBc_wxy;
    @ViewById(R.id.pc_zc)
    PieChart mPc_zc;
    @ViewById(R.id.pc_hd)
    PieChart mPc_hd;
    @ViewById(R.id.bc_rdsj)
    BarChart mBc_rdsj;
    @ViewById(R.id.bc_fzdy)
    BarChart mBc_fzdy;
    @ViewById(R.id.pc_df)
    PieChart mPc_df;
    /**
     * Holds the four DataType results under the keys "waq", "dzk", "yzk" and "zczk"; each
     * successful loadData overwrites them, and the four count click handlers read their type back
     * to request a different list.
     */
    private Map<String, DataType> typeMap = new HashMap<>();

    /**
     * Filled once, on the first successful load, with a leading entry whose parentLinkIds is empty
     * followed by the server's partyOrganList; the selection dialog shows it and marks one entry
     * as selected.
     */
    private List<PartyOrgan> partyOrganList = new ArrayList<>();//保存党组织
    /**
     * Also filled only on the first load; its user ids become the user targets when a reminder is
     * sent.
     */
    private List<PartyOrgan> partyUserList = new ArrayList<>();//保存党员
    /**
     * The current reminder dialog, kept as a field so parseRemindMessages(String) can dismiss it
     * after a successful send; opening another reminder dialog replaces it.
     */
    private AlertDialog dialog;
    /**
     * Created on the UI thread, so delayed dismiss calls run there; onDestroy removes anything
     * still queued.
     */
    private final Handler handler = new Handler();

    /**
     * Guards the list setup in parseMessages so later reloads with a new filter do not append the
     * organizations and users a second time.
     */
    private boolean isFirst = true;//用于判断是否是第一次加载数据
    /**
     * Filter sent as a field to the three data requests; empty gives the unfiltered view, and it
     * changes whenever an entry is picked in the selection dialog.
     */
    private String parentLinkIds = "";
    /**
     * Appended as a path segment to the warning URLs; kept empty when the first dialog entry is
     * chosen so the base URL is used.
     */
    private String partyLinkIds = "";

    /**
     * Runs once the injected views are bound, so the visibility changes here apply before the
     * first request starts.
     */
    @AfterViews
    void setViews() {
        setBarTitle("党建大数据", Gravity.CENTER);
        if (OperatorType.equals("pusher") || OperatorType.equals("all")) {
            mTv_tx_zzsh.setVisibility(View.VISIBLE);
            mTv_tx_df.setVisibility(View.VISIBLE);
            mIv_party.setVisibility(View.VISIBLE);
        } else {
            mTv_tx_zzsh.setVisibility(View.GONE);
            mTv_tx_df.setVisibility(View.GONE);
            mIv_party.setVisibility(View.GONE);
        }
        loadData();
    }

    //获取数据
    @Background(id = "BigDataActivity_loadData")
    void loadData() {
        // Runs on a background thread under an id used for cancellation; the blocking request
        // returns the raw response text.
        String url = Constants.getBigData;

        Map<String, Object> params = new HashMap<>();
        params.put("parentLinkIds", parentLinkIds);

        String msg = NetHelper.getByFieldMap(url, getRetrofit(), params);

        // When checkException reports a problem the method returns and nothing on screen changes.
        if (checkException(msg)) return;

        parseMessages(msg);
    }

    //处理数据
    @UiThread
    void parseMessages(String msg) {
        // A missing or non-numeric status gives optInt 0, so the string becomes "0" and the
        // server's desc is shown as a toast; a JSONException, including one from a missing data
        // object whose empty text cannot be parsed, is only logged.
        try {
            JSONObject object = new JSONObject(msg);
            String ret = "" + object.optInt("status");
            if ("1".equals(ret)) {
                String dataValue = object.optString("data");
                JSONObject dataObject = new JSONObject(dataValue);

                // Each count arrives as a nested JSON object; optString returns its text and Gson
                // maps it to DataType, while an absent key yields an empty string that Gson turns
                // into null, which initType treats as hidden.
                String wqValue = dataObject.optString("unScheduleCount");
                DataType waq = new Gson().fromJson(wqValue, DataType.class);
                typeMap.put("waq", waq);

                String dzValue = dataObject.optString("unHoldCount");
                DataType dzk = new Gson().fromJson(dzValue, DataType.class);
                typeMap.put("dzk", dzk);

                String yzValue = dataObject.optString("organLifeCount");
                DataType yzk = new Gson().fromJson(yzValue, DataType.class);
                typeMap.put("yzk", yzk);

                String zzValue = dataObject.optString("scheduleCount");
                DataType zczk = new Gson().fromJson(zzValue, DataType.class);
                typeMap.put("zczk", zczk);

                // Must follow the four puts, because initType reads them back and starts the next
                // two requests.
                initType();

                // Only the first response builds the lists; later reloads from the selection
                // dialog update counts and charts but leave partyOrganList and partyUserList as
                // they were.
                if (isFirst) {
                    Type type = new TypeToken<List<PartyOrgan>>() {
                    }.getType();
                    String partyOrganListValue = dataObject.optString("partyOrganList");
                    List<PartyOrgan> dataList = new Gson().fromJson(partyOrganListValue, type);
                    // Synthetic first entry with an empty parentLinkIds, preselected; choosing it
                    // resets the filter to the unfiltered request and hides the branch label.
                    PartyOrgan partyOrgan = new PartyOrgan();
                    partyOrgan.setName("全部");
                    partyOrgan.setParentLinkIds("");
                    partyOrgan.setSelect(true);
                    partyOrganList.add(partyOrgan);//手动添加一个全部
                    partyOrganList.addAll(dataList);

                    // userList is read with the same PartyOrgan type; only getUserId is used from
                    // these entries later.
                    String userListValue = dataObject.optString("userList");
                    List<PartyOrgan> userList = new Gson().fromJson(userListValue, type);
                    partyUserList.addAll(userList);

                    isFirst = false;
                }

            } else {
                String desc = object.optString("desc");
                showToastInUI(desc);
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * Shows each count badge only when its DataType is present and its count is above zero, e.g. a
     * count of 3 shows "3" while 0 hides the view. It then requests the list for yzk's type, if
     * present, and the remaining member statistics; both run as separate background tasks, so
     * their results can arrive in either order.
     */
    private void initType() {

        DataType yzk = typeMap.get("yzk");
        if (null != yzk && yzk.getCount() > 0) {
            mTv_count_yzk.setText(String.valueOf(yzk.getCount()));
            mTv_count_yzk.setVisibility(View.VISIBLE);
        } else {
            mTv_count_yzk.setVisibility(View.GONE);
        }

        DataType waq = typeMap.get("waq");
        if (null != waq && waq.getCount() > 0) {
            mTv_count_waq.setText(String.valueOf(waq.getCount()));
            mTv_count_waq.setVisibility(View.VISIBLE);
        } else {
            mTv_count_waq.setVisibility(View.GONE);
        }

        DataType dzk = typeMap.get("dzk");
        if (null != dzk && dzk.getCount() > 0) {
            mTv_count_dzk.setText(String.valueOf(dzk.getCount()));
            mTv_count_dzk.setVisibility(View.VISIBLE);
        } else {
            mTv_count_dzk.setVisibility(View.GONE);
        }

        DataType zczk = typeMap.get("zczk");
        if (null != zczk && zczk.getCount() > 0) {
            mTv_count_zczk.setText(String.valueOf(zczk.getCount()));
            mTv_count_zczk.setVisibility(View.VISIBLE);
        } else {
            mTv_count_zczk.setVisibility(View.GONE);
        }

        // Without yzk the list and its pie chart keep whatever they showed before.
        if (null != yzk) {
            loadZzsh(yzk.getType());//默认加载组织生活统计
        }

        loadOther();
    }

    /**
     * Requests the list for one type code under the current parentLinkIds filter; called from
     * initType and from the four count click handlers.
     */
    @Background(id = "BigDataActivity_loadZzsh")
    void loadZzsh(int typeValue) {

        String url = Constants.getOrganLifeListByType;

        Map<String, Object> params = new HashMap<>();
        params.put("type", typeValue);
        params.put("parentLinkIds", parentLinkIds);

        String msg = NetHelper.getByFieldMap(url, getRetrofit(), params);

        if (checkException(msg)) return;

        parseZzshMessages(msg);
    }

    /**
     * Redraws the pie chart and builds a new adapter each time, so chart and list show the last
     * type whose request succeeded.
     */
    @UiThread
    void parseZzshMessages(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            String ret = "" + object.optInt("status");
            if ("1".equals(ret)) {
                String dataValue = object.optString("data");
                JSONObject dataObject = new JSONObject(dataValue);

                Type type = new TypeToken<List<PieDataOther>>() {
                }.getType();
                String listValue = dataObject.optString("list");
                List<PieDataOther> pieDataOthers = new Gson().fromJson(listValue, type);
                ChartUtil.showPieChart1(mPc_zzsh, pieDataOthers);

                BigDataAdapter adapter = new BigDataAdapter(this, pieDataOthers);
                mRv_zzsh.setLayoutManager(new LinearLayoutManager(this));
                mRv_zzsh.setAdapter(adapter);

            } else {
                String desc = object.optString("desc");
                showToastInUI(desc);
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * Fetches the member, organization, fee, wish and volunteer statistics under the same
     * parentLinkIds filter as loadData.
     */
    @Background(id = "BigDataActivity_loadOther")
    void loadOther() {

        String url = Constants.getPartyMemberData;

        Map<String, Object> params = new HashMap<>();
        params.put("parentLinkIds", parentLinkIds);

        String msg = NetHelper.getByFieldMap(url, getRetrofit(), params);

        if (checkException(msg)) return;

        parseOtherMessages(msg);
    }

    /**
     * Parses one large response in order; because each nested object is reparsed from its string
     * form, a missing nested object throws JSONException and leaves every widget after that point
     * as it was from the previous load.
     */
    @UiThread
    void parseOtherMessages(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            String ret = "" + object.optInt("status");
            if ("1".equals(ret)) {
                String dataValue = object.optString("data");
                JSONObject dataObject = new JSONObject(dataValue);

                String situationValue = dataObject.optString("situation");
                JSONObject situationObject = new JSONObject(situationValue);

                String memberDataValue = situationObject.optString("memberData");
                JSONObject memberDataObject = new JSONObject(memberDataValue);

                //党员总数
                String memberCount = memberDataObject.optString("memberCount");
                String growCount = memberDataObject.optString("growCount");

                String womenCount = memberDataObject.optString("womenCount");

                // Shown as the raw strings from the response; a missing key shows an empty text.
                mTv_total.setText(memberCount);
                mTv_add.setText(growCount);
                mTv_woman.setText(womenCount);

                String organStatisticValue = dataObject.optString("organStatistic");
                Type type = new TypeToken<List<BranchInfo>>() {
                }.getType();
                List<BranchInfo> branchInfoList = new Gson().fromJson(organStatisticValue, type);

                // Counts for the three organization codes; other codes are ignored and a code seen
                // twice keeps its last count.
                int zongzhi = 0;
                int zhibu = 0;
                int gongwei = 0;
                for (BranchInfo branchInfo : branchInfoList) {
                    String code = branchInfo.getCode();
                    switch (code) {
                        case "DZZLB_JCZZ_DZZ":
                            zongzhi = branchInfo.getCount();
                            break;
                        case "DZZLB_JCZZ_ZB":
                            zhibu = branchInfo.getCount();
                            break;
                        case "DZZLB_DGW":
                            gongwei = branchInfo.getCount();
                            break;
                    }
                }
                // E.g. 2 of DZZLB_DGW, 3 of DZZLB_JCZZ_DZZ and 10 of DZZLB_JCZZ_ZB give a total of
                // 15.
                int sum = zongzhi + zhibu + gongwei;

                // Html.fromHtml turns the font tags into colored spans so the numbers stand out
                // within the sentence.
                Spanned spanned = Html.fromHtml("辖区党组织总数<font color=#D32F2F>" + sum + "</font>个，" +
                        "其中党（工）委<font color=#D32F2F>" + gongwei + "</font>个，" +
                        "党总支<font color=#D32F2F>" + zongzhi + "</font>个，" +
                        "党支部<font color=#D32F2F>" + zhibu + "</font>个");
                mTv_branchInfo.setText(spanned);


                // type2 is reused for the sex, nation, education and age lists, which share the
                // PieDataMem shape.
                Type type2 = new TypeToken<List<PieDataMem>>() {
                }.getType();
                String sexCountValue = situationObject.optString("sexCount");
                List<PieDataMem> pieDataMemList = new Gson().fromJson(sexCountValue, type2);
                ChartUtil.showPieChart2(mPc_sex, pieDataMemList);

                String nationCountValue = situationObject.optString("nationCount");
                List<PieDataMem> pieDataMemList2 = new Gson().fromJson(nationCountValue, type2);
                ChartUtil.showPieChart3(mPc_minority, pieDataMemList2);

                // Takes the percent of the entry whose name contains the minority label; if
                // several match the last one wins, and if none match the text is cleared.
                String minority = "";
                for (PieDataMem pieDataMem : pieDataMemList2) {
                    String pieName = pieDataMem.getName();
                    if (pieName.contains("少数民族")) {
                        minority = pieDataMem.getPercent();
                    }
                }
                mTv_minority.setText(minority);

                PieDataAdapter mAdapter = new PieDataAdapter(this, pieDataMemList2);
                mRv_minority.setLayoutManager(new GridLayoutManager(this, 1));
                mRv_minority.setAdapter(mAdapter);

                String educationCountValue = situationObject.optString("educationCount");
                List<PieDataMem> eduList = new Gson().fromJson(educationCountValue, type2);
                ChartUtil.showPieChart4(mPc_education, eduList);

                PieDataAdapter eduAdapter = new PieDataAdapter(this, eduList);
                mRv_education.setLayoutManager(new GridLayoutManager(this, 1));
                mRv_education.setAdapter(eduAdapter);


                String ageCountValue = situationObject.optString("ageCount");
                List<PieDataMem> ageList = new Gson().fromJson(ageCountValue, type2);
                ChartUtil.showPieChart9(mPc_age, ageList);

                PieDataAdapter ageAdapter = new PieDataAdapter(this, ageList);
                mRv_age.setLayoutManager(new GridLayoutManager(this, 1));
                mRv_age.setAdapter(ageAdapter);


                // type3 covers the join-time, member-development, fee, wish and volunteer-activity
                // lists.
                Type type3 = new TypeToken<List<PieDataOther>>() {
                }.getType();
                String joinTimeValue = dataObject.optString("joinTimeStatistic");
                List<PieDataOther> joinTimeList = new Gson().fromJson(joinTimeValue, type3);
                ChartUtil.showBarChart3(mBc_rdsj, joinTimeList);

                BarDataAdapter rdsjAdapter = new BarDataAdapter(this, joinTimeList);
                mRv_rdsj.setLayoutManager(new GridLayoutManager(this, 1));
                mRv_rdsj.setAdapter(rdsjAdapter);

                String partyMemberValue = dataObject.optString("dpPartyMember");
                List<PieDataOther> partyMember = new Gson().fromJson(partyMemberValue, type3);
                ChartUtil.showBarChart1(mBc_fzdy, partyMember);

                String partyFeeValue = dataObject.optString("partyFee");
                List<PieDataOther> feeList = new Gson().fromJson(partyFeeValue, type3);
                ChartUtil.showPieChart5(mPc_df, feeList);

                // Reversal happens after the chart call, so the list below shows the entries in
                // the reverse of the response order.
                Collections.reverse(feeList);//倒序显示

                BigDataAdapter dfAdapter = new BigDataAdapter(this, feeList);
                mRv_df.setLayoutManager(new LinearLayoutManager(this));
                mRv_df.setAdapter(dfAdapter);

                // microWish holds two lists: statusList feeds the pie chart and its list,
                // finishList feeds the bar chart.
                String microWishValue = dataObject.optString("microWish");
                JSONObject microWishObject = new JSONObject(microWishValue);

                String statusListValue = microWishObject.optString("statusList");
                List<PieDataOther> statusList = new Gson().fromJson(statusListValue, type3);
                ChartUtil.showPieChart6(mPc_wxy, statusList);

                // Same ordering as the fee list, applied only after the pie chart is drawn.
                Collections.reverse(statusList);//倒序显示

                BigDataAdapter wxyAdapter = new BigDataAdapter(this, statusList);
                mRv_wxy.setLayoutManager(new LinearLayoutManager(this));
                mRv_wxy.setAdapter(wxyAdapter);

                String finishListValue = microWishObject.optString("finishList");
                List<PieDataOther> finishList = new Gson().fromJson(finishListValue, type3);
                ChartUtil.showBarChart2(mBc_wxy, finishList);


                String volunteerValue = dataObject.optString("volunteer");
                JSONObject volunteerObject = new JSONObject(volunteerValue);

                String voValue = volunteerObject.optString("vo");
                JSONObject voObject = new JSONObject(voValue);

                // Volunteer counts come as two integers rather than a list, so the chart entries
                // are built here; optInt yields 0 for a missing key.
                List<PieDataOther> zcList = new ArrayList<>();
                int enableNums = voObject.optInt("enableNums");
                zcList.add(new PieDataOther("", enableNums, "", "", "已审核", ""));
                int unenableNums = voObject.optInt("unenableNums");
                zcList.add(new PieDataOther("", unenableNums, "", "", "未审核", ""));
                ChartUtil.showPieChart7(mPc_zc, zcList);

                // E.g. enableNums 30 and unenableNums 5 give rows of 35, 30 and 5 in the list
                // under the chart.
                List<PieDataOther> zcTotalList = new ArrayList<>();
                int sum2 = enableNums + unenableNums;
                zcTotalList.add(new PieDataOther("志愿者总数", sum2, "", "", "", ""));
                zcTotalList.add(new PieDataOther("已审核", enableNums, "", "", "", ""));
                zcTotalList.add(new PieDataOther("未审核", unenableNums, "", "", "", ""));

                BigDataAdapter zcAdapter = new BigDataAdapter(this, zcTotalList);
                mRv_zc.setLayoutManager(new LinearLayoutManager(this));
                mRv_zc.setAdapter(zcAdapter);


                String volActivityValue = volunteerObject.optString("volActivity");
                List<PieDataOther> volActivity = new Gson().fromJson(volActivityValue, type3);
                ChartUtil.showPieChart8(mPc_hd, volActivity);

                BigDataAdapter hdAdapter = new BigDataAdapter(this, volActivity);
                mRv_hd.setLayoutManager(new LinearLayoutManager(this));
                mRv_hd.setAdapter(hdAdapter);

            } else {
                String desc = object.optString("desc");
                showToastInUI(desc);
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * Tapping the top corner opens the organization picker.
     */
    @Click(R.id.ll_corner_top)
    void getPartyData() {
        showPartyDialog();
    }

    /**
     * Builds a new dialog on each call from partyOrganList, which is empty until the first load
     * succeeds. Picking an entry moves the selection mark to it, sets parentLinkIds and reloads
     * everything, then updates the branch label and partyLinkIds; the dialog closes a second later
     * through the handler.
     */
    private void showPartyDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_big_data_party, null);
        TextView tv_title = layout.findViewById(R.id.tv_title);
        RecyclerView rv_party = layout.findViewById(R.id.rv_party);
        builder.setView(layout);
        AlertDialog dialog = builder.create();

        tv_title.setText("每级党委");
        BigDataPartyAdapter partyAdapter = new BigDataPartyAdapter(this, partyOrganList, 0, 2);
        rv_party.setLayoutManager(new LinearLayoutManager(this));
        rv_party.setAdapter(partyAdapter);

        partyAdapter.setItemClickListener((view, pos) -> {

            // Set before loadData so the background request reads the new filter.
            parentLinkIds = partyOrganList.get(pos).getParentLinkIds();

            // Clearing every mark first leaves exactly one entry selected after the next line.
            for (PartyOrgan partyOrgan : partyOrganList) {
                partyOrgan.setSelect(false);
            }
            partyOrganList.get(pos).setSelect(true);

            partyAdapter.notifyDataSetChanged();

            loadData();

            // Position 0 is the synthetic entry added in parseMessages, so it clears partyLinkIds
            // and hides the branch label.
            if (pos == 0) {
                mTv_branch.setVisibility(View.GONE);
                partyLinkIds = "";
            } else {
                mTv_branch.setText(partyOrganList.get(pos).getName());
                partyLinkIds = partyOrganList.get(pos).getParentLinkIds();
                mTv_branch.setVisibility(View.VISIBLE);
            }

            // The delay leaves the new selection visible briefly; the local dialog, not the field,
            // is the one dismissed.
            handler.postDelayed(dialog::dismiss, 1000);
        });

        dialog.show();
    }

    /**
     * Each count badge reloads the shared list and chart with the type of its own DataType; the
     * badge is only visible when that DataType was present.
     */
    @Click(R.id.tv_count_yzk)
    void getYzkData() {
        DataType yzk = typeMap.get("yzk");
        loadZzsh(yzk.getType());
    }

    @Click(R.id.tv_count_waq)
    void getWaqData() {
        DataType waq = typeMap.get("waq");
        loadZzsh(waq.getType());
    }

    @Click(R.id.tv_count_dzk)
    void getDzkData() {
        DataType dzk = typeMap.get("dzk");
        loadZzsh(dzk.getType());
    }

    @Click(R.id.tv_count_zczk)
    void getZczkData() {
        DataType zczk = typeMap.get("zczk");
        loadZzsh(zczk.getType());
    }

    /**
     * Without a chosen organization the base warning URL is used, otherwise partyLinkIds is
     * appended as a path segment; the argument 0 selects the title and reminder type in
     * showRemindDialog.
     */
    @Click(R.id.tv_tx_zzsh)
    void getZzshData() {
        String url = "";
        if (partyLinkIds.isEmpty()) {
            url = Constants.getOrganWarningListByType0;
        } else {
            url = Constants.getOrganWarningListByType0 + "/" + partyLinkIds;
        }
        getRemindData(url, 0);
    }

    @Click(R.id.tv_tx_df)
    void getDfData() {
        String url = "";
        if (partyLinkIds.isEmpty()) {
            url = Constants.getOrganWarningListByType1;
        } else {
            url = Constants.getOrganWarningListByType1 + "/" + partyLinkIds;
        }
        getRemindData(url, 1);
    }

    /**
     * A GET with no fields, since any filter is already in the URL.
     */
    @Background(id = "BigDataActivity_getRemindData")
    void getRemindData(String url, int type) {
        Map<String, Object> params = new HashMap<>();
        String msg = NetHelper.getByFieldMap(url, getRetrofit(), params);
        if (checkException(msg)) return;
        parseRemindMessages(msg, type);
    }

    /**
     * On success the data array is mapped to PartyOrgan entries and passed, with the type, to the
     * reminder dialog.
     */
    @UiThread
    void parseRemindMessages(String msg, int type) {
        try {
            JSONObject object = new JSONObject(msg);
            String ret = "" + object.optInt("status");
            if ("1".equals(ret)) {
                Type type2 = new TypeToken<List<PartyOrgan>>() {
                }.getType();
                String dataValue = object.optString("data");
                List<PartyOrgan> organList = new Gson().fromJson(dataValue, type2);
                showRemindDialog(organList, type);
            } else {
                String desc = object.optString("desc");
                showToastInUI(desc);
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * Reuses the party dialog layout, showing its checkbox row and confirm button. Selection state
     * lives on the PartyOrgan objects in organList and is shared by the item listener, the cb_gjdw
     * checkbox and the confirm handler. Item taps open OrganActivity_ for that organization, and
     * confirm builds the remindStr JSON and posts it with the type set here.
     */
    private void showRemindDialog(List<PartyOrgan> organList, int type) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_big_data_party, null);

        TextView tv_title = layout.findViewById(R.id.tv_title);
        LinearLayout ll_check = layout.findViewById(R.id.ll_check);
        CheckBox cb_zzb = layout.findViewById(R.id.cb_zzb);
        CheckBox cb_gjdw = layout.findViewById(R.id.cb_gjdw);
        RecyclerView rv_party = layout.findViewById(R.id.rv_party);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);

        builder.setView(layout);
        dialog = builder.create();

        String url = "";
        Map<String, Object> params = new HashMap<>();

        // Both cases use the same endpoint and differ only in title and the type field; any other
        // type leaves url empty.
        switch (type) {
            case 0:
                tv_title.setText("组织生活待召开提醒");
                url = Constants.sendRemind;
                params.put("type", 0);
                break;
            case 1:
                tv_title.setText("缴费未按期提醒");
                url = Constants.sendRemind;
                params.put("type", 1);
                break;
        }

        ll_check.setVisibility(View.VISIBLE);
        tv_confirm.setVisibility(View.VISIBLE);

        BigDataPartyAdapter organAdapter = new BigDataPartyAdapter(this, organList, 1, type);
        rv_party.setLayoutManager(new LinearLayoutManager(this));
        rv_party.setAdapter(organAdapter);

        // Precomputed targets: one per stored user with an empty link id, and one per listed
        // organization with an empty user id.
        List<RemindObject> remindUserList = new ArrayList<>();
        for (PartyOrgan partyOrgan : partyUserList) {
            String userId = partyOrgan.getUserId();
            remindUserList.add(new RemindObject("", userId));
        }

        List<RemindObject> remindOrganList = new ArrayList<>();
        for (PartyOrgan partyOrgan : organList) {
            String parentLinkIds = partyOrgan.getParentLinkIds();
            remindOrganList.add(new RemindObject(parentLinkIds, ""));
        }

        // Toggles one entry; unselecting any entry also unchecks cb_gjdw, but selecting the last
        // unselected one does not check it again.
        organAdapter.setItemCheckListener((view, pos) -> {
            if (organList.get(pos).isSelect()) {
                cb_gjdw.setChecked(false);
                organList.get(pos).setSelect(false);
            } else {
                organList.get(pos).setSelect(true);
            }
            organAdapter.notifyDataSetChanged();
        });

        // cb_gjdw selects or clears every entry at once.
        cb_gjdw.setOnClickListener(view -> {
            if (cb_gjdw.isChecked()) {
                for (PartyOrgan partyOrgan : organList) {
                    partyOrgan.setSelect(true);
                }
            } else {
                for (PartyOrgan partyOrgan : organList) {
                    partyOrgan.setSelect(false);
                }
            }
            organAdapter.notifyDataSetChanged();
        });

        // finalUrl is an effectively final copy so the lambda can capture it; params is shared, so
        // each confirm overwrites the previous remindStr.
        Gson gson = new Gson();
        String finalUrl = url;
        tv_confirm.setOnClickListener(view -> {

            // Copies keep the precomputed lists unchanged across repeated confirms.
            List<RemindObject> remindList = new ArrayList<>(remindUserList);
            List<RemindObject> remindList2 = new ArrayList<RemindObject>(remindOrganList);

            boolean isCheck = false;

            for (PartyOrgan partyOrgan : organList) {
                if (partyOrgan.isSelect()) {
                    isCheck = true;
                }
            }

            // Four cases by checkbox state. Both checked: every user plus every listed
            // organization. Only cb_zzb: every user plus the selected organizations, or only the
            // users when none is selected. Only cb_gjdw: every listed organization. Neither: only
            // the selected organizations, or a toast and no request when none is selected. E.g. 5
            // users, 3 organizations with 2 selected and only cb_zzb checked give 7 targets.
            if (cb_zzb.isChecked() && cb_gjdw.isChecked()) {
                remindList.addAll(remindList2);
                params.put("remindStr", gson.toJson(remindList));
            } else if (cb_zzb.isChecked() && !cb_gjdw.isChecked()) {
                if (isCheck) {
                    List<RemindObject> remindObjects = new ArrayList<>();
                    for (PartyOrgan partyOrgan : organList) {
                        if (partyOrgan.isSelect()) {
                            remindObjects.add(new RemindObject(partyOrgan.getParentLinkIds(), ""));
                        }
                    }
                    remindList.addAll(remindObjects);
                    params.put("remindStr", gson.toJson(remindList));
                } else {
                    params.put("remindStr", gson.toJson(remindList));
                }
            } else if (!cb_zzb.isChecked() && cb_gjdw.isChecked()) {
                params.put("remindStr", gson.toJson(remindList2));
            } else if (!cb_zzb.isChecked() && !cb_gjdw.isChecked()) {
                // Nothing is sent in this case and the dialog stays open.
                if (!isCheck) {
                    ToastUtils.showShort(this, "请选择提醒部门");
                    return;
                } else {
                    List<RemindObject> remindObjects = new ArrayList<>();
                    for (PartyOrgan partyOrgan : organList) {
                        if (partyOrgan.isSelect()) {
                            remindObjects.add(new RemindObject(partyOrgan.getParentLinkIds(), ""));
                        }
                    }
                    params.put("remindStr", gson.toJson(remindObjects));
                }
            }

            toConfirm(finalUrl, params);
        });

        // Opens the detail screen for one organization, passing its name, link ids and the
        // reminder type.
        organAdapter.setItemClickListener((view, pos) -> {
            String name = organList.get(pos).getName();
            String parentLinkIds = organList.get(pos).getParentLinkIds();
            Intent intent = new Intent(this, OrganActivity_.class);
            intent.putExtra("Title", name);
            intent.putExtra("ParentLinkIds", parentLinkIds);
            intent.putExtra("Type", type);//0:组织生活待召开提醒 1:缴费未按期提醒
            startActivity(intent);
        });

        dialog.show();
    }

    /**
     * Posts the type and remindStr fields; the result goes to the one-argument
     * parseRemindMessages, not the list parser with the same name.
     */
    @Background(id = "BigDataActivity_toConfirm")
    void toConfirm(String url, Map<String, Object> params) {
        String msg = NetHelper.postByFieldMap(url, getRetrofit(), params);
        if (checkException(msg)) return;
        parseRemindMessages(msg);
    }

    /**
     * On success it dismisses the reminder dialog held in the field and shows a confirmation; on
     * failure that dialog stays open and a toast appears.
     */
    @UiThread
    void parseRemindMessages(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            String ret = "" + object.optInt("status");
            if ("1".equals(ret)) {
                dialog.dismiss();
                showConfirmDialog();
            } else {
                String desc = object.optString("desc");
                showToastInUI(desc);
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * The confirmation closes itself after 5 * 1000 ms, i.e. five seconds, unless its button
     * closes it first.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提醒成功");
        builder.setPositiveButton("关闭", (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        handler.postDelayed(dialog::dismiss, 5 * 1000);
        dialog.show();
    }

    /**
     * Cancels the five task ids used above, interrupting running ones, so background work by these
     * ids is dropped with the screen; removing handler callbacks stops pending dialog dismissals.
     */
    @Override
    protected void onDestroy() {
        //取消所有后台任务
        BackgroundExecutor.cancelAll("BigDataActivity_loadData", true);
        BackgroundExecutor.cancelAll("BigDataActivity_loadZzsh", true);
        BackgroundExecutor.cancelAll("BigDataActivity_loadOther", true);
        BackgroundExecutor.cancelAll("BigDataActivity_getRemindData", true);
        BackgroundExecutor.cancelAll("BigDataActivity_toConfirm", true);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
