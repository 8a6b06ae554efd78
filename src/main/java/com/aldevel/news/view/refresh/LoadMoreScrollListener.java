package com.aldevel.news.view.refresh;

import android.support.v7.widget.RecyclerView;

/**
 * dragLoadBlocked starts true and any scroll state change clears it. Each triggered load sets it
 * again, so dragging is blocked until the next state change.
 */
final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private boolean dragLoadBlocked = true;
    final RefreshFooterHelper.OnLoadMoreListener listener;

    LoadMoreScrollListener(RefreshFooterHelper.OnLoadMoreListener listener) {
        super();

        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 上拉
        if (dy <= 0) {
            return;
        }

        if (RefreshFooterHelper.shouldLoadMore(recyclerView, dragLoadBlocked)) {
            dragLoadBlocked = true;

            RefreshFooterHelper.applyFooterState(recyclerView, RefreshFooterView.REFRESH_FOOTER_STATE_LOADING);

            listener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 滚动状态变化后，拖拽中也可触发加载更多
        dragLoadBlocked = false;
    }
}
