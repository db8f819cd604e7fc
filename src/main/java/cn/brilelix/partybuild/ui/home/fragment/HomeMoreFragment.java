/*
 * Shows a paged list of articles fetched from a URL passed in as a fragment argument. loadData
 * sends a GET with pageIndex and pageSize from mPageManager on a background thread. parseMessages
 * on the main thread records the page count, then either replaces or extends mList, which the
 * adapter reads. Tapping an article opens WebViewActivity_ with its title and url. onDestroy
 * cancels any pending load.
 */
package cn.brilelix.partybuild.ui.home.fragment;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.home.adapter.HomeActicleAdapter;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class HomeMoreFragment extends BaseRecycleFragment {

    /**
     * Filled from the fragment arguments; loadData uses it as the request address.
     */
    @FragmentArg
    String url;
    /**
     * Shared with HomeActicleAdapter, so it is changed in place and never reassigned.
     */
    private List<Article> mList = new MSaveList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new HomeActicleAdapter(getActivity(), mList);
    }

    @Override
    @Background(id = "HomeMoreFragment_loadData")
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        // Paging values come from mPageManager, so each request fetches whichever page it
        // currently points at.
        params.put("pageIndex", mPageManager.getPageIndex());
        params.put("pageSize", mPageManager.getPageSize());

        String result = NetHelper.getByFieldMap(url, ((BaseActivity) getActivity()).getRetrofit(), params);
        if (checkListException(result))
            return;

        parseMessages(result);
    }

    @UiThread
    void parseMessages(String servData) {
        List<Article> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(servData);
            int status = object.optInt("status");
            if (!"0".equals(status + "")) {
                JSONObject data = object.optJSONObject("data");
                // The page count is read from the top-level object, not from the nested data
                // object.
                mPageManager.setPageCount(object.optInt("pageCount"));
                // Articles sit under data.data. A missing data object gives an empty string, which
                // Gson turns into null, so nothing is added.
                String result = data == null ? "" : data.optString("data");
                Type type = new TypeToken<List<Article>>() {
                }.getType();
                Gson gson = new Gson();
                List<Article> articleList = gson.fromJson(result, type);
                if (articleList != null) list.addAll(articleList);
            } else {
                showToastInUI(getActivity(), object.optString("desc"));
            }

        } catch (JSONException | JsonSyntaxException e) {
            showToastInUI(getActivity(), "获取数据失败！");
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Page index 0 replaces the rows and later pages append. For example, page 0 with 10
        // articles gives 10 rows, and page 1 with 10 more gives 20.
        if (mPageManager.getPageIndex() == 0)
            mList.clear();
        mList.addAll(list);
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        Article article = ((Article) item);
        Map<String, Object> map = new HashMap<>();
        map.put("_title", article.getTitle());
        // Only url is passed, with no fallback to other links.
        map.put("_url", article.getUrl());
        openActivity(WebViewActivity_.class, getActivity(), map);
    }

    @Override
    public void onDestroy() {
        // Cancels queued or running loads under the same id as loadData's @Background,
        // interrupting a running one, before the fragment is torn down.
        BackgroundExecutor.cancelAll("HomeMoreFragment_loadData", true);
        super.onDestroy();
    }
}
