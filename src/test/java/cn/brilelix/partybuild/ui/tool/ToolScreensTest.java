/*
 * Tests the tool screen's fragment handling across a restore, plus two text screens. The restore
 * test needs no server. The policy-rules test calls TestApp.server and TestApp.main first, because
 * its tabs and articles come from the server. The rules-text screen shows only the title and
 * content passed in its intent.
 */
package cn.brilelix.partybuild.ui.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.ui.pub.activity.RulesActivity_;
import cn.brilelix.partybuild.ui.tool.activity.PolicyRulesActivity_;
import cn.brilelix.partybuild.ui.tool.activity.ToolActivity_;
import cn.brilelix.partybuild.ui.tool.fragment.ToolFragment;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    @Test
    public void toolScreenShowsTheToolsPageOnceAfterARestore() {
        ActivityController<ToolActivity_> tool = Robolectric.buildActivity(ToolActivity_.class).setup();
        assertNotNull(tool.get().getSupportFragmentManager().findFragmentByTag(ToolFragment.TAG));
        // After recreate, the restored tools fragment must be the only one present; adding a
        // second one would make the count 2.
        tool.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tool.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void policyRulesHaveATabPerColumnWithItsArticles() throws Exception {
        TestApp.server();
        TestApp.main("zhangwei", "123456");
        // The "_title" extra is what this screen shows in its title bar.
        PolicyRulesActivity_ rules = TestApp.start(PolicyRulesActivity_.class, new Intent().putExtra("_title", "政策法规"));
        TabLayout tabs = rules.findViewById(R.id.tabLayout);
        // There is one tab per column the server returns, two here, and the first column's
        // articles then appear on the page.
        TestApp.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("党章党规", tabs.getTabAt(0).getText());
        assertEquals("政策法规", ((TextView) rules.findViewById(R.id.barTitle)).getText().toString());
        TestApp.waitFor(() -> TestApp.findText(rules.getWindow().getDecorView(), "中国共产党章程") != null);
    }

    @Test
    public void rulesTextShowsItsTitleAndContent() {
        // Title and content come only from the intent extras, so this test sets up no server.
        RulesActivity_ text = TestApp.start(RulesActivity_.class, new Intent().putExtra("title", "入党誓词").putExtra("content", "我志愿加入中国共产党"));
        assertEquals("入党誓词", ((TextView) text.findViewById(R.id.barTitle)).getText().toString());
        assertEquals("我志愿加入中国共产党", ((TextView) text.findViewById(R.id.rules)).getText().toString());
    }
}
