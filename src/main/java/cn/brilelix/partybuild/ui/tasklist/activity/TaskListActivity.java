/*
 * Shows the task list screen, where a two-item segment control picks between basic and pioneer
 * task groups and the tab pager below it shows one list fragment per status label of the chosen
 * group. setUpViews builds the segment entries and the label lists, then loads group 0. Switching
 * segments refills types, rebuilds the adapter's pages from fragments cached by label, and
 * reselects the tab last used in that group. It finds that tab through tabLayoutIndex, which
 * onTabSelected keeps current.
 */
package cn.brilelix.partybuild.ui.tasklist.activity;

import cn.brilelix.partybuild.net.Constants;

import android.os.Bundle;
import android.view.Gravity;

import androidx.fragment.app.Fragment;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.tasklist.fragment.TaskListFragment_;
import cn.brilelix.partybuild.view.segment.SegmentControl;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_tasklist)
public class TaskListActivity extends BaseTabActivity{
    @Extra
    String _title;
    @ViewById
    SegmentControl segmentControl;
    /**
     * Holds one entry per segment, in segment order, and each entry remembers which tab was
     * selected when the user last left that segment.
     */
    private List<SegmentControlType> mSegmentControlTypes = new ArrayList<>();
    private List<String> types =new ArrayList<>();
    private List<String> basicTypes = new ArrayList<>();
    private List<String> pioneerTypes = new ArrayList<>();
    /**
     * Keyed by tab label, so each distinct label gets at most one fragment, and that fragment is
     * reused every time its group is shown again.
     */
    private Map<String,Fragment> cacheFragments = new HashMap<>();

    private int segmentControlIndex;
    private int tabLayoutIndex;

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("任务清单", Gravity.CENTER);
        initSegmentControl();
        // Must run before loadData, which copies from basicTypes or pioneerTypes; if it ran later,
        // those lists would still be empty and no tabs would be built.
        initTypes();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        loadData(0);
    }

    private void initTypes(){
        basicTypes.clear();
        basicTypes.add("待完成");
        basicTypes.add("已完成");
        basicTypes.add("未完成");

        pioneerTypes.clear();
        pioneerTypes.add("当月");
        pioneerTypes.add("历史");
    }

    /**
     * Any index other than 0 selects the pioneer labels; for example, index 1 gives the two tabs
     * 当月 and 历史.
     */
    void loadData(int index){
        types.clear();
        if(index==0){
            types.addAll(basicTypes);
        }else{
            types.addAll(pioneerTypes);
        }
        setTabFragment();
    }

    private void setTabFragment(){
        if (mTabPageAdapter!=null){
            // When types is empty the old pages stay in place instead of being cleared.
            if (types.size()>0){
                mTabPageAdapter.clear();
            }
            for (String itemData:types) {
                Bundle bundle = new Bundle();
                // A cached fragment is reused but gets a fresh arguments bundle below, so its URL
                // and title follow the label it is being added under.
                Fragment fragment = cacheFragments.get(itemData);
                if(fragment==null){
                    fragment = new TaskListFragment_();
                    cacheFragments.put(itemData,fragment);
                }
                // The label picks the query. For example, 已完成 yields Constants.getTaskList +
                // "?taskType=BASE&status=Finished". A label with no matching case gets only _title
                // and no _url.
                switch (itemData) {
                    case "当月":
                        bundle.putString("_url", Constants.getTaskList + "?taskType=VAN&status=CurMonth");
                        break;
                    case "历史":
                        bundle.putString("_url", Constants.getTaskList + "?taskType=VAN&status=History");
                        break;
                    case "待完成":
                        bundle.putString("_url", Constants.getTaskList + "?taskType=BASE&status=WaitFinish");
                        break;
                    case "已完成":
                        bundle.putString("_url", Constants.getTaskList + "?taskType=BASE&status=Finished");
                        break;
                    case "未完成":
                        bundle.putString("_url", Constants.getTaskList + "?taskType=BASE&status=UnFinish");
                        break;
                    default:
                        break;
                }
                bundle.putString("_title", itemData);
                fragment.setArguments(bundle);
                mTabPageAdapter.addFragment(fragment, itemData);
            }
            mTabPageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Records the visible tab so the segment listener can save it for the group being left.
        tabLayoutIndex = tab.getPosition();
    }

    private void initSegmentControl(){
        mSegmentControlTypes.clear();
        mSegmentControlTypes.add(new SegmentControlType("基本任务",0));
        mSegmentControlTypes.add(new SegmentControlType("先锋任务",0));
        segmentControl.setText(mSegmentControlTypes.get(0).getName(),mSegmentControlTypes.get(1).getName());
        // Order matters here: the outgoing group's tab is saved under the old segmentControlIndex
        // before that index is overwritten. For example, on basic with 未完成 (tab 2) selected,
        // tapping pioneer stores 2 in entry 0 and selects pioneer's saved tab 0. Tapping basic
        // again rebuilds the basic tabs and reselects tab 2.
        segmentControl.setOnSegmentControlClickListener(index -> {
            mSegmentControlTypes.get(segmentControlIndex).setCurIndex(tabLayoutIndex);
            loadData(index);
            setSelectTabIndex(mSegmentControlTypes.get(index).getCurIndex());
            segmentControlIndex = index;
        });
    }

    // 此对象记录了当前SegmentControl的item和对应的tablayout的item选中的index
    class SegmentControlType {
        private String name;
        private int curIndex;
        public SegmentControlType(String name,int curIndex){
            this.name = name;
            this.curIndex = curIndex;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        public int getCurIndex() {
            return curIndex;
        }
        public void setCurIndex(int curIndex) {
            this.curIndex = curIndex;
        }
    }
}
