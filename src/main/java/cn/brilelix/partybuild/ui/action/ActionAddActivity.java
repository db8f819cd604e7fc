/*
 * Drives one screen that serves several forms about a party activity, with the Type extra choosing
 * which: leader instruction, adding a record, end or delay application, record instruction,
 * viewing a record, or editing one. setViews shows the parts each Type needs; for 6 and 7 it
 * parses the Detail JSON into actiRecord and fills the fields from it. The time picker fills
 * mTv_time, and the gallery or camera fills miniPicItem. saveData checks the inputs for each Type,
 * then either posts fields in the background through submitData or, for record forms with a photo,
 * uploads the photo first through addPicToServer. parseAddPic then puts the returned uri into the
 * record request, and parseMessages shows the server reply on the UI thread and closes the screen
 * on status 1.
 */
package cn.brilelix.partybuild.ui.action;

import cn.brilelix.partybuild.net.Constants;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.RetrofitUtil;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.activity.PhotoFolderSelectActivity_;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.util.DateUtil;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;
import cn.brilelix.partybuild.util.ToastUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主题活动添加、修改、查看 - 公共Activity
 * 1:领导批示、3:活动结束申请、4:活动延期申请、5:活动批示、6:活动记录详情、7:活动记录修改
 * 2:添加活动记录
 */
@EActivity(R.layout.activity_action_add)
public class ActionAddActivity extends ToolBarBaseActivity {
    /**
     * Selects the form; setViews handles 1 to 7, and any other value leaves the layout's defaults
     * and makes saveData do nothing.
     */
    @Extra
    int Type;
    /**
     * Sent as "id", as "actiId", or as both, depending on Type.
     */
    @Extra
    String Id; //活动ID
    /**
     * JSON text of an ActionDetail.ActiRecord; it is only parsed for Type 6 and 7.
     */
    @Extra
    String Detail; //活动记录

    //调整时间UI
    @ViewById(R.id.rl_time)
    RelativeLayout mRl_time;
    @ViewById(R.id.tv_timeTitle)
    TextView mTv_timeTitle;
    @ViewById(R.id.tv_time)
    TextView mTv_time;
    //备注UI
    @ViewById(R.id.tv_remark)
    TextView mTv_remark;
    @ViewById(R.id.et_remark)
    EditText mEt_remark;
    //图片UI
    private ArrayList<PicItem> miniPicItem = new ArrayList<PicItem>(); //选择的图片
    @ViewById(R.id.ll_photo)
    LinearLayout mLl_photo;
    @ViewById(R.id.rl_photo)
    RelativeLayout mRl_photo;
    @ViewById(R.id.iv_photo)
    ImageView mIv_photo;
    @ViewById(R.id.iv_add)
    ImageView mIv_add;
    //按钮UI
    @ViewById(R.id.rl_btn)
    RelativeLayout mRl_btn;

    //详情活动记录
    private ActionDetail.ActiRecord actiRecord;

    //请求码
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int PREVIEW_REQUEST_CODE = 2;
    /**
     * 请求访问外部摄像头
     **/
    private static final int REQUEST_CODE_CAMERA = 4;
    /**
     * 请求读写SD卡
     */
    private static final int REQUEST_CODE_READ_WRITE_EXTERNAL_STORAGE = 5;

    @AfterViews
    void setViews() {
        switch (Type) {
            case 1:
                setBarTitle("领导批示", Gravity.CENTER);
                mRl_time.setVisibility(View.GONE);
                mTv_remark.setText("批示内容: ");
                mEt_remark.setFocusable(true);
                mLl_photo.setVisibility(View.GONE);
                mRl_btn.setVisibility(View.VISIBLE);
                break;
            case 2:
                setBarTitle("添加活动记录", Gravity.CENTER);
                mRl_time.setVisibility(View.VISIBLE);
                mTv_timeTitle.setText("活动时间: ");
                mTv_remark.setText("活动内容: ");
                mEt_remark.setFocusable(true);
                mLl_photo.setVisibility(View.VISIBLE);
                mRl_btn.setVisibility(View.VISIBLE);
                break;
            case 3:
                setBarTitle("活动结束申请", Gravity.CENTER);
                mRl_time.setVisibility(View.VISIBLE);
                mTv_timeTitle.setText("活动结束申请时间: ");
                mTv_remark.setText("备注: ");
                mEt_remark.setFocusable(true);
                mLl_photo.setVisibility(View.GONE);
                mRl_btn.setVisibility(View.VISIBLE);
                break;
            case 4:
                setBarTitle("活动延期申请", Gravity.CENTER);
                mRl_time.setVisibility(View.VISIBLE);
                mTv_timeTitle.setText("活动延期申请时间: ");
                mTv_remark.setText("备注: ");
                mEt_remark.setFocusable(true);
                mLl_photo.setVisibility(View.GONE);
                mRl_btn.setVisibility(View.VISIBLE);
                break;
            case 5:
                setBarTitle("活动批示", Gravity.CENTER);
                mRl_time.setVisibility(View.GONE);
                mTv_remark.setText("批示内容: ");
                mEt_remark.setFocusable(true);
                mLl_photo.setVisibility(View.GONE);
                mRl_btn.setVisibility(View.VISIBLE);
                break;
            case 6:
                setBarTitle("活动记录详情", Gravity.CENTER);
                mRl_time.setVisibility(View.VISIBLE);
                mTv_timeTitle.setText("活动时间: ");
                mTv_remark.setText("活动内容: ");
                mEt_remark.setFocusable(false);
                mLl_photo.setVisibility(View.VISIBLE);
                mIv_add.setVisibility(View.GONE);
                mRl_btn.setVisibility(View.GONE);
                // Detail must be parsed before initView, which reads every field it shows from
                // actiRecord.
                Gson gson = new Gson(); //需要转化一下
                actiRecord = gson.fromJson(Detail, ActionDetail.ActiRecord.class);
                initView();
                break;
            case 7:
                setBarTitle("活动记录修改", Gravity.CENTER);
                mRl_time.setVisibility(View.VISIBLE);
                mTv_timeTitle.setText("活动时间: ");
                mTv_remark.setText("活动内容: ");
                mEt_remark.setFocusable(true);
                mLl_photo.setVisibility(View.VISIBLE);
                // The add icon is hidden in edit mode, but photoChoose still opens because it only
                // blocks Type 6.
                mIv_add.setVisibility(View.GONE);
                mRl_btn.setVisibility(View.VISIBLE);
                Gson gson2 = new Gson(); //需要转化一下
                actiRecord = gson2.fromJson(Detail, ActionDetail.ActiRecord.class);
                initView();
                break;
        }
    }

    private void initView() {
        mTv_time.setText(actiRecord.getActiStartDate());
        mEt_remark.setText(actiRecord.getActiContent());
        String url = actiRecord.getPhotoUri();
        if (!url.startsWith("http")) {
            url = Constants.HOST_API + url;
        }
        Picasso.with(this).load(url).into(mIv_photo);
    }

    /**
     * 选择时间
     */
    @Click(R.id.rl_time)
    void timeChoose() {
        // Guards the read-only detail mode, since the time row is still visible there.
        if (Type == 6) { //详情不可更改
            return;
        }
        final Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);

        // now keeps the current month, day and time with the year forced to 2000; it is passed as
        // the range start, with null as the end.
        now.set(Calendar.YEAR, 2000);
        TimePickerView pvTime = new TimePickerBuilder(this, (date, view) -> {
            // The chosen date is stored as "yyyy-MM-dd HH:mm:ss" text, and saveData later sends
            // that text as the time value; the boolean array shows the year to minute columns and
            // hides seconds.
            mTv_time.setText(DateUtil.dateToStr("yyyy-MM-dd HH:mm:ss", date));
            now.setTime(date);
        }).setRangDate(now, null).setType(new boolean[]{true, true, true, true, true, false}).build();
        // A fresh Calendar already holds the current year, so the picker opens on the current date
        // and time.
        Calendar set = Calendar.getInstance();
        set.set(Calendar.YEAR, nowYear); //设置当前时间
        pvTime.setDate(set);
        pvTime.show();
    }

    /**
     * 选择图片
     */
    @Click(R.id.ll_photo)
    void photoChoose() {
        if (Type == 6) { //详情不可更改
            return;
        }
        String[] arrayStrings = {"选择本地图片", "拍照"};
        // Index 0 is the gallery entry and index 1 is the camera entry, in the order of
        // arrayStrings.
        new AlertDialog.Builder(this).setItems(arrayStrings, (d, w) -> {
            switch (w) {
                case 0:
                    // The picker activity reports back under IMAGE_REQUEST_CODE with its chosen
                    // items in the "mSelItems" extra.
                    Map<String, Object> reqParams = new HashMap<>(); //单选
                    reqParams.put("singleSelect", true);
                    reqParams.put("limitCount", 0);
                    openActivityForResult(PhotoFolderSelectActivity_.class, IMAGE_REQUEST_CODE, reqParams);
                    break;
                case 1:
                    //获取拍照权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Permissions are chained camera, then storage, then the camera app, and
                        // onRequestPermissionsResult continues the chain; below Android M both
                        // checks are skipped and the camera opens directly.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
                    } else {
                        checkWriteReadPermissions();
                    }
                    break;
            }
        }).show();
    }

    /**
     * checkSelfPermission and requestPermissions are API 23 calls, reached only behind the SDK_INT
     * check; only READ is checked, but READ and WRITE are requested together.
     */
    @SuppressLint("NewApi")
    private void checkWriteReadPermissions() {
        //读写SD卡
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_READ_WRITE_EXTERNAL_STORAGE);
        } else {
            openStartCamare();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, which for the storage request is READ; a denial
        // ends the chain with no message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                checkWriteReadPermissions();
            } else if (requestCode == REQUEST_CODE_READ_WRITE_EXTERNAL_STORAGE) {
                openStartCamare();
            }
        }
    }

    private void openStartCamare() { //打开摄像头进行拍照
        // When hasOperOnceTime returns true, the camera is not launched.
        if (hasOperOnceTime()) {
            return;
        }
        // No output URI is passed, so the camera app returns a small bitmap in the "data" extra,
        // which the CAMERA_REQUEST_CODE branch saves itself.
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(imageCaptureIntent, CAMERA_REQUEST_CODE);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled; the list is replaced by the returned items and the
        // first one is shown in place of the add icon.
        if (resultCode == RESULT_OK && IMAGE_REQUEST_CODE == requestCode) {
            List<PicItem> mSelItems = data.getParcelableArrayListExtra("mSelItems");
            if (!miniPicItem.isEmpty() && "default_selector010".equals(miniPicItem.get(miniPicItem.size() - 1).getName())) {
                miniPicItem.remove(miniPicItem.size() - 1);
            }
            miniPicItem.clear();
            miniPicItem.addAll(mSelItems);
            if (!miniPicItem.isEmpty()) {
                mIv_add.setVisibility(View.GONE);
                File file = new File(miniPicItem.get(0).getPath());
                Picasso.with(getBaseContext()).load(file).into(mIv_photo);
            }
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            Loger.d("拍摄返回了");
            // The returned bitmap is written as JPEG at quality 80 to external storage under
            // partybuild/image/, named by the yyyyMMddHHmmss time of saving.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            String imageName = df.format(new Date());
            String SDCardRoot = Environment.getExternalStorageDirectory().toString() + File.separator + "partybuild/image/";
            String imagePath = SDCardRoot + imageName + ".jpg";
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File file = new File(imagePath);
                    // Creates partybuild/image/ on first use; without it the FileOutputStream
                    // would throw FileNotFoundException.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bos.flush();
                    bos.close();
                    // Later uploads read the saved file's path, so the PicItem points at the JPEG
                    // on disk rather than at the bitmap.
                    PicItem picItem = new PicItem(imageName, imagePath);
                    if (!miniPicItem.isEmpty() && "default_selector010".equals(miniPicItem.get(miniPicItem.size() - 1).getName())) {
                        miniPicItem.remove(miniPicItem.size() - 1);
                    }
                    miniPicItem.clear();
                    miniPicItem.add(picItem);
                    if (!miniPicItem.isEmpty()) {
                        mIv_add.setVisibility(View.GONE);
                        File file2 = new File(miniPicItem.get(0).getPath());
                        Picasso.with(getBaseContext()).load(file2).into(mIv_photo);
                    }
                } else {
                    // showToastInUI is used on every failure path here, and the list is left
                    // unchanged.
                    showToastInUI("保存失败，SD卡无效");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showToastInUI("保存失败");
            } catch (IOException e) {
                e.printStackTrace();
                showToastInUI("保存失败");
            }
        } else if (PREVIEW_REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            // Replaces the list with the "miniPicItem" extra, without reloading mIv_photo.
            List<PicItem> selImageList = data.getParcelableArrayListExtra("miniPicItem");
            miniPicItem.clear();
            miniPicItem.addAll(selImageList);
        }
    }

    @Click(R.id.bar_tv_left)
    void cancel() {
        // Closes the screen without saving anything.
        finish();
    }

    /**
     * 保存
     */
    @Click(R.id.btn_complete)
    void saveData() {
        // Both values are trimmed, so text made only of spaces counts as empty and fails the
        // checks below.
        String content = mEt_remark.getText().toString().trim();
        String time = mTv_time.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        String url = "";
        switch (Type) {
            case 1:
                if (content.isEmpty()) {
                    ToastUtils.showShort(ActionAddActivity.this, "请填写批示内容");
                } else {
                    // A leader instruction sends the activity id together with the text as
                    // "instructor".
                    url = Constants.saveActiInstruction;
                    params.put("id", Id);
                    params.put("instructor", content);
                    submitData(url, params);
                }
                break;
            case 2:
                if (time.isEmpty()) {
                    ToastUtils.showShort(ActionAddActivity.this, "请选择活动时间");
                } else if (content.isEmpty()) {
                    ToastUtils.showShort(ActionAddActivity.this, "请填写活动内容");
                } else if (miniPicItem.isEmpty()) {
                    ToastUtils.showShort(ActionAddActivity.this, "请添加活动照片");
                } else {
                    // Adding a record needs a time, content and a photo; the photo goes up first,
                    // and parseAddPic posts the record with the uri it gets back.
                    addPicToServer(); //记录同时，需要上传图片
                }
                break;
            case 3:
                if (time.isEmpty()) {
                    ToastUtils.showShort(ActionAddActivity.this, "请选择活动结束时间");
                } else if (content.isEmpty()) {
                    ToastUtils.showShort(ActionAddActivity.this, "请填写备注信息");
                } else {
                    // Types 3 and 4 post to the same applyDelay URL and differ in "type", 1 for
                    // the end application and 0 for delay; Type 4 also sends Id as "id".
                    url = Constants.applyDelay;
                    params.put("actiId", Id);
                    params.put("delayDate", time);
                    params.put("reason", content);
                    params.put("type", 1);
                    submitData(url, params);
                }
                break;
            case 4:
                if (time.isEmpty()) {
                    ToastUtils.showShort(ActionAddActivity.this, "请选择活动延期时间");
                } else if (content.isEmpty()) {
                    ToastUtils.showShort(ActionAddActivity.this, "请填写备注信息");
                } else {
                    url = Constants.applyDelay;
                    params.put("id", Id);
                    params.put("actiId", Id);
                    params.put("delayDate", time);
                    params.put("reason", content);
                    params.put("type", 0);
                    submitData(url, params);
                }
                break;
            case 5:
                if (content.isEmpty()) {
                    ToastUtils.showShort(ActionAddActivity.this, "请填写批示内容");
                } else {
                    // A record instruction sends Id with the text as "content" to
                    // saveActiRecInstruction.
                    url = Constants.saveActiRecInstruction;
                    params.put("id", Id);
                    params.put("content", content);
                    submitData(url, params);
                }
                break;
            case 7:
                if (time.isEmpty()) {
                    ToastUtils.showShort(ActionAddActivity.this, "请选择活动时间");
                } else if (content.isEmpty()) {
                    ToastUtils.showShort(ActionAddActivity.this, "请填写活动内容");
                } else if (miniPicItem.isEmpty()) { //本地没有修改照片
                    url = Constants.saveActiRecord;
                    params.put("id", actiRecord.getId());
                    params.put("actiId", Id);
                    params.put("actiStartDate", time);
                    params.put("actiContent", content);
                    params.put("photoUri", actiRecord.getPhotoUri());
                    submitData(url, params);
                } else {
                    addPicToServer(); //记录同时，需要上传图片
                }
                break;
            // Type 6 and unknown Types do nothing; the button is hidden for Type 6 anyway.
            default:
                break;
        }

    }

    /**
     * 上传图片
     */
    @Background(id = "ActionAddActivity_addPicToServer")
    protected void addPicToServer() {
        // Items with an empty path are skipped, so only real files are sent.
        MSaveList<File> listFile = new MSaveList<>();
        for (PicItem item : miniPicItem) {
            if (!TextUtils.isEmpty(item.getPath())) {
                File file = new File(item.getPath());
                listFile.add(file);
            }
        }
        // Runs on the background executor, so this blocking network call stays off the UI thread;
        // the connect and read timeouts are raised only for this upload.
        RetrofitUtil retrofitUtil = getRetrofitUtil(); // 设置连接参数
        retrofitUtil.setReadTimeout(2000000); // 此部分情况特殊配置大一些
        retrofitUtil.setConnectTimeout(2000000);
        // The stored token goes into the query string of the upload URL.
        String url = Constants.uploadFile + "?token=" + myPrefs.token().get();
        String json = NetHelper.postMultiPic(url, retrofitUtil.setRetrofit(), listFile,
                "ActionBranch"); // 返回图片
        // When checkException returns true, parsing stops here and no record is posted.
        if (checkException(json)) { // 检测Http访问结果
            return;
        }
        parseAddPic(json); // 解析图片上传返回Data
    }

    /**
     * Called on the background thread, so UI feedback goes through showToastInUI; optInt turns a
     * missing status into 0, which fails the "1" check.
     */
    private void parseAddPic(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            String status = "" + obj.optInt("status");
            if ("1".equals(status)) {
                String data = obj.optString("data");
                if (data != null) {
                    // "data" is parsed as array text and only the first element's "uri" is used:
                    // {"status":1,"data":[{"uri":"/a.jpg"}]} posts "/a.jpg" as photoUri, and an
                    // array given as a real JSON array also works because optString returns its
                    // text.
                    JSONArray array = new JSONArray(data);
                    JSONObject element = array.getJSONObject(0);
                    String imageUrl = element.optString("uri");
                    //请求参数
                    Map<String, Object> params = new HashMap<>();
                    String content = mEt_remark.getText().toString().trim();
                    String time = mTv_time.getText().toString().trim();
                    String url = Constants.saveActiRecord;
                    // Only an edit sends the record's id; adding a record (Type 2) omits it.
                    if (Type == 7) {
                        params.put("id", actiRecord.getId());
                    }
                    params.put("actiId", Id);
                    params.put("actiStartDate", time);
                    params.put("actiContent", content);
                    params.put("photoUri", imageUrl);
                    submitData(url, params);
                }
            } else {
                // Shows the server's "desc" text and dismisses the progress dialog, so the user
                // can try again.
                showToastInUI(obj.optString("desc"));
                dismissProgressDialog();
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("图片上传失败！");
            dismissProgressDialog();
        }
    }

    /**
     * 提交数据
     */
    @Background(id = "ActionAddActivity_submitData")
    void submitData(String url, Map<String, Object> params) {
        String json = NetHelper.postByFieldMap(url, getRetrofit(), params); // 返回数据
        if (checkException(json)) { // 检测Http访问结果
            return;
        }
        parseMessages(json); // 解析返回Data
    }

    /**
     * Status 1 shows "desc" and finishes the screen; any other status shows "desc" and keeps the
     * form open; a JSON error is only logged.
     */
    @UiThread
    void parseMessages(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            String status = "" + obj.optInt("status");
            if ("1".equals(status)) {
                showToastInUI(obj.optString("desc"));
                finish();
            } else {
                showToastInUI(obj.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels queued or running submitData tasks by their id, interrupting any that are
        // running, so none of them reply after the screen is gone.
        BackgroundExecutor.cancelAll("ActionAddActivity_submitData", true);
    }
}
