/*
 * Scans a QR code, then either opens an "http" link in a web page or treats the text as a sign-in
 * code: it takes one location fix, asks the user to confirm the address, and posts the code and
 * address to the server. setUpViews builds the location client once the views exist.
 * onScanQRCodeSuccess stores scanResult and calls getLocation, and onLocationChanged stores
 * mapLocation and offers sign, relocate or cancel. subScanResToServe sends the request off the UI
 * thread and passes the reply to parseRes, which shows a result dialog whose close button ends the
 * activity.
 */
package cn.brilelix.partybuild.ui.home.activity;

import cn.brilelix.partybuild.net.Constants;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.libs.zxing.ActivtiyZXing;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class QrCodeActivity extends ActivtiyZXing implements AMapLocationListener {

    /**
     * Source of the logged-in user; its party member id goes into every sign-in request.
     */
    UserServer mUserServer = new UserServer();
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    /**
     * Latest fix from onLocationChanged. subScanResToServe and parseRes read its address, and they
     * are reached only after a fix with a non-empty address was confirmed.
     */
    AMapLocation mapLocation = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    @AfterViews
    void setUpViews() {
        // Read once when the views are ready, then sent with each later submit.
        partyMemberId=mUserServer.queryUserFromRealm().getPartyMemberId();

        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位场景为签到：SignIn
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

    }

    /**
     * The progress dialog goes up first, and onLocationChanged takes it down whether the fix
     * succeeded or not; every retry path comes back through here.
     */
    void getLocation() {        // 启动定位
        showProgressDialog("定位中", "请稍后....");
        mLocationClient.startLocation();
    }

    long partyMemberId;
    String scanResult;
    @Override
    public void onScanQRCodeSuccess(String result) {
        super.onScanQRCodeSuccess(result);
        Loger.e("扫描结果是：" + result);
        scanResult = result;

        if (scanResult.startsWith("http")) {
            Intent intent = new Intent(QrCodeActivity.this, WebViewActivity_.class);
            intent.putExtra("_url", result);
            startActivity(intent);
            finish();
        } else {
            getLocation();
        }
    }

    /**
     * Runs on a worker thread. postByFieldMap returns the reply as a string, which goes straight
     * to parseRes. The fields sent are the member id, the scanned text as codeId, and the
     * confirmed address as signAddress.
     */
    @Background//提交给服务端
    void subScanResToServe(String codeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("partyMemberId", partyMemberId);
        map.put("codeId", codeId);
        map.put("signAddress", mapLocation.getAddress());

        String response =  NetHelper.postByFieldMap( Constants.signWithScan, getRetrofit(), map);
        parseRes(response);

    }
    @UiThread
    void parseRes(String servData){
        // A reply of "interrupted" ends the request quietly, with no toast and no dialog.
        if ("interrupted".equals(servData)) {
            return;
        }
        if(TextUtils.isEmpty(servData)){
            showToastInUI("请求失败，发生未知错误");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(servData);
            View view = inflateView(R.layout.dialog_sign_tip);
            ImageView tipImage = view.findViewById(R.id.tipImg);
            TextView tipContent = view.findViewById(R.id.tipSignResultText);
            TextView signTime = view.findViewById(R.id.tipSignTimeText);
            TextView theme=view.findViewById(R.id.theme);

            // "data" is optional; the theme falls back to the placeholder text when "data" or its
            // "theme" is missing.
            JSONObject dataJson = jsonObject.optJSONObject("data");
            String gettheme = "主题为空";
            if(dataJson!=null){
                gettheme=dataJson.optString("theme",gettheme);
            }
            theme.setText(gettheme);

            TextView signAddress = view.findViewById(R.id.signAddress);
            // optInt yields 0 when status is missing or not numeric, and any non-zero value counts
            // as success. Example: {"status":1} succeeds, while {} becomes "0" and shows "desc" or
            // the default failure text.
            String status = "" + jsonObject.optInt("status");
            if (!"0".equals(status)) {
                tipImage.setImageResource(R.drawable.ic_dialog_sign_in_sucess);
                tipContent.setText("签到成功");
                signAddress.setText(mapLocation.getAddress());
                signTime.setVisibility(View.VISIBLE);
                // The time shown is the device's current clock as hours:minutes, such as 09:05,
                // not a time taken from the reply.
                signTime.setText(TimeUtils.getNowString(new SimpleDateFormat("HH:mm",
                        Locale.CHINESE)));
            } else {
                tipImage.setImageResource(R.drawable.ic_dialog_sign_in_failed);
                tipContent.setText(jsonObject.optString("desc", "不在签到时间范围内"));
                signTime.setVisibility(View.GONE);

            }
            // Not cancelable, so the close view is the only way out, and it also finishes the
            // activity.
            AlertDialog mAlertDialog = new AlertDialog.Builder(this, R.style.SignTipDialogStyle)
                    .setCancelable(false)
                    .setView(view)
                    .create();
            RelativeLayout close = view.findViewById(R.id.close);
            close.setOnClickListener(v2 -> {
                mAlertDialog.dismiss();
                finish();
            });
            mAlertDialog.show();
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("请求失败，发生未知错误");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any fix still pending before the activity goes away.
        mLocationClient.stopLocation();
        super.onDestroy();
    }

    /**
     * 实现定位回调监听
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The spinner and the client are stopped before anything else, so a failed fix does not
        // leave the progress dialog showing.
        dismissProgressDialog();
        mLocationClient.stopLocation();
        this.mapLocation=amapLocation;
        Log.d("loc", "mapLocation = " + mapLocation);
        Log.d("loc", "mapLocationAddr = " + (mapLocation == null ? null : mapLocation.getAddress()));

        // A null fix or an empty address cannot be submitted, so the user either retries through
        // getLocation or cancels and leaves.
        if (mapLocation == null ||TextUtils.isEmpty( mapLocation.getAddress())) {
            new AlertDialog.Builder(QrCodeActivity.this)
                    .setTitle("是否重新定位?")
                    .setPositiveButton("确定",  (dialog, which) -> {
                        dismissProgressDialog();

                        getLocation();
                    }).setNegativeButton("取消", (dialog, which) -> {

                dismissProgressDialog();
                finish();
            }).show();
            return;
        }
        // With an address, nothing is sent until the user confirms it. "签到" submits scanResult,
        // "重新定位" takes a new fix, and "取消" closes the screen.
        new AlertDialog.Builder(QrCodeActivity.this)
                .setTitle("确认签到？")
                .setMessage(mapLocation.getAddress())
                .setPositiveButton("签到", (dialog, which) -> {
                    dismissProgressDialog();
                    subScanResToServe(scanResult);
                }).setNeutralButton("重新定位", (dialog, which) -> {
            dismissProgressDialog();

            getLocation();
        }).setNegativeButton("取消", (dialog, which) -> {
            dismissProgressDialog();

            finish();
        }).show();
    }
}
