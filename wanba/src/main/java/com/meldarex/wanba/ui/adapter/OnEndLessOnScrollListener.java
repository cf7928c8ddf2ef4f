/*
 * Calls onLoadMore while the list is scrolled downward and its last item is visible, unless the
 * given SwipeRefreshLayout is refreshing. It works only with a LinearLayoutManager.
 */
package com.meldarex.wanba.ui.adapter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 上拉加载更多：向下滑动到最后一项可见且没有在下拉刷新时回调onLoadMore
 */
public abstract class OnEndLessOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * May be null, in which case the refresh check is skipped.
     */
    private final SwipeRefreshLayout refreshLayout;

    public OnEndLessOnScrollListener(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A dy of zero or less means an upward scroll or a layout pass with no movement.
        if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = manager.findLastVisibleItemPosition();
        // A last position of -1 means nothing is shown. With 20 items, the call fires when index
        // 19 is visible, and again on each further downward scroll event.
        if (last >= 0 && last == manager.getItemCount() - 1
                && (refreshLayout == null || !refreshLayout.isRefreshing())) {
            onLoadMore(recyclerView);
        }
    }

    public abstract void onLoadMore(View view);
}
