/*
 * Binds a TabLayout to a ViewPager whose pages come from a TabPageAdapter on the activity's
 * fragment manager. A subclass assigns tabLayout and viewPager, calls setUpViews and then fills
 * mTabPageAdapter. The activity registers itself as the tab listener, and its empty callbacks are
 * there to override.
 */
package cn.brilelix.partybuild.ui.base.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cn.brilelix.partybuild.ui.base.adapter.TabPageAdapter;

/**
 * Base of a screen of tabs over a ViewPager of fragments.
 */
public class BaseTabActivity extends ToolBarBaseActivity implements TabLayout.OnTabSelectedListener {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected View segmentation;
    protected ImageView rightImage;
    protected TabPageAdapter mTabPageAdapter;

    /**
     * Must run after tabLayout and viewPager are assigned, since it dereferences both;
     * setupWithViewPager makes the tabs follow the adapter's pages and titles.
     */
    protected void setUpViews() {
        mTabPageAdapter = new TabPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mTabPageAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
    }

    public void setSelectTabIndex(int index) {
        // Because the tabs are linked to the pager in setUpViews, changing the page also selects
        // the matching tab.
        viewPager.setCurrentItem(index);
    }

    public void setRightImage(int resId) {
        // A layout may lack rightImage, and then the call does nothing; otherwise the image is set
        // and made visible.
        if (rightImage == null) return;
        rightImage.setImageResource(resId);
        rightImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
