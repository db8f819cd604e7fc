package cn.brilelix.partybuild.ui.home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.TestApp;
import cn.brilelix.partybuild.ui.home.activity.MoreArticlesActivity_;
import cn.brilelix.partybuild.ui.home.data.HomeData;
import cn.brilelix.partybuild.ui.tool.activity.ToolActivity_;

@RunWith(RobolectricTestRunner.class)
public class HomeAdapterTest {

    @Test
    public void gridSliderAndTitledRowsShowTheirArticles() {
        String articles = "[{\"title\":\"党员风采\",\"img\":\"upload/a.png\"},{\"title\":\"工作动态\",\"img\":\"upload/b.png\"}]";
        Gson gson = new Gson();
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
        TestApp.clickText(host, "更多");
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(MoreArticlesActivity_.class.getName(), more.getComponent().getClassName());
        assertEquals("先锋动态", more.getStringExtra("title"));
    }
}
