/*
 * Collects pictures and videos for a publishing screen in a grid, then uploads the local ones and
 * passes the resulting file ids to the subclass, which finishes the submit. Media comes in from a
 * folder picker, the camera, the system video picker or the video recorder, and is viewed or
 * removed through a preview screen. The list miniPicItem feeds the grid and the submit step alike,
 * and it holds a sentinel entry named "default_selector010" that acts as the add button.
 * Submitting runs subDataToServe, then addPicToServer and parseAddPic on a background thread when
 * local files exist, then addFormToServer and finally the subclass's addOtherData.
 * setBasePicConfigerBuilder must come before setViews, and setViews must come after view
 * injection, because setPhotoRecy reads the layout settings once.
 */
package cn.brilelix.partybuild.ui.base.activity;

import cn.brilelix.partybuild.net.Constants;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.RetrofitUtil;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.activity.PhotoFolderSelectActivity_;
import cn.brilelix.partybuild.picture.activity.SelectPreviewActivity_;
import cn.brilelix.partybuild.picture.adapter.PhotoMiniAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.data.Attachment;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于图片的发布类
 */
@EActivity
public abstract class BasePicVideoActivity extends ToolBarBaseActivity implements BaseAdapter.AdapterItemClickListen {

    /**
     * Request codes tell results and permission answers apart in onActivityResult and
     * onRequestPermissionsResult, so every value here must stay distinct.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int PREVIEW_REQUEST_CODE = 2;
    private static final int VIDEO_REQUEST_CODE = 3;
    private static final int REQUEST_CODE_CAMERA = 4;
    private static final int REQUEST_CODE_READ_WRITE_EXTERNAL_STORAGE = 5;
    //拍摄视频
    private static final int VIDEO_TAKE_CODE = 6;

    @ViewById(R.id.photo_recy)
    protected RecyclerView photoRecy;

    /**
     * Built in setPhotoRecy, so any call that notifies it, such as resetPicItems, throws a
     * NullPointerException if it runs before setViews.
     */
    private PhotoMiniAdapter mPhotoMiniAdapter;

    /**
     * Backs the grid: the same list object is handed to the adapter, and each change is followed
     * by notifyDataSetChanged. Items with fileId 0 are local and not yet uploaded, a nonzero
     * fileId marks a file already on the server, and at most one sentinel named
     * "default_selector010" sits at the end or at the start, depending on the config.
     */
    private ArrayList<PicItem> miniPicItem = new ArrayList<PicItem>();

    /**
     * Rebuilt on each subDataToServe call to hold only the items that still need uploading.
     */
    private ArrayList<PicItem> localPicItem = new ArrayList<PicItem>();

    /**
     * Dialog entries: local pictures, take a photo, local video, record video. Their order must
     * match switch cases 0 to 3 in onAdapterItemClickListen.
     */
    private String[] items = new String[]{"选择本地图片", "拍照", "选择本地视频", "录制视频"};

    /**
     * Comma-joined server ids sent as "fileIds". For example, ids 12 and 34 become "12,34" once
     * the trailing comma is stripped. It is emptied at the start of every submit.
     */
    private StringBuilder fileIds = new StringBuilder();

    /**
     * Filled by parseAddVideo in the same comma-joined form as fileIds.
     */
    private StringBuilder videoFileIds = new StringBuilder();

    /**
     * Default settings until a subclass calls setBasePicConfigerBuilder. Span count, add icon and
     * the read-only flag are read once in setPhotoRecy, and the other flags are read each time
     * they are used.
     */
    private BasePicConfigerBuilder mBasePicConfigerBuilder = new BasePicConfigerBuilder();

    /**
     * Runs parallel to fileIds with one Attachment per id: the stored path for items already on
     * the server, and the returned uri for newly uploaded files.
     */
    private ArrayList<Attachment> mAttachments = new ArrayList<Attachment>();

    //视频路径
    private String tmpVideoPath;

    /**
     * The sentinel is added before the adapter is built, so the first render already shows the add
     * button.
     */
    protected void setViews() {
        setDefaultSelector();
        setPhotoRecy();
    }

    private void setPhotoRecy() {
        // The grid column count and the adapter's span both come from the config, so the two stay
        // in step.
        photoRecy.setLayoutManager(new GridLayoutManager(this, mBasePicConfigerBuilder.getSpanPicCount()));
        mPhotoMiniAdapter = new PhotoMiniAdapter(this, miniPicItem, mBasePicConfigerBuilder.getSpanPicCount());
        // In read-only mode no delete handler is set, so items cannot be removed.
        if (!mBasePicConfigerBuilder.isOnlyReadablePic()) {
            mPhotoMiniAdapter.setHandleDel(new PhotoMiniAdapter.HandleDel() {
                @Override
                public void handleDel(PicItem picItem) {
                    // A local item (fileId 0) is dropped right away. An uploaded item is removed
                    // only after detFromServer and parseDelMessages confirm the server deleted it.
                    if (picItem.getFileId() == 0) {
                        miniPicItem.remove(picItem);
                        mPhotoMiniAdapter.notifyDataSetChanged();
                        updatePictureSizeListener();
                    } else {
                        detFromServer(picItem);
                    }
                }
            });
        }
        // Zero means no custom icon, so the adapter keeps its own default.
        if (mBasePicConfigerBuilder.getDefaultAddPicIcon() != 0) {
            mPhotoMiniAdapter.setDefResId(mBasePicConfigerBuilder.getDefaultAddPicIcon());
        }
        photoRecy.setAdapter(mPhotoMiniAdapter);
        // setPadding takes raw pixels, not dp.
        photoRecy.setPadding(3, 3, 3, 3);
        // Routes taps on grid items, the sentinel included, to onAdapterItemClickListen.
        mPhotoMiniAdapter.setAdapterItemClickListen(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // Camera permission is the first link of a chain: once granted, the storage check
                // follows, and only then does the camera open. Each entry in the arrays is handled
                // separately.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        checkWriteReadPermissions();
                    } else {
                        showToastInUI("未允许拍照权限！");
                    }
                }
                break;
            case REQUEST_CODE_READ_WRITE_EXTERNAL_STORAGE:
                // This request asks for two permissions, so the loop can reach openStartCamare
                // once for each granted entry. That method returns early whenever
                // hasOperOnceTime() reports true.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        openStartCamare();
                    } else {  //permission denied
                        showToastInUI("拒绝了读写权限，更新失败！");
                    }
                }
                break;
            default:
                // Any other request code is left to the parent activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void setDefaultSelector() {
        // When the add menu is hidden, no sentinel is ever inserted, so users cannot add items
        // from the grid.
        if (mBasePicConfigerBuilder.isHideAddPicMenu()) {
            return;
        }
        PicItem item = new PicItem();
        item.setName("default_selector010");
        // Only the first-position mode checks for an existing sentinel. In append mode, callers
        // remove the trailing sentinel before adding items and calling this again, which keeps
        // exactly one at the end.
        if (mBasePicConfigerBuilder.isAddMenuIsFirstPic()) {
            if (miniPicItem.size() > 0 && "default_selector010".equals(miniPicItem.get(0).getName())) {
                return;
            }
            miniPicItem.add(0, item);
        } else {
            miniPicItem.add(item);
        }
    }


    @Override
    protected void onDestroy() {
        // The ids must match the @Background ids below. true lets tasks already running be
        // interrupted when the screen is torn down.
        BackgroundExecutor.cancelAll("BasePicVideoActivity_detFromServer", true);
        BackgroundExecutor.cancelAll("BasePicVideoActivity_addPicToServer", true);
        BackgroundExecutor.cancelAll("BasePicVideoActivity_addVideoToServer", true);
        BackgroundExecutor.cancelAll("BasePicVideoActivity_addFormToServer", true);
        super.onDestroy();
    }

    //查询媒体文件时使用的列
    String[] videoColumns = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.SIZE
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch below acts only on RESULT_OK. The adding branches share one sequence: drop
        // the trailing sentinel, clear the list when only one item is allowed, add the new item,
        // re-add the sentinel, notify the adapter, then call updatePictureSizeListener.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == IMAGE_REQUEST_CODE) {
            // The folder picker returns its selection under "mSelItems".
            ArrayList<PicItem> items = data.getParcelableArrayListExtra("mSelItems");
            if (!miniPicItem.isEmpty() && "default_selector010".equals(miniPicItem.get(miniPicItem.size() - 1).getName())) {
                miniPicItem.remove(miniPicItem.size() - 1);
            }
            // In single-choice mode the new selection replaces everything already in the list.
            if (mBasePicConfigerBuilder.isSingleChoisePic()) {
                miniPicItem.clear();
            }
            miniPicItem.addAll(items);
            setDefaultSelector();
            mPhotoMiniAdapter.notifyDataSetChanged();
            updatePictureSizeListener();
        } else if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
            Loger.d("拍摄返回了");
            // Without EXTRA_OUTPUT the camera returns only a small Bitmap in the "data" extra, and
            // that Bitmap is what gets saved below.
            Bitmap photo = (Bitmap) data.getExtras().get("data");

            String fileName;
            //使用format格式转换时间
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date dt = new Date();
            fileName = format.format(dt);
            String path = Environment.getExternalStorageDirectory().toString() + File.separator + "partybuild/image/";
            path += (fileName + ".jpg");
            try {
                // The JPEG is written only when external storage is mounted. Otherwise a toast is
                // shown and the list stays as it was.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {

                    File file = new File(path);
                    // Missing folders under partybuild/image/ are created so that the
                    // FileOutputStream can open the file.
                    if (!file.getParentFile().exists())
                        file.getParentFile().mkdirs();
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    // Quality 80 on the 0 to 100 JPEG scale.
                    photo.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bos.flush();
                    bos.close();
                    PicItem item = new PicItem(fileName, path);
                    if (!miniPicItem.isEmpty() && "default_selector010".equals(miniPicItem.get(miniPicItem.size() - 1).getName())) {
                        miniPicItem.remove(miniPicItem.size() - 1);
                    }
                    if (mBasePicConfigerBuilder.isSingleChoisePic()) {
                        miniPicItem.clear();
                    }
                    miniPicItem.add(item);
                    setDefaultSelector();
                    mPhotoMiniAdapter.notifyDataSetChanged();
                    updatePictureSizeListener();
                } else {
                    showToastInUI("保存失败，SD卡无效");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showToastInUI("保存失败");
            } catch (IOException e) {
                e.printStackTrace();
                showToastInUI("保存失败");
            }
        } else if (resultCode == RESULT_OK && requestCode == PREVIEW_REQUEST_CODE) {
            // The preview screen sends back the whole edited list, which replaces the current one.
            // The sentinel was stripped before the preview opened, so setDefaultSelector puts it
            // back.
            ArrayList<PicItem> items = data.getParcelableArrayListExtra("miniPicItem");
            miniPicItem.clear();
            miniPicItem.addAll(items);
            setDefaultSelector();
            mPhotoMiniAdapter.notifyDataSetChanged();
            updatePictureSizeListener();
        } else if (resultCode == RESULT_OK && requestCode == VIDEO_REQUEST_CODE) {
            try {
                Uri uri = data.getData();
                // The file path comes from the DATA column. The cursor below is used only to
                // confirm that the URI resolves to a row before the item is added.
                String path = getRealPathFromURI(uri);
                File video = new File(path);

                Cursor cursor;
                // Up to Android 9 every column is queried. Newer versions query only the
                // videoColumns projection.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    cursor = getContentResolver().query(uri, null, null, null, null);
                } else {
                    cursor = getContentResolver().query(uri,
                            videoColumns, null,
                            null, null);
                }
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String fileName = video.getName();
                        PicItem item = new PicItem(fileName, path);
                        if (!miniPicItem.isEmpty() && "default_selector010".equals(miniPicItem.get(miniPicItem.size() - 1).getName())) {
                            miniPicItem.remove(miniPicItem.size() - 1);
                        }
                        if (mBasePicConfigerBuilder.isSingleChoisePic()) {
                            miniPicItem.clear();
                        }
                        miniPicItem.add(item);
                        setDefaultSelector();
                        mPhotoMiniAdapter.notifyDataSetChanged();
                        updatePictureSizeListener();
                    }
                    cursor.close();
                }


            } catch (Exception e) {
                Log.v("Exception", e.toString());
            } catch (OutOfMemoryError e) {
                Log.v("OutOfMemoryError", e.toString());
            }
        } else if (resultCode == RESULT_OK && requestCode == VIDEO_TAKE_CODE) {
            Uri uri = data.getData();
            ContentResolver cr = this.getContentResolver();
            // For a recorded video the returned URI's row is read. Only the DATA path goes into
            // the new item.
            Cursor cursor = cr.query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int _id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    String _path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    long _size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    Log.e("size ", _size + "");
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    Bitmap thumbnailBitmap = MediaStore.Video.Thumbnails
                            .getThumbnail(cr, cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)),
                                    MediaStore.Video.Thumbnails.MICRO_KIND,
                                    null);
                    Bitmap thumbnailBitmap1 = ThumbnailUtils.createVideoThumbnail(
                            path,
                            MediaStore.Video.Thumbnails.MICRO_KIND);

                    // The item name is the file name taken from the DATA path.
                    String fileName = new File(_path).getName();
                    PicItem item = new PicItem(fileName, _path);
                    if (!miniPicItem.isEmpty() && "default_selector010".equals(miniPicItem.get(miniPicItem.size() - 1).getName())) {
                        miniPicItem.remove(miniPicItem.size() - 1);
                    }
                    if (mBasePicConfigerBuilder.isSingleChoisePic()) {
                        miniPicItem.clear();
                    }
                    miniPicItem.add(item);
                    setDefaultSelector();
                    mPhotoMiniAdapter.notifyDataSetChanged();
                    updatePictureSizeListener();
                }
                cursor.close();
            }
        }
    }

    @SuppressLint("NewApi")
    private void checkWriteReadPermissions() {
        // Only READ_EXTERNAL_STORAGE is checked, but when it is missing both read and write are
        // requested. If it is already granted, the camera opens directly.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_READ_WRITE_EXTERNAL_STORAGE);
        } else {
            openStartCamare();
        }
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        if (object instanceof PicItem) {
            PicItem item = (PicItem) object;
            // A tap on the sentinel opens the add dialog. A tap on any other item opens the
            // preview screen.
            if ("default_selector010".equals(item.getName())) { //添加
                // A limit of 0 means no limit. With a limit of 9 and 9 real items, a toast appears
                // and the dialog does not open.
                if (mBasePicConfigerBuilder.getLimitPicCount() != 0 && getMiniPicItemRealSize() >= mBasePicConfigerBuilder.getLimitPicCount()) {
                    showToastInUI("最多选择" + mBasePicConfigerBuilder.getLimitPicCount() + "张图片!");
                    return;
                }
                new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(DialogInterface arg0, int index) {
                        int SDKVersions = Build.VERSION.SDK_INT;
                        switch (index) {
                            case 0:
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("singleSelect", mBasePicConfigerBuilder.isSingleChoisePic());
                                // Passes how many more items may be picked. For example, a limit
                                // of 9 with 4 items chosen gives 5, and 0 still means unlimited.
                                map.put("limitCount", mBasePicConfigerBuilder.getLimitPicCount() == 0 ? 0 : mBasePicConfigerBuilder.getLimitPicCount() - getMiniPicItemRealSize());
                                openActivityForResult(PhotoFolderSelectActivity_.class, IMAGE_REQUEST_CODE, map);
                                break;
                            case 1:
                                // Runtime camera permission is requested only from Android 6 on.
                                // Older versions go straight to the storage check.
                                if (SDKVersions >= Build.VERSION_CODES.M) {
                                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
                                    } else {
                                        checkWriteReadPermissions();
                                    }
                                } else {
                                    checkWriteReadPermissions();
                                }
                                break;
                            case 2: {
                                Intent intentVideo = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(Intent.createChooser(intentVideo, "选择要导入的视频"), VIDEO_REQUEST_CODE);
                                break;
                            }
                            case 3:
                                Intent intentV = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                // Asks for high quality, a 10 * 1024 * 1024 = 10485760 byte size
                                // cap and a 15 second duration cap.
                                intentV.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                intentV.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 10 * 1024 * 1024L);
                                intentV.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
                                startActivityForResult(intentV, VIDEO_TAKE_CODE);
                                break;
                        }
                    }
                }).show();
            } else {
                // The preview gets a copy with the trailing sentinel removed, and index is the
                // tapped item's position in that copy.
                ArrayList<PicItem> list = new ArrayList<PicItem>();
                list.addAll(miniPicItem);
                if (!list.isEmpty() && "default_selector010".equals(list.get(list.size() - 1).getName())) {
                    list.remove(list.size() - 1);
                }
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("miniPicItem", list);
                map.put("index", list.indexOf(item));
                // In read-only mode the preview is told via "authority" that editing is not
                // allowed.
                if (mBasePicConfigerBuilder.isOnlyReadablePic()) {
                    map.put("authority", "readable");
                }
                openActivityForResult(SelectPreviewActivity_.class, PREVIEW_REQUEST_CODE, map);
            }
        }
    }


    private void openStartCamare() {
        // Returns without opening the camera whenever hasOperOnceTime() reports true.
        if (hasOperOnceTime()) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    protected void subDataToServe() {
        // The progress dialog stays up until a failure branch or the rest of the submit chain
        // dismisses it.
        showProgressDialog(R.string.please_wait, R.string.submiting);
        localPicItem.clear();
        fileIds.delete(0, fileIds.length());
        mAttachments.clear();
        // Splits the list: the sentinel is skipped, local items are queued for upload, and items
        // already on the server add their id and path right away.
        for (PicItem item : miniPicItem) {
            if ("default_selector010".equals(item.getName())) {
                continue;
            }
            if (item.getFileId() == 0) {
                localPicItem.add(item);
            } else {
                fileIds.append(item.getFileId());
                fileIds.append(",");
                mAttachments.add(new Attachment(item.getPath()));
            }
        }
        // Local files are uploaded first, and parseAddPic then continues on to addFormToServer.
        // Without local files the form is sent directly.
        if (localPicItem.size() > 0) {
            addPicToServer();
        } else {
            if (fileIds.length() > 0) {
                // Strips the trailing comma, for example "12,34," becomes "12,34".
                fileIds.deleteCharAt(fileIds.length() - 1);
            }
            // Only server ids count toward the required picture, so the dialog is closed and
            // nothing is sent when none exist.
            if (mBasePicConfigerBuilder.isMustHasPicture() && fileIds.length() == 0) {
                showToastInUI("请先上传图片！");
                dismissProgressDialog();
            } else {
                addFormToServer();
            }
        }
    }


    @Background(id = "BasePicVideoActivity_addPicToServer")
    protected void addPicToServer() {
        // Runs on a background thread. Items with an empty path are left out of the upload.
        List<File> files = new MSaveList<File>();
        for (PicItem item : localPicItem) {
            if (!TextUtils.isEmpty(item.getPath())) {
                files.add(new File(item.getPath()));
            }
        }
        RetrofitUtil retrofitUtil = getRetrofitUtil();
        retrofitUtil.setReadTimeout(2000000);
        retrofitUtil.setConnectTimeout(2000000);
        // The first entry of the subclass's getReceiveType array is sent as the upload type.
        String receiveType = getReceiveType()[0];
        // The session token from myPrefs is appended to the upload URL as a query parameter.
        String str = NetHelper.postMultiPic(Constants.uploadFile + "?token=" + myPrefs.token().get(), retrofitUtil.setRetrofit(), files, receiveType);
        // When checkException reports a problem, the submit stops here.
        if (checkException(str)) {
            return;
        }
        parseAddPic(str);
    }

    private void parseAddPic(String returnMsg) {
        // A status of 0 counts as failure, and that includes a missing status, since optInt
        // defaults to 0. The server's desc is shown and the dialog is closed.
        try {
            JSONObject jsonObj = new JSONObject(returnMsg);
            if ("0".equals("" + jsonObj.optInt("status"))) {
                showToastInUI(jsonObj.optString("desc"));
                dismissProgressDialog();
                return;
            } else {
                // optString returns an empty string when "data" is missing. Parsing that as a
                // JSONArray throws, which lands in the catch below.
                String resJson = jsonObj.optString("data");
                if (resJson != null) {
                    JSONArray array = new JSONArray(resJson);
                    for (int i = 0, length = array.length(); i < length; i++) {
                        JSONObject item = array.getJSONObject(i);
                        // Appends to the ids collected in subDataToServe, which still end in a
                        // comma. For example, "12," plus uploads 56 and 78 gives "12,56,78" after
                        // the final strip.
                        fileIds.append(item.optLong("fileId"));
                        fileIds.append(",");
                        mAttachments.add(new Attachment(item.optString("uri")));
                    }
                    if (fileIds.length() > 0) {
                        fileIds.deleteCharAt(fileIds.length() - 1);
                    }
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("图片上传失败！");
            dismissProgressDialog();
            return;
        }
        // Reached only after a successful parse, so failed uploads never send the form.
        addFormToServer();
    }

    /**
     * 删除视频文件
     */
    private void deleteTempVedio() {
        // Deletes the file at tmpVideoPath if it exists, then clears the field, so a second call
        // does nothing.
        if (tmpVideoPath != null) {
            Loger.d("删除缓存文件");
            File vedio = new File(tmpVideoPath);
            if (vedio.exists()) {
                vedio.delete();
            }
            tmpVideoPath = null;
        }
    }

    /**
     * Mirrors parseAddPic for video ids, but it calls addFormToServer even after a failure status
     * or a parse error.
     */
    private void parseAddVideo(String returnMsg) {
        try {
            JSONObject jsonObj = new JSONObject(returnMsg);
            if ("0".equals("" + jsonObj.optInt("status"))) {
                showToastInUI(jsonObj.optString("desc"));
                dismissProgressDialog();
            } else {
                String resJson = jsonObj.optString("data");
                if (resJson != null) {
                    JSONArray array = new JSONArray(resJson);
                    for (int i = 0, length = array.length(); i < length; i++) {
                        JSONObject item = array.getJSONObject(i);
                        videoFileIds.append(item.optLong("fileId"));
                        videoFileIds.append(",");
                    }
                    if (videoFileIds.length() > 0) {
                        videoFileIds.deleteCharAt(videoFileIds.length() - 1);
                    }
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            dismissProgressDialog();
        }
        addFormToServer();
    }

    @Background(id = "BasePicVideoActivity_addFormToServer")
    protected void addFormToServer() {
        Map<String, Object> fieldMap = new HashMap<String, Object>();
        // "fileIds" is added only when at least one id exists, and attachments only alongside it
        // when the config asks for them.
        if (fileIds.length() > 0) {
            fieldMap.put("fileIds", fileIds.toString());
            if (mBasePicConfigerBuilder.isNeedAttachment()) {
                fieldMap.put("attachment", mAttachments);
            }
        }
        // The subclass adds its own fields to this map and sends the form.
        addOtherData(fieldMap);
    }

    protected abstract void addOtherData(Map<String, Object> fieldMap);

    /**
     * Only the first element is used, as the upload type in addPicToServer.
     */
    public abstract String[] getReceiveType();

    /**
     * Hook called after every change to the list. By default it does nothing.
     */
    protected void updatePictureSizeListener() {

    }

    @Background(id = "BasePicVideoActivity_detFromServer")
    protected void detFromServer(PicItem item) {
        Map<String, Object> hashmap = new HashMap<String, Object>();
        hashmap.put("fileId", item.getFileId());
        String result = NetHelper.getByFieldMap(Constants.deletePicture, mRetrofit, hashmap);
        if (checkException(result)) {
            return;
        }
        parseDelMessages(result, item);
    }

    @UiThread
    protected void parseDelMessages(String result, PicItem item) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = "" + jsonObject.optInt("status");
            if ("0".equals(status)) {
                showToastInUI("删除失败!");
            } else {
                miniPicItem.remove(item);
                mPhotoMiniAdapter.notifyDataSetChanged();
                updatePictureSizeListener();
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("删除失败!");
        }
    }

    /**
     * Must be called before setViews, because span count, add icon and the read-only flag are read
     * only once there.
     */
    protected void setBasePicConfigerBuilder(BasePicConfigerBuilder builder) {
        mBasePicConfigerBuilder = builder;
    }

    /**
     * 获取除添加按钮外的图片数量
     */
    protected int getMiniPicItemRealSize() {
        int size = 0;
        for (PicItem item : miniPicItem) {
            if (!"default_selector010".equals(item.getName())) {
                size++;
            }
        }
        return size;
    }

    /**
     * A null list is ignored. In append mode the given list should not contain the sentinel,
     * because only first-position mode checks for an existing one.
     */
    protected void resetPicItems(ArrayList<PicItem> items) {
        if (items == null) {
            return;
        }
        miniPicItem.clear();
        miniPicItem.addAll(items);
        setDefaultSelector();
        mPhotoMiniAdapter.notifyDataSetChanged();
        updatePictureSizeListener();
    }


    //获取视频的路径
    public String getRealPathFromURI(Uri contentUri) {
        // Both branches read the DATA column of the first row and return null when the query finds
        // no row. They differ only in the projection, all columns on Android 9 and below and
        // videoColumns above that.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            String[] proj = {MediaStore.Video.Media.DATA};
            Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
            String res = null;
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                res = cursor.getString(column_index);
            }
            cursor.close();
            return res;
        } else {
            Cursor cursor = getContentResolver().query(contentUri,
                    videoColumns,
                    null,
                    null, null);
            String res = null;
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                res = cursor.getString(column_index);
            }
            cursor.close();
            return res;
        }
    }

}
