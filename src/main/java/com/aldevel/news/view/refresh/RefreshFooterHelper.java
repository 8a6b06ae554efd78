/*
 * Static helpers that tie a RecyclerView to a load-more footer and to a SmallRefreshLayout that is
 * its direct parent. attachFooter inflates the footer, hands it to RecyclerViewHelper, registers a
 * LoadMoreScrollListener and wires footer taps. On downward scrolls that listener calls
 * shouldLoadMore and, when it passes, moves the footer to LOADING and calls onLoadMore. Footer
 * state changes go through applyFooterState, which reports whether any child visibility changed.
 * The refresh methods do nothing, or report STATE_NONE, when the view's parent is not a
 * SmallRefreshLayout.
 */
package com.aldevel.news.view.refresh;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import com.aldevel.news.R;
import com.aldevel.news.ui.base.recycleview.RecyclerViewHelper;
import com.aldevel.news.view.refresh.smallrefreshlayout.RefreshCallback;
import com.aldevel.news.view.refresh.smallrefreshlayout.SmallRefreshLayout;

import aldevel.appbase.util.NetworkUtils;
import aldevel.appbase.util.ToastUtil;

public class RefreshFooterHelper {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * A null listener is still passed on, but only a non-null one enables refreshing, so clearing
     * the listener leaves the enabled flag as it was.
     */
    public static void setRefreshListener(View view,
                                          SmallRefreshLayout.RefreshListener listener) {
        SmallRefreshLayout refreshLayout = getRefreshLayout(view);
        if (null != refreshLayout) {
            refreshLayout.setRefreshListener(listener);

            if (null != listener) {
                refreshLayout.setRefreshEnabled(true);
            }
        }
    }

    public static View attachFooter(final RecyclerView recyclerView, final OnLoadMoreListener onLoadMoreListener) {
        return attachFooter(recyclerView, onLoadMoreListener, R.layout.refresh_footer);
    }

    public static View attachFooter(final RecyclerView recyclerView, final OnLoadMoreListener onLoadMoreListener,
                                            int refreshFooterResId) {
        if (null == recyclerView || null == onLoadMoreListener) {
            return null;
        }

        // attachToRoot is false, so the RecyclerView only supplies layout params;
        // RecyclerViewHelper adds the view as its footer.
        View footerView = LayoutInflater.from(recyclerView.getContext()).
                inflate(refreshFooterResId, recyclerView, false);

        RecyclerViewHelper.addFooterView(recyclerView, footerView);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(onLoadMoreListener));

        // Taps are wired only if the footer that RecyclerViewHelper reports is a
        // RefreshFooterView; any other footer layout gets no click handling.
        RefreshFooterView refreshFooterView = getFooter(recyclerView);
        if (null != refreshFooterView) {
            // 设置初始点击事件
            refreshFooterView.setGoneClickListener(v -> {
                // Switching to LOADING first makes canLoadMore false, so the scroll listener
                // cannot start a second load while this one runs.
                applyFooterState(recyclerView, RefreshFooterView.REFRESH_FOOTER_STATE_LOADING);

                onLoadMoreListener.onLoadMore();
            });
            refreshFooterView.setErrorClickListener(v -> {
                // Without a connection the footer stays in ERROR, so the tap can be retried later.
                if(NetworkUtils.isConnected(recyclerView.getContext())){
                    applyFooterState(recyclerView, RefreshFooterView.REFRESH_FOOTER_STATE_LOADING);

                    onLoadMoreListener.onLoadMore();
                }else{
                    ToastUtil.show("网络未连接，请检查网络设置后重试！");
                }
            });
        }

        return footerView;
    }

    public static void beginRefresh(View view) {
        SmallRefreshLayout refreshLayout = getRefreshLayout(view);
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * Any layout state but NONE counts as refreshing. Without a parent SmallRefreshLayout this is
     * false.
     */
    public static boolean isRefreshing(View view) {
        return RefreshFooterHelper.getRefreshState(view)
                != RefreshCallback.STATE_NONE;
    }

    public static int getRefreshState(View view) {
        SmallRefreshLayout refreshLayout = getRefreshLayout(view);
        return (null == refreshLayout) ? RefreshCallback.STATE_NONE
                : refreshLayout.getState();
    }

    public static void endRefresh(RecyclerView recyclerView) {
        SmallRefreshLayout refreshLayout = getRefreshLayout(recyclerView);
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
    }

    public static void updateFooterState(RecyclerView recyclerView, int footerState) {
        // requestLayout runs only when a child visibility actually changed, so setting the same
        // state twice triggers no second layout pass.
        if (RefreshFooterHelper.applyFooterState(recyclerView, footerState)) {
            recyclerView.requestLayout();
        }
    }

    public static boolean applyFooterState(RecyclerView recyclerView, int state) {
        RefreshFooterView refreshFooterView = getFooter(recyclerView);
        // False both when there is no RefreshFooterView footer and when the state change altered
        // no visibility; no layout is requested here.
        return null != refreshFooterView
                && refreshFooterView.setState(state);
    }

    public static RefreshFooterView getFooter(RecyclerView recyclerView) {
        View footer = RecyclerViewHelper.getFooterView(recyclerView);
        return (footer instanceof RefreshFooterView) ? (RefreshFooterView) footer : null;
    }

    private static SmallRefreshLayout getRefreshLayout(View view) {
        if (null != view) {
            ViewParent parent = view.getParent();
            // Only the immediate parent is checked; a SmallRefreshLayout further up is not found.
            if (parent instanceof SmallRefreshLayout) {
                return (SmallRefreshLayout) parent;
            }
        }
        return null;
    }

    /**
     * dragLoadBlocked is the scroll listener's flag. While it is true, a drag in progress cannot
     * trigger loading.
     */
    static boolean shouldLoadMore(RecyclerView recyclerView, boolean dragLoadBlocked) {
        int scrollState = recyclerView.getScrollState();
        if (RecyclerView.SCROLL_STATE_DRAGGING == scrollState && dragLoadBlocked) {
            // 不允许拖拽中触发
            return false;
        }

        RefreshFooterView refreshFooterView = getFooter(recyclerView);
        // canLoadMore is true only in GONE and ERROR, so footers in LOADING, HIDDEN or END never
        // start a load from scrolling.
        if (null == refreshFooterView || !refreshFooterView.canLoadMore()) {
            return false;
        }

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int childCount = manager.getChildCount();
        // Zero or one attached child counts as an empty list.
        if (childCount <= 1) {
            // 过滤空列表
            return false;
        }

        View lastItem = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        int lastItemPos = recyclerView.getChildLayoutPosition(lastItem);
        // getChildLayoutPosition gives RecyclerView.NO_POSITION (-1) when the child has no known
        // position, and no load is started then.
        if (lastItemPos < 0) {
            return false;
        }

        final int PRE_LOAD_MORE_THRESHOLD = 15;
        int totalItemCount = manager.getItemCount();
        // Loads once the last laid-out item is within 15 of the end: with 40 items, position 25
        // gives 40 >= 40 and loads, while position 24 gives 39 and does not.
        return lastItemPos + PRE_LOAD_MORE_THRESHOLD >= totalItemCount;
    }
}
