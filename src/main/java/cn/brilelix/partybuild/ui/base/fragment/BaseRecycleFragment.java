/*
 * The fragment form of the paged list. onResume and a pull call onRefresh, which resets
 * mPageManager and calls loadData; reaching the list's end calls onLoadMore, which advances the
 * page or marks the list as finished. A subclass supplies the adapter through setBaAdapter,
 * fetches in loadData, tests the reply with checkListException, and then calls refreshView or
 * loadError. setCancelLoadDataOnResume turns off the reload on resume, and checkActvityIsDestroy
 * lets a late reply see that the fragment or its activity is gone.
 */
package cn.brilelix.partybuild.ui.base.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.PageManager;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

/**
 * Base of a paged list fragment: loads page 0 when it resumes (unless told not to), the next page
 * at the list's end and page 0 again on a pull.
 */
public abstract class BaseRecycleFragment extends BaseFragment
        implements XRecyclerView.LoadingListener, BaseAdapter.AdapterItemClickListen {

    public interface LoadRefresh {
        void refresh();
    }

    protected XRecyclerView xrecycleview;
    protected LinearLayout buffer;
    protected TextView noData;
    protected View remindNoData;
    protected BaseAdapter mBaseAdapter;
    protected PageManager mPageManager = new PageManager();
    /**
     * False by default, so each resume reloads page 0 until a caller sets it to true.
     */
    private boolean cancelLoadDataOnResume;

    protected abstract BaseAdapter setBaAdapter();

    public void setCancelLoadDataOnResume(boolean cancel) {
        cancelLoadDataOnResume = cancel;
    }

    protected void setUpViews() {
        // setAdapter can also be called on its own to rebind the list without showing the buffer.
        setAdapter();
        showView(buffer, View.VISIBLE);
    }

    protected void setAdapter() {
        mBaseAdapter = setBaAdapter();
        mBaseAdapter.setAdapterItemClickListen(this);
        xrecycleview.setLoadingListener(this);
        xrecycleview.setAdapter(mBaseAdapter);
    }

    /**
     * The list has no pages beyond the first.
     */
    public void setNoMoreFooter() {
        // Turns off the list's load-more, so the list stays on the first page.
        xrecycleview.setLoadingMoreEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the flag set, a resume keeps the rows already shown.
        if (!cancelLoadDataOnResume) onRefresh();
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
        if (mPageManager.nextPage()) loadData();
        else xrecycleview.setNoMore(true);
    }

    public boolean checkActvityIsDestroy() {
        // True when the fragment has been destroyed, has no activity, or its activity is
        // finishing; test it before a background reply touches the views.
        return isDestroy || getActivity() == null || getActivity().isFinishing();
    }

    public boolean checkListException(String result) {
        if (NetHelper.INTERRUPTED.equals(result)) return true;
        if (result == null || result.isEmpty()) {
            // If getActivity returns null, showToastInUI shows nothing, but loadError still runs.
            showToastInUI(getActivity(), "请求失败，发生未知错误");
            loadError();
            return true;
        }
        return false;
    }

    protected void refreshView() {
        // Returns early if the list was never bound; otherwise it ends both the pull and the
        // load-more and shows the empty hint only when the adapter has zero rows.
        if (xrecycleview == null) return;
        showView(buffer, View.GONE);
        xrecycleview.refreshComplete();
        xrecycleview.loadMoreComplete();
        mBaseAdapter.notifyDataSetChanged();
        showView(remindNoData, mBaseAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadError() {
        // Hides the buffer, ends a pull and shows the no-data view, leaving the rows as they are.
        showView(buffer, View.GONE);
        if (xrecycleview != null) xrecycleview.refreshComplete();
        showView(remindNoData, View.VISIBLE);
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
    }
}
