/*
 * Switches the main screen to the dashboard by clicking `toolTab` after `setUp` gets the server
 * and runs `TestApp.main` with a member account. The tests then wait for server-fed values to
 * appear, follow each entry to the screen it starts, and check the reminder badge and the dialog
 * that clears it.
 */
package cn.brilelix.partybuild.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.server.PartyServer;
import cn.brilelix.partybuild.ui.action.ActionBranchActivity_;
import cn.brilelix.partybuild.ui.data.BigDataActivity_;
import cn.brilelix.partybuild.ui.home.activity.QrCodeActivity_;
import cn.brilelix.partybuild.ui.personal.activity.MyMessageActivity_;
import cn.brilelix.partybuild.ui.politicalexamination.activity.PoliticalExaminationActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;
import cn.brilelix.partybuild.ui.tasklist.activity.TaskListActivity_;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class HomeFragmentTest {
    private PartyServer server;
    private MainActivity_ main;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        main = TestApp.main("zhangwei", "123456");
        main.findViewById(R.id.toolTab).performClick();
    }

    @Test
    public void dashboardShowsTheServersScoreAndNotices() {
        View root = main.getWindow().getDecorView();
        // Waits for the value 86 and a notice title, both returned by the server, to appear
        // anywhere in the window.
        TestApp.waitFor(() -> TestApp.findText(root, "86") != null);
        TestApp.waitFor(() -> TestApp.findText(root, "关于开展十二月主题党日活动的通知") != null);
    }

    @Test
    public void dashboardOpensItsScreens() {
        TestApp.clickText(main, "任务清单");
        // Each click's started activity is read before the next click.
        assertEquals(TaskListActivity_.class.getName(), TestApp.nextName(main));
        TestApp.clickText(main, "政治体检");
        assertEquals(PoliticalExaminationActivity_.class.getName(), TestApp.nextName(main));
        TestApp.clickText(main, "消息");
        assertEquals(MyMessageActivity_.class.getName(), TestApp.nextName(main));
        TestApp.clickText(main, "扫码");
        assertEquals(QrCodeActivity_.class.getName(), TestApp.nextName(main));
        // The data icon starts `BigDataActivity_` with `OperatorType` set to receiver.
        main.findViewById(R.id.iv_data).performClick();
        Intent bigData = shadowOf(main).getNextStartedActivity();
        assertEquals(BigDataActivity_.class.getName(), bigData.getComponent().getClassName());
        assertEquals("receiver", bigData.getStringExtra("OperatorType"));
        // A menu entry passes its own label as the screen title under `_title`.
        TestApp.clickText(main, "行动支部");
        Intent menu = shadowOf(main).getNextStartedActivity();
        assertEquals(ActionBranchActivity_.class.getName(), menu.getComponent().getClassName());
        assertEquals("行动支部", menu.getStringExtra("_title"));
    }

    @Test
    public void remindersShowTheirCountThenTheDialogThatClearsThem() {
        // `tv_count` is waited for before it is read, so the lookup is not done on a view that is
        // not there yet.
        TestApp.waitFor(() -> main.findViewById(R.id.tv_count) != null);
        TextView count = main.findViewById(R.id.tv_count);
        // The badge must show 1 and be visible before the bell is clicked.
        TestApp.waitFor(() -> "1".equals(count.getText().toString()) && count.getVisibility() == View.VISIBLE);
        // Clicking the bell hides the badge and opens a dialog naming who sent the reminder and
        // the branch. After that, the server's `reminds` array must be empty.
        main.findViewById(R.id.iv_remind).performClick();
        TestApp.waitFor(() -> count.getVisibility() == View.GONE);
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertTrue(TestApp.findText(dialog, "王军同志通知提醒您:") != null);
        assertTrue(TestApp.findText(dialog, "海晏县第一党支部有") != null);
        assertEquals(0, server.array("reminds").size());
    }
}
