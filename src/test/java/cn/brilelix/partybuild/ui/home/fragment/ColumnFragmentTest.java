/*
 * Tests the channel editor. `setUp` fills the static `Article.selectedArticleList` and
 * `unselectedArticleList` with two channels each, shows `ColumnFragment_` in a `ToolActivity_`,
 * and clicks 编辑 to enter edit mode. The tests click channels and then read both the static lists
 * and the JSON array saved under `articles` in the `store` preferences. `kept` searches that saved
 * array by title.
 */
package cn.brilelix.partybuild.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.ui.home.adapter.ColumnChildAdapter;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.tool.activity.ToolActivity_;

@RunWith(RobolectricTestRunner.class)
public class ColumnFragmentTest {
    private ToolActivity_ host;

    /**
     * Builds a channel with the given title and type. `loginType` is always 1.
     */
    private static Article channel(String title, String type) {
        return new Gson().fromJson("{\"title\":\"" + title + "\",\"type\":\"" + type + "\",\"loginType\":1}", Article.class);
    }

    /** The channels that the device keeps, by title, with their checked state. */
    private static String kept(String title) {
        // Returns "title=checked" for the first saved channel with that title, or null when there
        // is none. A missing key is read as an empty array.
        String json = RuntimeEnvironment.getApplication().getSharedPreferences("store", Context.MODE_PRIVATE).getString("articles", "[]");
        for (Article a : new Gson().fromJson(json, Article[].class)) if (a.getTitle().equals(title)) return title + "=" + a.isChecked();
        return null;
    }

    @Before
    public void setUp() {
        // The lists are static, so they are cleared first. Otherwise moves made in one test would
        // carry into the next.
        Article.selectedArticleList.clear();
        Article.selectedArticleList.addAll(Arrays.asList(channel("要闻", "work"), channel("通知", "work")));
        Article.unselectedArticleList.clear();
        Article.unselectedArticleList.addAll(Arrays.asList(channel("党员风采", "partyMember"), channel("工作动态", "work")));
        host = TestApp.start(ToolActivity_.class, null);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.content, new ColumnFragment_()).commitNow();
        TestApp.clickText(host, "编辑");
    }

    @Test
    public void pickingAndUnpickingMovesTheChannelAndKeepsIt() {
        // Picking an unselected channel appends it, taking the chosen list from 2 to 3, and saves
        // it as checked.
        TestApp.clickText(host, "党员风采");
        assertEquals(3, Article.selectedArticleList.size());
        assertEquals("党员风采=true", kept("党员风采"));
        // Unpicking a chosen channel removes it and saves it as unchecked, which leaves 通知 and
        // then 党员风采 at the front.
        TestApp.clickText(host, "要闻");
        assertEquals("要闻=false", kept("要闻"));
        assertEquals(Arrays.asList("通知", "党员风采"), Arrays.asList(Article.selectedArticleList.get(0).getTitle(), Article.selectedArticleList.get(1).getTitle()));
    }

    @Test
    public void chosenChannelsStayBetweenOneAndSeven() {
        // Removing the first of two channels works. Removing the last one is refused with a toast,
        // and one channel remains.
        TestApp.clickText(host, "要闻");
        TestApp.clickText(host, "通知");
        assertEquals("至少选择一个", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Article.selectedArticleList.size());
        // Pads the chosen list straight to seven (1 + 6), so the next pick would make eight and
        // must be refused.
        for (int i = 0; i < 6; i++) Article.selectedArticleList.add(channel("频道" + i, "work"));
        TestApp.clickText(host, "党员风采");
        assertEquals("最多选择七个", ShadowToast.getTextOfLatestToast());
        assertEquals(7, Article.selectedArticleList.size());
    }

    @Test
    public void draggingReordersTheChosenChannels() {
        RecyclerView main = host.findViewById(R.id.main_column);
        // Moving the item at 0 to 1 must report true and bring 通知 to the front.
        assertTrue(((ColumnChildAdapter) main.getAdapter()).onItemMove(0, 1));
        assertEquals("通知", Article.selectedArticleList.get(0).getTitle());
    }
}
