/*
 * Shows the images of one media-store bucket in a three-column grid and lets the user pick some of
 * them, then returns the picks to the host activity. After the views are bound, setUpViews
 * attaches the adapter to mItems and starts loadData. loadData queries the media store on a
 * background thread and hands the rows to showItems on the main thread. refreshView rebuilds the
 * adapter's position-to-checked map from mSelItems by matching paths, so it has to run after
 * either list changes. Check taps go to onCheckCliclListener, image taps open a preview that can
 * replace mSelItems, and the confirm item finishes the activity with mSelItems as the result.
 */
package cn.brilelix.partybuild.picture.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.adapter.PhotoAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EFragment(R.layout.recycleview)
@OptionsMenu(R.menu.picture_menu)
public class PhotoSelectFragment extends BaseFragment
        implements PhotoAdapter.CheckCliclListener, BaseAdapter.AdapterItemClickListen {


    @ViewById
    RecyclerView recycleview;
    @ViewById
    LinearLayout buffer;
    @ViewById
    TextView noData;
    /**
     * Its title tracks the pick count, but it is only assigned once the options menu is created,
     * so onCheckCliclListener relies on the menu existing before the first check tap.
     */
    @OptionsMenuItem
    MenuItem confirm;


    /**
     * The adapter holds this same list, so showItems refills it in place, on the main thread,
     * rather than assigning a new list.
     */
    List<PicItem> mItems = new ArrayList<>();
    /**
     * Picks are compared with contains/remove in onCheckCliclListener but by path in refreshView,
     * and the preview fragment's callback replaces the whole list.
     */
    List<PicItem> mSelItems = new ArrayList<>();

    /**
     * Bucket display name used as the query filter, so only images from that one bucket are
     * listed.
     */
    @FragmentArg
    String name;
    @FragmentArg
    int count;
    /**
     * When true, at most one item stays in mSelItems and limitCount is not checked.
     */
    @FragmentArg
    boolean singleSelect;
    /**
     * Maximum picks in multi-select mode, where 0 means no limit; with 9, the tenth add shows a
     * toast and changes nothing.
     */
    @FragmentArg
    int limitCount;

    private PhotoAdapter mPhotoAdapter;


    public static final String TAG = PhotoSelectFragment.class.getSimpleName();

    @AfterViews
    void setUpViews() {
        ((PhotoFolderSelectActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);
        recycleview.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color666));
        recycleview.setPadding(1, 1, 1, 1);
        // Three columns per row, with the grey background and 1px padding around the grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recycleview.setLayoutManager(layoutManager);
        mPhotoAdapter = new PhotoAdapter(getActivity(), mItems);
        mPhotoAdapter.setCheckCliclListener(this);
        mPhotoAdapter.setAdapterItemClickListen(this);
        recycleview.setAdapter(mPhotoAdapter);
        // Started last because showItems and refreshView both call into mPhotoAdapter, which must
        // exist by then.
        loadData();
    }

    /**
     * The task id is what onDestroy cancels, so a query still running when the fragment goes away
     * can be stopped.
     */
    @Background(id = "PhotoSelectFragment_loadData")
    void loadData() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        ContentResolver mContentResolver = getActivity().getApplicationContext().getContentResolver();
        final String[] projectionPhotos = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // The bucket name is bound through the "?" placeholder, so it is passed as a value and not
        // parsed as part of the SQL.
        String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";
        String[] selectionArgs = new String[]{name};
        // Newest photos first, ordered by the date-taken column.
        String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        Cursor mCursor = MediaStore.Images.Media.query(mContentResolver,
                mImageUri,
                projectionPhotos,
                selection, selectionArgs,
                sortOrder);
        // A null cursor is treated as no storage or no images: a toast is shown and refreshView
        // still runs on the current mItems.
        if (mCursor == null) {
            showToastInUI(getActivity(), "请装入SD卡， 或者图库没有照片");
            refreshView();
            return;
        }
        // Rows are collected in a local list so that mItems itself is only changed on the main
        // thread.
        List<PicItem> items = new ArrayList<>();
        // Each row becomes one PicItem holding its display name and file path.
        while (mCursor.moveToNext()) {
            //获取图片的名称
            PicItem item = new PicItem();
            String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            item.setName(name);
            //获取图片的路径
            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            item.setPath(path);
            items.add(item);

        }

        // Close the cursor before showing, because showItems only reads the loaded list.
        mCursor.close();
        showItems(items);
    }

    @UiThread
    void showItems(List<PicItem> items) {
        mItems.clear();
        mItems.addAll(items);
        refreshView();
    }

    @UiThread
    protected void refreshView() {
        // Position i is checked when any picked item has the same path as mItems[i]; the cost is
        // items times picks, so 300 photos with 9 picks means 2700 path compares.
        SparseBooleanArray isSelected = new SparseBooleanArray();
        for (int i = 0; i < mItems.size(); i++) {
            boolean flag = false;
            for (PicItem item : mSelItems) {
                if (item.getPath().equals(mItems.get(i).getPath())) {
                    flag = true;
                    break;
                }
            }
            isSelected.put(i, flag);
        }
        mPhotoAdapter.setIsSelected(isSelected);
        mPhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckCliclListener(PicItem item, int pos) {
        // The adapter's own map is edited in place and then set back before the redraw.
        SparseBooleanArray isSelected = mPhotoAdapter.getIsSelected();
        // Single select: tapping the current pick clears it, while tapping any other item replaces
        // it.
        if (singleSelect) {
            if (mSelItems.contains(item)) {
                mSelItems.remove(item);
            } else {
                mSelItems.clear();
                mSelItems.add(item);
            }
            // Every position except pos is unchecked and pos is flipped, so the grid shows at most
            // one check.
            for (int i = 0; i < isSelected.size(); i++) {
                if (i != pos) {
                    isSelected.put(i, false);
                } else {
                    isSelected.put(i, !isSelected.get(pos));
                }
            }
        } else {
            // Multi select: removing always works, but adding is refused once limitCount picks
            // exist.
            boolean inclue = mSelItems.contains(item);
            if (inclue) {
                mSelItems.remove(item);
                isSelected.put(pos, !isSelected.get(pos));
            } else if (limitCount != 0 && mSelItems.size() >= limitCount) {
                showToastInUI(getActivity(), "最多选择" + limitCount + "张图片!");
            } else {
                mSelItems.add(item);
                isSelected.put(pos, !isSelected.get(pos));
            }

        }
        mPhotoAdapter.setIsSelected(isSelected);
        mPhotoAdapter.notifyDataSetChanged();

        // With 3 picks and limit 9 the title reads "完成(3/9)", with 3 picks in single or unlimited
        // mode "完成(3)", and with none "取消".
        if (mSelItems.size() > 0) {
            if (!singleSelect && limitCount > 0) {
                confirm.setTitle("完成(" + mSelItems.size() + "/" + limitCount + ")");
            } else {
                confirm.setTitle("完成(" + mSelItems.size() + ")");
            }
        } else {
            confirm.setTitle("取消");
        }
    }

    /**
     * Opens a preview of the tapped image, passing the mode, the limit, the image's index in
     * mItems and the current picks; the callback takes the preview's picks and redraws the checks
     * by path.
     */
    @Override
    public void onAdapterItemClickListen(Object data) {
        PhotoPreviewFragment fragment = new PhotoPreviewFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putBoolean("singleSelect", singleSelect);
        bundle.putInt("limitCount", limitCount);
        bundle.putInt("index", mItems.indexOf(data));
        bundle.putParcelableArrayList("selItems", (ArrayList<? extends Parcelable>) mSelItems);
        fragment.setArguments(bundle);
        fragment.setSelChangeListener(selItems -> {
            PhotoSelectFragment.this.mSelItems = selItems;
            refreshView();
        });
        showFragmentCanBackStack(R.id.container, getActivity(), fragment, PhotoPreviewFragment.TAG);
    }

    /**
     * Returns the picks under "mSelItems" with RESULT_OK and closes the host activity; an empty
     * list is also returned as OK, because this same item is titled "取消" when nothing is picked.
     */
    @OptionsItem(R.id.confirm)
    boolean confirm() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("mSelItems", (ArrayList<? extends Parcelable>) mSelItems);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        return false;
    }

    @Override
    public void onDestroy() {
        // Cancels the media query with interruption if it is still running when the fragment is
        // destroyed.
        BackgroundExecutor.cancelAll("PhotoSelectFragment_loadData", true);
        super.onDestroy();
    }
}
