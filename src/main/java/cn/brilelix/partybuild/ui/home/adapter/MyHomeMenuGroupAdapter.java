/*
 * Shows each menu group as a title over a horizontally paged grid of four entries per page, with
 * dots marking the current page. onBindViewHolder sizes the pager from the ic_all icon's height,
 * then setViewPager splits the group's entries into pages, gives each page a four-column grid with
 * its own MyHomeMenuAdapter, and builds the dots plus a page listener that recolours them. The
 * pager adapter, dots and listener are rebuilt on every bind, so a recycled holder drops the state
 * of its earlier group.
 */
package cn.brilelix.partybuild.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.home.data.HomeMenu;
import cn.brilelix.partybuild.ui.home.data.HomeMenuGroup;
import cn.brilelix.partybuild.ui.pub.adapter.PagerAdapterImpl;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.MSaveList;

import java.util.ArrayList;
import java.util.List;

public class MyHomeMenuGroupAdapter extends BaseAdapter {


    protected int noFocusResId = R.drawable.point_gray;
    protected int focusResId = R.drawable.point_red;

    public MyHomeMenuGroupAdapter(Context cxt, List<HomeMenuGroup> mList) {
        super(cxt, mList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflateViewLayout(viewGroup, R.layout.adapter_home3));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        HomeMenuGroup info = (HomeMenuGroup) mList.get(pos);
        ViewHolder vh = (ViewHolder) viewHolder;
        // A null group returns before any view is touched, so the holder keeps what an earlier
        // bind showed.
        if (info == null) {
            return;
        }
        vh.title.setText(info.getGroupName());
        List<HomeMenu> list = info.getList();
        // Groups with no menus get only their title; the pager and dots of an earlier bind go.
        if (list == null || list.isEmpty()) {
            vh.viewPager.setAdapter(null);
            vh.viewPoints.removeAllViews();
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.viewPager.getLayoutParams();
        Drawable drawable1 = ContextCompat.getDrawable(cxt, R.drawable.ic_all);
        int height1 = drawable1.getIntrinsicHeight();
        // The pager height is one icon height plus 45 dp in pixels, e.g. a 96 px icon gives 96 px
        // plus the converted 45 dp; the params object is changed in place.
        params.height = height1 + DensityUtil.dip2px(cxt, 45);
        setViewPager(vh.viewPager, vh.viewPoints, list);
    }


    private void setViewPager(ViewPager mViewPager, LinearLayout viewPoints, List<HomeMenu> list) {
        // Old page views are removed before the new adapter is set.
        mViewPager.removeAllViews();
        int viewNum;
        // The page count rounds up: 10 entries give 10 / 4 + 1 = 3 pages, while 8 give exactly 2.
        if (list.size() % 4 != 0) {
            viewNum = list.size() / 4 + 1;
        } else {
            viewNum = list.size() / 4;
        }
        ArrayList<View> mViewPager_list = new ArrayList<>();
        for (int i = 0; i < viewNum; i++) {
            // Each page inflates its own layout with no parent; the grid inside gets no padding
            // and four columns.
            View infalte = LayoutInflater.from(cxt).inflate(R.layout.recycleview, null);
            RecyclerView viewById = infalte.findViewById(R.id.recycleview);
            viewById.setPadding(0, 0, 0, 0);
            viewById.setLayoutManager(new GridLayoutManager(cxt, 4));
            List<HomeMenu> subList = new MSaveList<>();
            for (int j = 0; j < 4; j++) {
                // Page i takes entries 4i to 4i+3; on the last page of 10 entries (i = 2), indices
                // 8 and 9 are added and index 10 ends the loop.
                int index = i * 4 + j;
                if (index < list.size()) {
                    subList.add(list.get(index));
                } else {
                    break;
                }
            }
            MyHomeMenuAdapter adapter = new MyHomeMenuAdapter(cxt, subList);
            viewById.setAdapter(adapter);
            mViewPager_list.add(infalte);
        }
        PagerAdapterImpl pagerAdapter = new PagerAdapterImpl(mViewPager_list);
        mViewPager.setAdapter(pagerAdapter);
        // One slot per page; the loop below fills the slots only when there are at least two
        // pages, so a single page shows no dots.
        final View dots[] = new View[viewNum];
        viewPoints.removeAllViews();
        if (viewNum > 1) {
            for (int i = 0; i < viewNum; i++) {
                TextView tv = new TextView(cxt);
                // Dots are 9 by 9 pixels; the margin is set on the same params object after it is
                // attached and applies when the view is laid out.
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(9, 9);
                tv.setLayoutParams(layout);
                layout.rightMargin = DensityUtil.dip2px(cxt, 5);
                dots[i] = tv;
                // The first dot starts selected because the pager starts on page 0.
                if (i == 0) {
                    dots[i].setBackgroundColor(ContextCompat.getColor(cxt, R.color.colorDeepRed));
                } else {
                    dots[i].setBackgroundColor(ContextCompat.getColor(cxt, R.color.colorE0));
                }
                viewPoints.addView(tv);
            }
        }
        // The listener of an earlier bind goes with its dots.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // The selected page's dot turns deep red and all others grey, so each dot's index must
            // match its page's index.
            @Override
            public void onPageSelected(int id) {
                for (int i = 0; i < dots.length; i++) {
                    dots[id].setBackgroundColor(ContextCompat.getColor(cxt, R.color.colorDeepRed));
                    if (id != i) {
                        dots[i].setBackgroundColor(ContextCompat.getColor(cxt, R.color.colorE0));
                    }
                }
            }
        });
    }


    /**
     * Holds the group title, the pager of menu pages and the row of dots.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ViewPager viewPager;
        LinearLayout viewPoints;

        public ViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.title);
            viewPager = view.findViewById(R.id.viewPager);
            viewPoints = view.findViewById(R.id.viewPoints);
        }
    }


}
