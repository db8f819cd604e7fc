/*
 * Shows one full-size picture per page in a ViewPager, building each page's view on demand from
 * the item list and removing it when the pager drops it. Every page reports a tap to a single
 * listener that carries no page position, so the receiver cannot tell which picture was tapped.
 */
package cn.brilelix.partybuild.picture.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

/**
 * Pages of whole pictures; a tap on one is reported.
 */
public class ImagePagerAdapterImpl extends PagerAdapter {

    public interface OnImgClickListener {
        void onClick();
    }

    private final ArrayList<PicItem> mItems;
    private final Context mContext;
    private OnImgClickListener mOnImgClickListener;

    public ImagePagerAdapterImpl(ArrayList<PicItem> items, Context context) {
        mItems = items;
        mContext = context;
    }

    public void setOnImgClickListener(OnImgClickListener listener) {
        mOnImgClickListener = listener;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every live page
     * rather than keep any of them, so changes to the item list always show.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView view = new SimpleDraweeView(mContext);
        // The picture's address comes from BaseAdapter.picUri applied to the item's path.
        view.setImageURI(BaseAdapter.picUri(mItems.get(position).getPath()));
        view.setOnClickListener(v -> {
            // The listener is read when the tap happens, not when the page is built, so one set
            // after the pages exist still receives taps.
            if (mOnImgClickListener != null) mOnImgClickListener.onClick();
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
