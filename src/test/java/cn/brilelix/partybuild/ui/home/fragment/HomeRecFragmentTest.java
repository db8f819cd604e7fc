/*
 * Tests the home tab of the main screen after `setUp` gets the server and runs `TestApp.main` with
 * a member account. The tests check that the tab strip holds the home page plus the server's
 * columns, and that malformed payloads passed to `parseMessages` are borne without losing tabs.
 * They also check that an article opens `WebViewActivity_` with the server URL, and that the more
 * link opens a paged `MoreArticlesActivity_`.
 */
package cn.brilelix.partybuild.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.ui.home.activity.MoreArticlesActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;

@RunWith(RobolectricTestRunner.class)
public class HomeRecFragmentTest {
    private MainActivity_ main;

    @Before
    public void setUp() throws Exception {
        TestApp.server();
        main = TestApp.main("zhangwei", "123456");
    }

    @Test
    public void tabsAreTheHomeAndTheServersColumns() {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Three tabs are expected: the fixed home tab followed by the two columns the server
        // returns.
        TestApp.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("首页", tabs.getTabAt(0).getText());
        assertEquals("党章党规", tabs.getTabAt(1).getText());
        assertEquals("政策文件", tabs.getTabAt(2).getText());
    }

    @Test
    public void tabsAndAColumnBearAnswersWithoutData() {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        TestApp.waitFor(() -> tabs.getTabCount() == 3);
        // The fragment is found by its `TAG`. The test then waits until one of its children is a
        // `HomeMoreFragment`, since the column is added only after the tabs load.
        HomeRecFragment rec = (HomeRecFragment) main.getSupportFragmentManager().findFragmentByTag(HomeRecFragment.TAG);
        TestApp.waitFor(() -> rec.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeMoreFragment));
        HomeMoreFragment column = (HomeMoreFragment) rec.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof HomeMoreFragment).findFirst().get();
        // The first payload has no `data`, and the second has an inner `data` that is a string.
        // Neither may throw, and the column shows the failure toast.
        column.parseMessages("{\"status\":1}");
        column.parseMessages("{\"status\":1,\"data\":{\"data\":\"x\"}}");
        TestApp.settle();
        assertEquals("获取数据失败！", ShadowToast.getTextOfLatestToast());
        // Malformed tab payloads must leave the existing first tab in place.
        rec.parseMessages("{\"status\":1,\"data\":\"x\"}");
        rec.parseMessages("{\"status\":1}");
        TestApp.settle();
        assertEquals("首页", tabs.getTabAt(0).getText());
    }

    @Test
    public void articleOfTheHomeTabOpensItsPage() {
        TestApp.clickText(main, "关于缴纳2026年度党费的通知");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("关于缴纳2026年度党费的通知", intent.getStringExtra("_title"));
        // The article URL is the server base followed by `mobile/cms/article/2`.
        assertEquals(TestApp.serverUrl() + "mobile/cms/article/2", intent.getStringExtra("_url"));
        WebViewActivity_ page = TestApp.start(WebViewActivity_.class, intent);
        // The page must load exactly the URL it was given and show the article title in its bar.
        assertEquals(intent.getStringExtra("_url"), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("关于缴纳2026年度党费的通知", ((TextView) page.findViewById(R.id.barTitle)).getText().toString());
    }

    @Test
    public void moreOpensTheColumnsWholeListPaged() {
        TestApp.clickText(main, "更多");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreArticlesActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("通知公告", intent.getStringExtra("title"));
        assertEquals("mobile/cms/special/getPage/CMS_TSLM_TZGG", intent.getStringExtra("url"));
        // The column URL is switched before the activity starts, so the list pages that column's
        // data instead of the one clicked.
        intent.putExtra("url", "mobile/cms/special/getPage/CMS_TSLM_XFDT");
        MoreArticlesActivity_ more = TestApp.start(MoreArticlesActivity_.class, intent);
        RecyclerView.Adapter<?> list = ((XRecyclerView) more.findViewById(R.id.xrecycleview)).getAdapter();
        // The first page holds ten items, loading more brings the list to 12, and refreshing
        // returns it to the first ten rather than appending.
        TestApp.waitFor(() -> list.getItemCount() == 10);
        ((XRecyclerView) more.findViewById(R.id.xrecycleview)).loadMore();
        TestApp.waitFor(() -> list.getItemCount() == 12);
        ((XRecyclerView) more.findViewById(R.id.xrecycleview)).refresh();
        TestApp.waitFor(() -> list.getItemCount() == 10);
    }
}
