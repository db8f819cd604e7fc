/*
 * Lets a party member view and pay outstanding party dues. On view setup it reads the stored user,
 * fetches the unpaid record in the background and fills the start month, end month, month count
 * and amount. Changing the end month, either with the picker or by typing a month count, moves
 * calendarEnd and re-queries the amount due. The pay button validates the range and amount, then
 * creates a server order. The returned token goes to the bank app via BankABCCaller or to
 * AlipayPartyFee, and the order is later looked up by selfOrderNum. Most handlers share
 * calendarStart, calendarEnd, money, payMoney and selfOrderNum, and do nothing until setView has
 * built the calendars.
 */
package cn.brilelix.partybuild.ui.partyfee.activity;

import cn.brilelix.partybuild.net.Constants;

import android.Manifest;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.alipay.AlipayPartyFee;
import cn.brilelix.alipay.PayResult;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.partyfee.data.PartyFeePay;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.DateUtil;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.PermissionUtil;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.util.ToastUtils;
import cn.brilelix.partybuild.view.MonthPickerDialog;

import com.example.caller.BankABCCaller;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:党费缴纳
 */
@EActivity(R.layout.activity_partyfee_pay)
public class PartyFeePayActivity extends ToolBarBaseActivity {
    /**
     * getPayWay and the two dispatch sites compare ordinals taken from this same enum, so the
     * constants' order does not affect matching; JNFS_XJZF doubles as the result when not exactly
     * one box is checked.
     */
    protected enum PAY_TYPE {
        JNFS_YHK,//银行卡
        JNFS_ZFB,//支付宝
        JNFS_WX,//微信
        JNFS_XJZF//现金支付
    }

    /**
     * The three boxes behave as a radio group only through the listeners added in setClick.
     */
    @ViewById
    CheckBox checkboxCard, checkboxAlipay, checkboxWx;

    /**
     * The user is read once in setViews; its party member id is copied into id for every request.
     */
    UserServer mUserServer = new UserServer();
    User user;

    /**
     * Both calendars stay null until setView parses the server's record, and every handler that
     * reads them checks for null first.
     */
    Calendar calendarEnd;
    Calendar calendarStart;

    @ViewById
    TextView txtTimeStart, txtTimeEnd, txtName, txtUnit, txtMoney, txtDetail;

    /**
     * Holds the inclusive month count shown as DateUtil.getMonth(start, end) + 1; typing here
     * moves calendarEnd through the watcher in setClick.
     */
    @ViewById
    EditText editMonth;

    @ViewById
    View layoutSelectTime, payButton;

    private static final int PERMISSIONS_REQUEST_CODE = 1002;//权限请求码

    /**
     * Amount string from the server; "0" or an empty value makes paymentStatus refuse to pay.
     */
    private String money = "0";

    long id;


    /**
     * Checked at setup and again before paying; a missing permission stops the payment and
     * requests it.
     */
    private String[] permiss = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Reset to null at the start of each parse method, so setView only fills the form from a fresh
     * successful loadData response.
     */
    PartyFeePay partyFeePay;

    @AfterViews
    void setViews() {
        setBarTitle("党费缴纳", Gravity.CENTER);
        user = mUserServer.queryUserFromRealm();
        id = user.getPartyMemberId();
        // loadData runs in the background and returns at once, so setClick registers its listeners
        // before any data arrives; this is why the listeners guard against null calendars.
        loadData();
        setClick();
        if (!PermissionUtil.hasPermission(this, permiss)) {
            PermissionUtil.verifyPermission(this, permiss, PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Numeric copy of money, filled only by paymentStatus and sent as the order amount by
     * createOrderInfo.
     */
    private double payMoney = 0.00;

    /**
     * Accepts only a user with positive member and user ids, loaded calendars, a start month not
     * after the end month, and a non-"0" amount, which it parses into payMoney. If the start is in
     * a later year it shows a date toast. If both are in the same year and the start month is
     * greater, for example month 5 against month 3, it returns false without a toast.
     */
    public boolean paymentStatus() {
        if (user == null || !(user.getPartyMemberId() > 0) || !(user.getUserId() > 0)) {
            ToastUtils.showShort(this, "用户信息f异常");
            return false;
        }
        if (calendarEnd == null) {
            return false;
        }

        // Any end month is allowed when the start year is earlier.
        if (calendarStart.get(Calendar.YEAR) < calendarEnd.get(Calendar.YEAR)) {
            if (StringUtil.isNotNull(money) && !money.equals("0")) {
                payMoney = Double.valueOf(money);
            } else {
                ToastUtils.showShort(this, "缴费金额异常");
                return false;
            }
        } else if (calendarStart.get(Calendar.YEAR) == calendarEnd.get(Calendar.YEAR)) {
            if (calendarStart.get(Calendar.MONTH) <= calendarEnd.get(Calendar.MONTH)) {
                if (StringUtil.isNotNull(money) && !money.equals("0")) {
                    payMoney = Double.valueOf(money);
                } else {
                    ToastUtils.showShort(this, "缴费金额异常");
                    return false;
                }
            } else {
                return false;
            }
        } else {
            ToastUtils.showShort(this, "缴费日期异常");
            return false;
        }
        return true;
    }

    /**
     * Does nothing until data has loaded. The picker opens on the current end month. Its callback
     * rejects any month before the start, then moves calendarEnd, syncs the count field and end
     * label, and re-queries the amount.
     */
    @Click
    public void layoutSelectTime() {
        if (calendarEnd == null) {
            return;
        }
        // Callback months are compared directly with Calendar.MONTH values, so both use zero-based
        // months.
        new MonthPickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, (DatePicker view, int year, int month, int dayOfMonth) -> {
            if (year < calendarStart.get(Calendar.YEAR)) {
                showToastInUI("结束日期必须大于开始日期！");
                return;
            } else {
                if (year == calendarStart.get(Calendar.YEAR)) {//年份相等
                    if (month < calendarStart.get(Calendar.MONTH)) {//结束月份
                        showToastInUI("结束日期必须大于开始日期！");
                        return;
                    }
                }
            }
            calendarEnd.set(Calendar.YEAR, year);
            calendarEnd.set(Calendar.MONTH, month);
            // setText fires the watcher in setClick. Because calendarEnd has already moved, the
            // watcher sees a matching count and leaves the end alone, but it still calls
            // searchData.
            if (!(DateUtil.getMonth(calendarStart, calendarEnd) + 1 + "").equals(editMonth.getText().toString())) {
                editMonth.setText(DateUtil.getMonth(calendarStart, calendarEnd) + 1 + "");
            }
            txtTimeEnd.setText(DateUtil.clanderTodatetime(calendarEnd, "yyyy-MM"));
            searchData();
        }, calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH),
                calendarEnd.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Posts memberId to the unpaid-record endpoint and hands the raw response to parseMessages on
     * the UI thread.
     */
    @Background(id = "PartyFeePayActivity_loadData")
    void loadData() {
        showProgressDialog(R.string.please_wait, R.string.loding);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("memberId", id);
        String result = NetHelper.postByFieldMap(Constants.getUnPayRecord, getRetrofit(), map);
        if (checkException(result)) return;
        dismissProgressDialog();
        parseMessages(result);
    }

    /**
     * Sends the current range as yyyy-MM strings plus memId; the answer updates money through
     * parseSearchMessages.
     */
    @Background(id = "PartyFeePayActivity_searchData")
    void searchData() {
        showProgressDialog(R.string.please_wait, R.string.loding);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("startDate", DateUtil.clanderTodatetime(calendarStart, "yyyy-MM"));
        map.put("endDate", DateUtil.clanderTodatetime(calendarEnd, "yyyy-MM"));
        map.put("memId", id);
        String result = NetHelper.getByFieldMap(Constants.getShouldPayMoney, getRetrofit(), map);
        if (checkException(result)) return;
        dismissProgressDialog();
        parseSearchMessages(result);
    }

    /**
     * Any status other than 0 is treated as success. money and its label change only when data
     * contains unPayTotal; otherwise the previous amount stays. Status 0 shows the server's desc.
     * Parse errors are only logged.
     */
    @UiThread
    void parseSearchMessages(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            if (!"0".equals(status + "")) {
                jsonObject = jsonObject.getJSONObject("data");
                if (jsonObject.has("unPayTotal")) {
                    money = jsonObject.getString("unPayTotal");
                    txtMoney.setText("¥" + money);
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * Deserializes data into PartyFeePay with Gson. Status 0 hides the pay button and shows desc.
     * setView always runs last and returns at once when nothing was parsed, so a failed load
     * leaves the form blank.
     */
    @UiThread
    void parseMessages(String result) {
        partyFeePay = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            if (!"0".equals(status + "")) {
                String data = jsonObject.optString("data");
                if (data != null) {
                    Gson gson = new Gson();
                    partyFeePay = gson.<PartyFeePay>fromJson(data, new TypeToken<PartyFeePay>() {
                    }.getType());
                }
            } else {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        payButton.setVisibility(View.GONE);
                    }
                });
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        setView();
    }

    /**
     * Replaces both calendars with new instances built from the record's dates split on "-", with
     * the year first and a one-based month second. For example, a month part of 07 becomes
     * Calendar.MONTH 6. Any end month picked earlier is overwritten.
     */
    public void setView() {
        Loger.d(Thread.currentThread().getName());
        if (partyFeePay == null) {
            return;
        }
        calendarEnd = Calendar.getInstance();
        calendarStart = Calendar.getInstance();
        String[] ssStart = partyFeePay.getStartDate().split("-");
        calendarStart.set(Calendar.YEAR, Integer.valueOf(ssStart[0]));
        calendarStart.set(Calendar.MONTH, Integer.valueOf(ssStart[1]) - 1);
        // Pinning the day to 1 keeps the month arithmetic in the picker and watcher from spilling
        // into the next month when today's day is beyond the target month's length.
        calendarStart.set(Calendar.DAY_OF_MONTH, 1);
        String[] ssEnd = partyFeePay.getEndDate().split("-");
        calendarEnd.set(Calendar.YEAR, Integer.valueOf(ssEnd[0]));
        calendarEnd.set(Calendar.MONTH, Integer.valueOf(ssEnd[1]) - 1);
        calendarEnd.set(Calendar.DAY_OF_MONTH, 1);
        txtTimeEnd.setText(DateUtil.clanderTodatetime(calendarEnd, "yyyy-MM"));
        Loger.d("qyn" + DateUtil.clanderTodatetime(calendarEnd, "yyyy-MM"));
        setTimeStart(DateUtil.clanderTodatetime(calendarStart, "yyyy-MM"));
        // The watcher is already registered, so this setText triggers one searchData call with the
        // freshly loaded range.
        editMonth.setText(DateUtil.getMonth(calendarStart, calendarEnd) + 1 + "");
        if (partyFeePay.getMemName() != null) {
            txtName.setText(partyFeePay.getMemName());
        }
        if (partyFeePay.getOrgName() != null) {
            txtUnit.setText(partyFeePay.getOrgName());
        }
        // Starts from the record's amount; later searchData results may replace it.
        money = partyFeePay.getPayMoney();
        txtMoney.setText("¥" + partyFeePay.getPayMoney());
    }

    /**
     * Runs its checks in order: permissions (request them and stop), hasOperOnceTime,
     * paymentStatus (which fills payMoney), then a positive amount. Only after these does it look
     * at the selected pay method.
     */
    @Click
    public void payButton() {
        if (!PermissionUtil.hasPermission(this, permiss)) {
            PermissionUtil.verifyPermission(this, permiss, PERMISSIONS_REQUEST_CODE);
            return;
        }
        if (hasOperOnceTime()) return;
        if (!paymentStatus()) return;
        if (payMoney <= 0) {
            ToastUtils.showShort(this, "缴费金额异常");
            return;
        }

        int payWay = getPayWay();
        if (payWay == PAY_TYPE.JNFS_WX.ordinal()) {
            //微信支付
            return;
        }
        if (payWay == PAY_TYPE.JNFS_ZFB.ordinal()) {
            //支付宝支付
            return;
        }
        // The card choice sends the literal "JNFS_ABC" to the server as the pay way.
        if (payWay == PAY_TYPE.JNFS_YHK.ordinal()) {
            //农行掌上银行
            createOrderInfo("JNFS_ABC");
            return;
        }
        // Reached when getPayWay returned JNFS_XJZF, that is, zero or several boxes checked, so
        // the user also sees getPayWay's own selection toast first.
        ToastUtils.showShort(this, "暂不支持现金支付");
    }

    /**
     * Sends the range, pay way and payMoney; memId is not included. The progress dialog is
     * dismissed only in parsePayMessages on a success status.
     */
    @Background(id = "PartyFeePayActivity_createOrderInfo")
    void createOrderInfo(String payWay) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("startDate", DateUtil.clanderTodatetime(calendarStart, "yyyy-MM"));
        map.put("endDate", DateUtil.clanderTodatetime(calendarEnd, "yyyy-MM"));
        map.put("payWay", payWay);
        map.put("amount", payMoney);
        String result = NetHelper.postByFieldMap(Constants.createOrderInfo, getRetrofit(), map);
        if (checkException(result)) return;
        parsePayMessages(result);
    }

    /**
     * Looks up the order by selfOrderNum; it is called from onResume after the bank app returns
     * and from the AlipayPartyFee callback.
     */
    @Background(id = "PartyFeePayActivity_getPayResult")
    void getPayResult(String selfOrderNum) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("selfOrderNum", selfOrderNum);
        String result = NetHelper.getByFieldMap(Constants.getOrderInfo, getRetrofit(), map);
        if (checkException(result)) return;
        parsePayResult(result);
    }

    /**
     * A non-zero status toasts and closes the activity; status 0 shows desc and keeps the screen
     * open.
     */
    @UiThread
    void parsePayResult(String result) {
        partyFeePay = null;
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            if (!"0".equals(status + "")) {
                dismissProgressDialog();
                ToastUtils.showShort(this, "获取订单信息成功！");
                finish();
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * The data string is parsed with fastjson to read TokenID and selfOrderNum. selfOrderNum is
     * stored before dispatch so onResume can query it after the bank app returns. getPayWay is
     * read again here, so the checkbox state when the response arrives decides the route. If not
     * exactly one box is checked it toasts again and nothing launches.
     */
    @UiThread
    void parsePayMessages(String result) {
        partyFeePay = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            if (!"0".equals(status + "")) {
                dismissProgressDialog();
                String data = jsonObject.optString("data");
                com.alibaba.fastjson.JSONObject object1 = com.alibaba.fastjson.JSONObject.parseObject(data);
                String tokenID = object1.getString("TokenID");
                selfOrderNum = object1.getString("selfOrderNum");

                if (tokenID != null && tokenID.length() > 0) {
                    if (getPayWay() == PAY_TYPE.JNFS_YHK.ordinal()) {
                        goNHPay(tokenID);
                    } else if (getPayWay() == PAY_TYPE.JNFS_ZFB.ordinal()) {
                        goAliPay(tokenID);
                    }
                }

            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * Set only after the bank app is launched; onResume consumes it once.
     */
    private boolean nhBack = false;
    private String selfOrderNum = "";

    /**
     * Passes a package name, this activity's full class name, the action "pay" and the token to
     * BankABCCaller. nhBack is set only when the bank app is available, so onResume queries the
     * result only after a real launch.
     */
    @UiThread
    public void goNHPay(String tokenId) {
        if (BankABCCaller.isBankABCAvaiable(this)) {
            BankABCCaller.startBankABC(this, "cn.brilelix.partybuilding.haiyan", "cn.brilelix.partybuild.ui.partyfee.activity.PartyFeePayActivity", "pay", tokenId);
            nhBack = true;
        } else {
            ToastUtils.showLong(this, "没有安装农行掌银，或已安装农行掌银版本不支持");
        }
    }

    /**
     * The token is used as the order string. The callback continues only for result status "9000"
     * with an alipay_trade_app_pay_response holding out_trade_no. Any exception is printed and
     * ignored.
     */
    @UiThread
    public void goAliPay(String alipayOrderStr) {
        AlipayPartyFee aliPay = new AlipayPartyFee(this);
        aliPay.pay(alipayOrderStr, (PayResult result) -> {
            if (result == null || !StringUtil.isEquals(result.getResultStatus(), "9000")) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result.getResult());
                if (!jsonObject.has("alipay_trade_app_pay_response")) {
                    return;
                }
                jsonObject = jsonObject.getJSONObject("alipay_trade_app_pay_response");
                if (!jsonObject.has("out_trade_no")) {
                    return;
                }
                showProgressDialog(R.string.please_wait, R.string.getPayResult);
                // Strips every double quote from out_trade_no before using it as selfOrderNum.
                getPayResult(jsonObject.getString("out_trade_no").replaceAll("\"", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Click
    public void txtDetail() {
        // Needs loaded calendars and a non-zero member id; it passes the same three parameters
        // that searchData sends.
        if (calendarStart == null || calendarEnd == null || 0 == id) {
            return;
        } else {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("startDate", DateUtil.clanderTodatetime(calendarStart, "yyyy-MM"));
            map.put("endDate", DateUtil.clanderTodatetime(calendarEnd, "yyyy-MM"));
            map.put("memId", id);
            openActivity(PartyFeePayDetailActivity_.class, map);
        }
    }

    /**
     * The watcher parses the typed count. If it differs from the current count, calendarEnd
     * becomes calendarStart plus count minus 1 months, with Calendar.add rolling the year. For
     * example, 3 typed with a November start gives January of the next year. A count of 0 places
     * the end one month before the start, which paymentStatus then rejects. Every non-empty entry
     * re-queries the amount.
     */
    public void setClick() {
        editMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || calendarStart == null || calendarEnd == null) {
                    return;
                }
                String time = s.toString();
                if (!time.equals("")) {
                    int month = Integer.parseInt(time);
                    if (month != DateUtil.getMonth(calendarStart, calendarEnd) + 1) {
                        calendarEnd.set(Calendar.YEAR, calendarStart.get(Calendar.YEAR));
                        calendarEnd.set(Calendar.MONTH, calendarStart.get(Calendar.MONTH));
                        calendarEnd.add(Calendar.MONTH, month - 1);
                        txtTimeEnd.setText(DateUtil.clanderTodatetime(calendarEnd, "yyyy-MM"));
                    }
                    searchData();
                }
            }
        });

        // Checking one box clears the other two; unchecking a box clears nothing, which leaves no
        // method selected.
        checkboxCard.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                checkboxAlipay.setChecked(false);
                checkboxWx.setChecked(false);
            }
        });

        checkboxAlipay.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                checkboxCard.setChecked(false);
                checkboxWx.setChecked(false);
            }
        });

        checkboxWx.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                checkboxAlipay.setChecked(false);
                checkboxCard.setChecked(false);
            }
        });
    }

    /**
     * Returns a method only when exactly one box is checked. Otherwise it shows a toast on every
     * call and returns the JNFS_XJZF ordinal.
     */
    public int getPayWay() {
        if (checkboxCard.isChecked() && !checkboxAlipay.isChecked() && !checkboxWx.isChecked()) {
            return PAY_TYPE.JNFS_YHK.ordinal();
        }
        if (checkboxAlipay.isChecked() && !checkboxCard.isChecked() && !checkboxWx.isChecked()) {
            return PAY_TYPE.JNFS_ZFB.ordinal();
        }
        if (checkboxWx.isChecked() && !checkboxAlipay.isChecked() && !checkboxCard.isChecked()) {
            return PAY_TYPE.JNFS_WX.ordinal();
        }

        ToastUtils.showShort(this, "请选择支付方式！");
        return PAY_TYPE.JNFS_XJZF.ordinal();
    }

    /**
     * Appends spacing and the "至" separator to the start month label.
     */
    public void setTimeStart(String time) {
        txtTimeStart.setText(time + "   至");
    }

    @Override
    public void onDestroy() {
        BackgroundExecutor.cancelAll("PartyFeePayActivity_createOrderInfo", true);
        BackgroundExecutor.cancelAll("PartyFeePayActivity_loadData", true);
        BackgroundExecutor.cancelAll("PartyFeePayActivity_searchData", true);
        BackgroundExecutor.cancelAll("PartyFeePayActivity_getPayResult", true);
        super.onDestroy();
    }

    /**
     * Runs on every resume, but queries the order only on the first resume after the bank app was
     * launched; clearing the flag stops later resumes from repeating the query.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (nhBack) {
            showProgressDialog(R.string.please_wait, R.string.getPayResult);
            getPayResult(selfOrderNum);
            nhBack = false;
        }
    }

}
