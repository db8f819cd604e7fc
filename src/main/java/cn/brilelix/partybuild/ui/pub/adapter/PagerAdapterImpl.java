/*
 * Serves a list of views as ViewPager pages, with each page's key object being the view itself.
 */
package cn.brilelix.partybuild.ui.pub.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages made of the given views.
 */
public class PagerAdapterImpl extends PagerAdapter {
    private final ArrayList<View> mViews;

    public PagerAdapterImpl(ArrayList<View> views) {
        // The list is kept as passed, not copied, so the caller's later edits change the pages.
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position));
        // Returning the view as the key is what lets isViewFromObject match by identity.
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
