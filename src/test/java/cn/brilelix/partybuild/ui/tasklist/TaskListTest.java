/*
 * Checks the task list screen. Its tabs hold tasks grouped by period, and a group opens on a
 * click. A segment control switches to a second set of tasks. The helpers find the tab whose
 * fragment is resumed, so that text searches and clicks reach only the visible page. open() waits
 * for a group header before clicking it.
 */
package cn.brilelix.partybuild.ui.tasklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.ui.partyfee.activity.PartyFeePayActivity_;
import cn.brilelix.partybuild.ui.tasklist.activity.TaskListActivity_;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {
    private TaskListActivity_ tasks;

    @Before
    public void setUp() throws Exception {
        TestApp.server();
        TestApp.main("zhangwei", "123456");
        tasks = TestApp.start(TaskListActivity_.class, null);
    }

    /** The shown tab's list. */
    private View page() {
        // Only the visible tab's fragment is expected to be resumed, so the first resumed one is
        // taken as the page on screen. With none resumed, the test fails at once.
        for (Fragment f : tasks.getSupportFragmentManager().getFragments()) if (f.isResumed()) return f.getView();
        throw new AssertionError("no tab shown");
    }

    private boolean shows(String text) {
        return TestApp.findText(page(), text) != null;
    }

    private void tab(int index) {
        ((TabLayout) tasks.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // settle after select lets the new tab's fragment resume and load before page() looks for
        // it.
        TestApp.settle();
    }

    /** Opens or closes the shown tab's group of the period. */
    private void open(String groupDate) {
        TestApp.waitFor(() -> shows(groupDate));
        TestApp.clickText(page(), groupDate);
    }

    @Test
    public void basicTasksArePerTabAndGroup() {
        open("(第12月)");
        TestApp.waitFor(() -> shows("缴纳党费"));
        open("(第4季度)");
        TestApp.waitFor(() -> shows("网络党课"));
        // The month task of the second tab must not show on the first.
        assertFalse(shows("参加组织生活"));
        tab(1);
        open("(第12月)");
        TestApp.waitFor(() -> shows("参加组织生活"));
        tab(2);
        open("(第3季度)");
        TestApp.waitFor(() -> shows("联络走访"));
    }

    @Test
    public void pioneerTasksAreThisMonthsAndEarlier() {
        ((ViewGroup) tasks.findViewById(R.id.segmentControl)).getChildAt(1).performClick();
        TestApp.waitFor(() -> shows("微心愿认领"));
        tab(1);
        open("(第11月)");
        TestApp.waitFor(() -> shows("志愿活动"));
    }

    @Test
    public void openTaskGoesToItsScreen() {
        open("(第12月)");
        TestApp.clickText(page(), "前往");
        // The task's 前往 opens the fee screen for that task alone: one month at ¥20, ending in the
        // month of the opened group.
        android.app.Activity fee = TestApp.next(tasks);
        assertEquals(PartyFeePayActivity_.class, fee.getClass());
        TestApp.waitFor(() -> "¥20".equals(((TextView) fee.findViewById(R.id.txtMoney)).getText().toString()));
        assertEquals("2026-12", ((TextView) fee.findViewById(R.id.txtTimeEnd)).getText().toString());
    }
}
