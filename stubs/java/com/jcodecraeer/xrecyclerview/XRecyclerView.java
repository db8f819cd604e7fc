/*
 * Stand-in for com.jcodecraeer:xrecyclerview (not served by a registry): a RecyclerView list that asks its
 * LoadingListener for more when scrolled to its end and for a refresh when pulled down at its top.
 * Only the members that the app calls; written from its callers.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean pullRefreshEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    private float mDownY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
    }

    /** Starts a refresh as a pull at the top does. */
    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null) {
            isNoMore = false;
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        isLoadingData = false;
    }

    public void loadMoreComplete() {
        isLoadingData = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && !canScrollVertically(1)) loadMore();
    }

    /** Asks for the next page unless one is loading or there is no more. */
    public void loadMore() {
        if (mLoadingListener != null && loadingMoreEnabled && !isLoadingData && !isNoMore) {
            isLoadingData = true;
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (mDownY >= 0 && e.getRawY() - mDownY > getHeight() / 4f && !canScrollVertically(-1)) refresh();
                mDownY = -1;
                break;
        }
        return super.onTouchEvent(e);
    }
}
