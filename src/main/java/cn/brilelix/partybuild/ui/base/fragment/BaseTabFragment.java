/*
 * Binds a TabLayout to a ViewPager whose TabPageAdapter uses the child fragment manager, so the
 * pages belong to this fragment and not to its activity. A subclass assigns the views, calls
 * setUpViews and fills mTabPageAdapter.
 */
package cn.brilelix.partybuild.ui.base.fragment;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.adapter.TabPageAdapter;

/**
 * Base of a fragment of tabs over a ViewPager of fragments.
 */
public class BaseTabFragment extends BaseFragment {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected LinearLayout buffer;
    protected TabPageAdapter mTabPageAdapter;

    protected void setUpViews() {
        mTabPageAdapter = new TabPageAdapter(getChildFragmentManager());
        viewPager.setAdapter(mTabPageAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Returns true when the caller should stop: silently for the INTERRUPTED marker, or after a
     * toast and loadError for null or empty text. loadError is BaseFragment's empty hook unless a
     * subclass overrides it.
     */
    public boolean checkListException(String result) {
        if (NetHelper.INTERRUPTED.equals(result)) return true;
        if (result == null || result.isEmpty()) {
            showToastInUI(getActivity(), "请求失败，发生未知错误");
            loadError();
            return true;
        }
        return false;
    }
}
