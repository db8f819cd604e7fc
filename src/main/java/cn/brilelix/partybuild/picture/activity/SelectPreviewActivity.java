/*
 * Full-screen pager preview of the images passed in the "miniPicItem" extra, starting at index and
 * showing a "current/total" counter. The delete button removes the image on screen. Paths starting
 * with "http" first go to a background server request and are removed only once the response
 * arrives; other paths are removed at once. finish always returns the remaining list under
 * "miniPicItem" with RESULT_OK, so the caller receives any deletions. An image tap closes the
 * preview when clickReturn is set, and in all cases toggles the top bar with an animation.
 */
package cn.brilelix.partybuild.picture.activity;

import cn.brilelix.partybuild.net.Constants;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.adapter.ImagePagerAdapterImpl;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.activity.BaseThemeActivity;
import cn.brilelix.partybuild.ui.pub.commoninterface.AnimationListenerImpl;
import cn.brilelix.partybuild.util.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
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
 * 图片预览
 */
@EActivity(R.layout.activity_select_preview)
public class SelectPreviewActivity extends BaseThemeActivity implements ImagePagerAdapterImpl.OnImgClickListener {

    @ViewById
    ImageView del;
    @ViewById
    TextView count;
    @ViewById
    ViewPager viewPager;
    @ViewById(R.id.bar_root)
    LinearLayout barRoot;
    @Extra
    int index;
    @Extra
    String authority;
    @Extra
    boolean clickReturn;
    private ArrayList<PicItem> miniPicItem;
    /**
     * One-based number of the page shown, so del reads miniPicItem at curPositon - 1; page 0 gives
     * 1.
     */
    private int curPositon = 1;
    private ImagePagerAdapterImpl pagerAdapter;
    /**
     * "readable" hides the delete button and "writeable" shows it; any other value leaves the
     * layout's own visibility.
     */
    public static final String READABLE = "readable";
    public static final String WRITEABLE = "writeable";

    @AfterViews
    void setViews() {
        setAuthority();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        miniPicItem = getIntent().getParcelableArrayListExtra("miniPicItem");
        // Without the extra an empty list is kept, so finish and del still work, but no counter or
        // pager is set up.
        if (miniPicItem == null) {
            miniPicItem = new ArrayList<>();
            return;
        }
        // index is zero-based, so index 2 with 5 items shows "3/5".
        curPositon = index + 1;
        count.setText(curPositon + "/" + miniPicItem.size());
        setViewPage();
    }

    private void setAuthority() {
        if (READABLE.equals(authority)) {
            del.setVisibility(View.GONE);
        }
        if (WRITEABLE.equals(authority)) {
            del.setVisibility(View.VISIBLE);
        }
    }

    private void setViewPage() {
        pagerAdapter = new ImagePagerAdapterImpl(miniPicItem, this);
        pagerAdapter.setOnImgClickListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page positions start at 0, so the counter reads one more than the position.
                curPositon = position + 1;
                count.setText(String.format(Locale.CHINESE, "%d/%d", curPositon, miniPicItem.size()));
            }
        });
    }

    @Click
    void back() {
        finish();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The list is returned even when nothing was deleted, and back reaches this same path.
        intent.putParcelableArrayListExtra("miniPicItem", miniPicItem);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Click
    void del() {
        // Only paths starting with "http" go through the server; the size check keeps get from
        // running on an empty list.
        if (miniPicItem.size() > 0 && miniPicItem.get(curPositon - 1).getPath().startsWith("http")) {
            detFromServer(miniPicItem.get(curPositon - 1));
            return;
        }
        resetView(miniPicItem.isEmpty() ? null : miniPicItem.get(curPositon - 1));
    }

    /**
     * The task id matches the one cancelled in onDestroy.
     */
    @Background(id = "SelectPreviewActivity_detFromServer")
    void detFromServer(PicItem item) {
        Map<String, Object> map = new HashMap<>();
        map.put("fileId", item.getFileId());
        String url = Constants.deletePicture;
        // The request carries the item's fileId; when checkException returns true, nothing is
        // parsed or removed.
        String jsonStr = NetHelper.getByFieldMap(url, mRetrofit, map);
        if (checkException(jsonStr)) {
            return;
        }
        parseMessages(jsonStr, item);
    }

    @UiThread
    void parseMessages(String jsonStr, PicItem item) {
        try {
            JSONObject obj = new JSONObject(jsonStr);
            int status = obj.optInt("status");
            // Any status other than 0 removes the deleted item, whichever is shown now. Status 0,
            // which is also the value when the field is missing, only shows "desc".
            if (!"0".equals("" + status)) {
                resetView(item);
            } else {
                showToastInUI(obj.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @UiThread
    void resetView(PicItem item) {
        // Deleting from a list of 0 or 1 items clears it and closes the preview, so an empty list
        // is returned.
        if (miniPicItem.size() < 2) {
            miniPicItem.clear();
            finish();
            return;
        }
        // The item is removed with remove(Object); curPositon stays the same, so deleting on "3/5"
        // then shows "3/4".
        miniPicItem.remove(item);
        pagerAdapter.notifyDataSetChanged();
        count.setText(String.format(Locale.CHINESE, "%d/%d", curPositon, miniPicItem.size()));
    }

    @Override
    protected void onDestroy() {
        // Cancels a delete request still pending when the activity is destroyed.
        BackgroundExecutor.cancelAll("SelectPreviewActivity_detFromServer", true);
        super.onDestroy();
    }

    @Override
    public void onClick() {
        // With clickReturn set the preview closes, and the bar toggle below still runs.
        if (clickReturn){
            finish();
        }
        // Visibility only changes when each animation ends, so during a show animation the bar
        // still counts as hidden.
        if (barRoot.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.image_bar_show);
            animation.setAnimationListener(new AnimationListenerImpl() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    barRoot.setVisibility(View.VISIBLE);
                }
            });
            barRoot.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.image_bar_hide);
            animation.setAnimationListener(new AnimationListenerImpl() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    barRoot.setVisibility(View.GONE);
                }
            });
            barRoot.startAnimation(animation);
        }
    }
}
