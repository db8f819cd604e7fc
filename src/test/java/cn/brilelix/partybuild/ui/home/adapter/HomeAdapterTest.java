/*
 * Exercises the home-screen adapters directly, hosting them in a started `ToolActivity_` so their
 * views can be inflated and laid out. One test rebinds a single menu-group holder to groups of 5,
 * 9 and no menus, and checks that the last bind leaves no pager adapter or dots behind. Another
 * builds a carousel container with one article lacking `img` and one having it, and checks that
 * only the pictured one becomes a page and reaches the click listener. The last lays out rows with
 * `showType` 1, 2 and 3 and follows the more link.
 */
package cn.brilelix.partybuild.ui.home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.ui.home.activity.MoreArticlesActivity_;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.home.data.HomeData;
import cn.brilelix.partybuild.ui.home.data.HomeMenuGroup;
import cn.brilelix.partybuild.ui.home.data.HomeNewsContainer;
import cn.brilelix.partybuild.ui.tool.activity.ToolActivity_;

@RunWith(RobolectricTestRunner.class)
public class HomeAdapterTest {

    @Before
    public void setUp() throws Exception {
        // Set up before each test. The adapters are then driven without any login call.
        TestApp.server();
    }

    /**
     * Builds group JSON with `count` menus named 菜单0, 菜单1 and so on. The comma is placed before
     * every item but the first, so `menus(2)` gives two objects separated by one comma, and
     * `menus(0)` gives an empty list.
     */
    private static String menus(int count) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < count; i++) list.append(i > 0 ? "," : "").append("{\"menuName\":\"菜单").append(i).append("\"}");
        return "{\"groupName\":\"党务\",\"list\":[" + list + "]}";
    }

    @Test
    public void reboundMenuGroupKeepsOnlyItsOwnPagesAndDots() {
        Gson gson = new Gson();
        ToolActivity_ host = TestApp.start(ToolActivity_.class, null);
        // The third group has no `list` key at all, which is the case the final bind must handle.
        MyHomeMenuGroupAdapter adapter = new MyHomeMenuGroupAdapter(host, Arrays.asList(gson.fromJson(menus(5), HomeMenuGroup.class),
                gson.fromJson(menus(9), HomeMenuGroup.class), gson.fromJson("{\"groupName\":\"空\"}", HomeMenuGroup.class)));
        // One holder is reused for all three positions, as recycling would do, so anything left
        // over from earlier binds stays visible to the asserts.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        ViewPager pager = holder.itemView.findViewById(R.id.viewPager);
        // Moving the pager off its first page before the empty bind shows up any page state that
        // survives the rebind.
        pager.setCurrentItem(2);
        adapter.onBindViewHolder(holder, 2);
        assertNull(pager.getAdapter());
        assertEquals(0, ((ViewGroup) holder.itemView.findViewById(R.id.viewPoints)).getChildCount());
    }

    @Test
    public void bannerLeavesOutAnArticleWithoutPicture() {
        Gson gson = new Gson();
        // The first article has no `img`. Only the second carries a picture path.
        HomeNewsContainer banner = new HomeNewsContainer(HomeNewsContainer.TYPE_CAROUSEL_2);
        banner.setmHomePics(Arrays.asList(gson.fromJson("{\"title\":\"无图\",\"linkContentName\":\"无图\"}", Article.class),
                gson.fromJson("{\"title\":\"有图\",\"linkContentName\":\"有图\",\"img\":\"upload/a.png\"}", Article.class)));
        ToolActivity_ host = TestApp.start(ToolActivity_.class, null);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        HomeListAdapter adapter = new HomeListAdapter(host, Arrays.asList(banner));
        List<Object> opened = new ArrayList<>();
        // Every item the adapter reports as clicked is collected here.
        adapter.setAdapterItemClickListen(opened::add);
        list.setAdapter(adapter);
        host.setContentView(list);
        // Lets the list lay out and bind its first row before its children are read.
        TestApp.settle();
        // The banner's pager is the first child of `bn_top` in the first row. A count of 1 means
        // the article without a picture was left out.
        ViewPager pages = (ViewPager) ((ViewGroup) list.getChildAt(0).findViewById(R.id.bn_top)).getChildAt(0);
        assertEquals(1, pages.getAdapter().getCount());
        // Clicking the only page must report the pictured article.
        pages.getChildAt(0).performClick();
        assertEquals("有图", ((Article) opened.get(0)).getTitle());
    }

    @Test
    public void gridSliderAndTitledRowsShowTheirArticles() {
        String articles = "[{\"title\":\"党员风采\",\"img\":\"upload/a.png\"},{\"title\":\"工作动态\",\"img\":\"upload/b.png\"}]";
        Gson gson = new Gson();
        // The same two articles are used under `showType` 1, 2 and 3. The asserts below expect, in
        // order, a nested list of two items, a `SliderLayout` with a current slide, and a row
        // whose more link carries its title.
        HomeData grid = gson.fromJson("{\"showType\":1,\"mobileVOs\":" + articles + "}", HomeData.class);
        HomeData slider = gson.fromJson("{\"showType\":2,\"mobileVOs\":" + articles + "}", HomeData.class);
        HomeData news = gson.fromJson("{\"showType\":3,\"title\":\"先锋动态\",\"url\":\"mobile/cms/special/getPage/CMS_TSLM_XFDT\",\"mobileVOs\":" + articles + "}", HomeData.class);
        ToolActivity_ host = TestApp.start(ToolActivity_.class, null);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new HomeAdapter(host, Arrays.asList(grid, slider, news)));
        host.setContentView(list);
        TestApp.settle();
        assertEquals(2, ((RecyclerView) list.getChildAt(0).findViewById(R.id.recy)).getAdapter().getItemCount());
        assertNotNull(((SliderLayout) list.getChildAt(1)).getCurrentSlider());
        // Clicking the more link starts `MoreArticlesActivity_` with the `showType` 3 row's title
        // in the `title` extra.
        TestApp.clickText(host, "更多");
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(MoreArticlesActivity_.class.getName(), more.getComponent().getClassName());
        assertEquals("先锋动态", more.getStringExtra("title"));
    }
}
