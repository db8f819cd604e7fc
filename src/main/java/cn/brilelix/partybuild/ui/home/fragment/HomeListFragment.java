/*
 * Shows the home page as a flat list of rows. loadData posts pid=0 and isParent=1 to
 * Constants.home2 on a background thread. parseMessages then rebuilds mHomeContainerList on the
 * main thread: first an optional carousel row built from appPicture, then one news-list row per
 * column group from infoListByColumn. HomeListAdapter reads that same list. Tapping an article
 * opens WebViewActivity_ with its title, image and chosen link.
 */
package cn.brilelix.partybuild.ui.home.fragment;

import cn.brilelix.partybuild.net.Constants;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.home.adapter.HomeListAdapter;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.home.data.HomeNewsContainer;
import cn.brilelix.partybuild.ui.home.data.HomeNewsListGroup;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;
import cn.brilelix.partybuild.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class HomeListFragment extends BaseRecycleFragment {

    /**
     * Passed to the adapter in setBaAdapter, so it is rebuilt in place with clear and add rather
     * than replaced; a new list object would not reach the adapter.
     */
    List<HomeNewsContainer> mHomeContainerList = new MSaveList<>();

    @AfterViews
    void setViews() {
        // The request sends no page parameters and the whole page comes in one response, so the
        // footer is set to show there is nothing more to load.
        setNoMoreFooter();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new HomeListAdapter(getActivity(), mHomeContainerList);
    }

    @Override
    @Background(id = "HomeListFragment_loadData")
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", 0);
        params.put("isParent", 1);

        String result = NetHelper.postByFieldMap(Constants.home2, ((BaseActivity) getActivity()).getRetrofit(), params);
        // When checkListException reports a failed or empty result, parsing is skipped entirely.
        if (checkListException(result))
            return;

        parseMessages(result);
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject object = new JSONObject(servData);
            int status = object.optInt("status");
            // Any non-zero status counts as success. A missing status reads as 0 through optInt,
            // so status 1 parses the data, while status 0 or no status shows the server's desc
            // text instead.
            if (!"0".equals(status + "")) {
                String data = object.optString("data");
                // The old rows are cleared only when data is non-empty, so an empty data field
                // keeps the previous list on screen.
                if (StringUtil.isNotNull(data)) {
                    mHomeContainerList.clear();
                    JSONObject return_data = new JSONObject(data);
                    String header = return_data.optString("appPicture");
                    // Adding the header first makes the carousel row index 0 whenever it exists.
                    parseHomeHeader(header);

                    String infoListByColumn = return_data.optString("infoListByColumn");
                    Type type = new TypeToken<List<HomeNewsListGroup>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<HomeNewsListGroup> list = gson.fromJson(infoListByColumn, type);
                    if (list != null) {
                        for (HomeNewsListGroup homeNewsListGroup : list) {
                            // Null groups in the parsed array are skipped, so each added row has a
                            // group.
                            if (homeNewsListGroup == null) continue;
                            parseHomeNews(homeNewsListGroup);
                        }
                    }

                }
            } else {
                showToastInUI(getActivity(), object.optString("desc"));
            }

        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Called on every path, including the error toast and a JSON parse failure, so the view
        // always leaves its loading state.
        refreshView();
    }

    /**
     * 首页头部
     */
    private void parseHomeHeader(String appPictureStr) {
        HomeNewsContainer headerContainer = new HomeNewsContainer(HomeNewsContainer.TYPE_CAROUSEL_2);
        Type type = new TypeToken<List<Article>>() {
        }.getType();
        Gson gson = new Gson();
        List<Article> list = gson.fromJson(appPictureStr, type);
        // When appPicture is empty, Gson yields null or an empty list and no carousel row is added
        // at all.
        if (list != null && !list.isEmpty()) {
            List<Article> news = new ArrayList<>();
            // The parsed pictures are copied into a new list before being handed to the container.
            news.addAll(list);
            headerContainer.setmHomePics(news);
            mHomeContainerList.add(headerContainer);
        }
    }

    private void parseHomeNews(HomeNewsListGroup container) {
        HomeNewsContainer homeNewsContainer = new HomeNewsContainer(HomeNewsContainer.TYPE_NEW_LIST);
        homeNewsContainer.setNewsGroup(container);
        mHomeContainerList.add(homeNewsContainer);
    }

    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        Article article = ((Article) item);
        Map<String, Object> map = new HashMap<>();
        map.put("_title", article.getTitle());
        // Link precedence is outLink, then url, then linkContentUrl; for example, an empty outLink
        // with url set opens url, and if both are empty the result is linkContentUrl even when
        // that is null.
        if (article.getOutLink() != null && !article.getOutLink().isEmpty()) {
            map.put("_url", article.getOutLink());
        } else if (article.getUrl() != null && !article.getUrl().isEmpty()) {
            map.put("_url", article.getUrl());
        } else {
            map.put("_url", article.getLinkContentUrl());
        }
        map.put("_img", article.getImg());
        openActivity(WebViewActivity_.class, getActivity(), map);
    }
}
