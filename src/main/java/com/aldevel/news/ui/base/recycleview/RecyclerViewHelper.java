package com.aldevel.news.ui.base.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Works the same whether or not the list's adapter is wrapped in a RCWrapperAdapter. Only wrapped
 * lists have footers.
 */
public class RecyclerViewHelper {

    /**
     * The adapter that holds the rows: the inner one of a wrapper, otherwise the list's own.
     */
    public static RecyclerView.Adapter getAdapter(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof RCWrapperAdapter) {
            return ((RCWrapperAdapter) adapter).getInnerAdapter();
        }
        return adapter;
    }

    /**
     * The row position of a direct child, or NO_POSITION for a footer or a view without a row.
     */
    public static int getChildPosition(RecyclerView recyclerView, View child) {
        int position = recyclerView.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = getAdapter(recyclerView);
        if (adapter == null || position >= adapter.getItemCount()) {
            return RecyclerView.NO_POSITION;
        }
        return position;
    }

    public static void addFooterView(RecyclerView recyclerView, View footerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof RCWrapperAdapter) {
            ((RCWrapperAdapter) adapter).addFooterView(footerView);
        }
    }

    public static View getFooterView(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof RCWrapperAdapter) {
            return ((RCWrapperAdapter) adapter).getFooterView();
        }
        return null;
    }
}
