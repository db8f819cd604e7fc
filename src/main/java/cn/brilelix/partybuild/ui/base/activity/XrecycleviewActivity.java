/*
 * Drives a paged XRecyclerView list. onResume and a pull both call onRefresh, which resets
 * mPageManager and calls loadData; reaching the end calls onLoadMore, which either advances the
 * page and loads or marks the list as having no more. A subclass supplies the adapter through
 * setBaAdapter, overrides loadData to fetch, tests the reply with checkListException, and then
 * calls refreshView or loadError. Row taps come back to this activity through
 * onAdapterItemClickListen.
 */
package cn.brilelix.partybuild.ui.base.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.PageManager;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

/**
 * Base of a paged list screen: loads page 0 when it resumes, the next page at the list's end and
 * page 0 again on a pull.
 */
public abstract class XrecycleviewActivity extends ToolBarBaseActivity
        implements XRecyclerView.LoadingListener, BaseAdapter.AdapterItemClickListen {

    protected XRecyclerView xrecycleview;
    protected LinearLayout buffer;
    protected TextView noData;
    protected View remindNoData;
    protected BaseAdapter mBaseAdapter;
    protected PageManager mPageManager = new PageManager();

    protected abstract BaseAdapter setBaAdapter();

    protected void setUpViews() {
        // setBaAdapter is called once here, and its result becomes mBaseAdapter.
        mBaseAdapter = setBaAdapter();
        mBaseAdapter.setAdapterItemClickListen(this);
        xrecycleview.setAdapter(mBaseAdapter);
        xrecycleview.setLoadingListener(this);
        // The buffer stays visible until refreshView or loadError hides it.
        showView(buffer, View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from the first page.
        onRefresh();
    }

    protected void loadData() {
    }

    @Override
    public void onRefresh() {
        mPageManager.reset();
        loadData();
    }

    @Override
    public void onLoadMore() {
        // When nextPage returns false, the footer switches to its no-more state instead of loading
        // again.
        if (mPageManager.nextPage()) loadData();
        else xrecycleview.setNoMore(true);
    }

    /**
     * Returns true when the caller should stop. For the INTERRUPTED marker it stops silently; for
     * a null or empty result it first shows a toast and calls loadError. Any other text returns
     * false and is left for parsing.
     */
    public boolean checkListException(String result) {
        if (NetHelper.INTERRUPTED.equals(result)) return true;
        if (result == null || result.isEmpty()) {
            showToastInUI("请求失败，发生未知错误");
            loadError();
            return true;
        }
        return false;
    }

    protected void refreshView() {
        showView(buffer, View.GONE);
        // Both completions are ended because the same path finishes either a pull or a load-more;
        // the empty hint shows only when the adapter has zero rows.
        xrecycleview.refreshComplete();
        xrecycleview.loadMoreComplete();
        mBaseAdapter.notifyDataSetChanged();
        showView(remindNoData, mBaseAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadError() {
        super.loadError();
        showView(buffer, View.GONE);
        // xrecycleview is null-checked here, so loadError also works before the list is bound.
        if (xrecycleview != null) xrecycleview.refreshComplete();
        showView(remindNoData, View.VISIBLE);
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
    }
}
