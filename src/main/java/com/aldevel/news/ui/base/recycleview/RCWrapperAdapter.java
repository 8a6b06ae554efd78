/*
 * Appends footer views after another adapter's rows without changing that adapter. Positions below
 * the inner count, and their view types, are handed straight to the inner adapter; the rest map to
 * footers by their offset from the inner count. An observer registered in the constructor re-posts
 * each inner change at the same positions. Those positions stay valid because footers only follow
 * the rows. Footers are never bound and are shown as given.
 */
package com.aldevel.news.ui.base.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the inner adapter's rows followed by footer views. Row positions are the same as in the
 * inner adapter, and its change notifications are passed on.
 */
public class RCWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer i has view type FOOTER_VIEW_TYPE + i, far from the inner adapter's types.
     */
    private static final int FOOTER_VIEW_TYPE = Integer.MIN_VALUE;

    private RecyclerView.Adapter innerAdapter;
    private List<View> footerViews = new ArrayList<>();

    public RCWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        // Without this observer, inner inserts and removals would not reach the RecyclerView,
        // which listens only to the wrapper.
        innerAdapter.registerAdapterDataObserver(new InnerDataObserver());
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addFooterView(View footerView) {
        footerViews.add(footerView);
        // After the add, the new footer is at the last position, so with 4 rows and no earlier
        // footers it is announced at position 4.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerViews.isEmpty() ? null : footerViews.get(0);
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = innerAdapter.getItemCount();
        if (position < innerCount) {
            return innerAdapter.getItemViewType(position);
        }
        // With 5 inner rows, position 6 is the second footer and gets type Integer.MIN_VALUE + 1.
        return FOOTER_VIEW_TYPE + position - innerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer types run from Integer.MIN_VALUE up to MIN_VALUE + size - 1, so any type below
        // the upper bound is a footer, and viewType - MIN_VALUE is its index in footerViews.
        if (viewType < FOOTER_VIEW_TYPE + footerViews.size()) {
            return new FooterViewHolder(footerViews.get(viewType - FOOTER_VIEW_TYPE));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind.
        if (position < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class InnerDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // RecyclerView moves one item at a time.
            notifyItemMoved(fromPosition, toPosition);
        }
    }
}
