/*
 * setViews loads the named bucket's pictures, newest first, into mItems, shows them in a ViewPager
 * starting at index, and keeps the check box in step with whether the current page's picture is in
 * selItems. A tap on the box runs toggle, which applies singleSelect and limitCount, resets the
 * box from the list and passes the whole list to the listener.
 */
package cn.brilelix.partybuild.picture.activity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.adapter.ImagePagerAdapterImpl;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;

/**
 * The bucket's pictures one by one from the tapped one, with a box that picks the shown picture within
 * the same rules as the grid; each change of the pick is handed back.
 */
@EFragment(R.layout.fragment_photo_preview)
public class PhotoPreviewFragment extends BaseFragment {
    public static final String TAG = PhotoPreviewFragment.class.getSimpleName();

    public interface SelChangeListener {
        /**
         * Receives the same list instance on every call, not a copy.
         */
        void onSelChange(List<PicItem> selItems);
    }

    @ViewById
    ViewPager viewPager;
    @ViewById
    CheckBox check;
    @FragmentArg
    String name;
    @FragmentArg
    boolean singleSelect;
    @FragmentArg
    int limitCount;
    @FragmentArg
    int index;
    /**
     * Replaced by the argument list when one is passed, so earlier picks show as checked; contains
     * matches items through PicItem.equals.
     */
    ArrayList<PicItem> selItems = new ArrayList<>();
    private final ArrayList<PicItem> mItems = new ArrayList<>();
    private SelChangeListener mSelChangeListener;

    public void setSelChangeListener(SelChangeListener listener) {
        mSelChangeListener = listener;
    }

    @AfterViews
    void setViews() {
        // Sorted newest first; index counts into this order.
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?", new String[]{name}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) mItems.add(new PicItem(cursor.getString(0), cursor.getString(1)));
            cursor.close();
        }
        viewPager.setAdapter(new ImagePagerAdapterImpl(mItems, getActivity()));
        // Each page change re-reads the box state; setChecked does not fire the click listener, so
        // no toggle happens.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                check.setChecked(selItems.contains(mItems.get(position)));
            }
        });
        // A negative index becomes 0; ViewPager itself clamps an index past the end.
        viewPager.setCurrentItem(Math.max(index, 0));
        // With no pictures the box stays unchecked instead of indexing an empty list.
        check.setChecked(!mItems.isEmpty() && selItems.contains(mItems.get(viewPager.getCurrentItem())));
        // A click listener reacts only to taps; the box's own flip is then overwritten by toggle.
        check.setOnClickListener(v -> toggle(mItems.get(viewPager.getCurrentItem())));
    }

    private void toggle(PicItem item) {
        if (selItems.contains(item)) {
            selItems.remove(item);
        } else if (singleSelect) {
            selItems.clear();
            selItems.add(item);
        } else if (limitCount != 0 && selItems.size() >= limitCount) {
            showToastInUI(getActivity(), "最多选择" + limitCount + "张图片!");
        } else {
            selItems.add(item);
        }
        // Set from the list rather than the box, so a refused pick unchecks the box that the tap
        // had flipped.
        check.setChecked(selItems.contains(item));
        if (mSelChangeListener != null) mSelChangeListener.onSelChange(selItems);
    }
}
