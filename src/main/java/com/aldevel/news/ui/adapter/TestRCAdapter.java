/*
 * Runs a single-type list in which every row uses RCViewHolder, inflated from the test item layout
 * named in ContentLayout. Binding and item clicks do nothing, so rows show the layout unchanged.
 */
package com.aldevel.news.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.ui.base.recycleview.BaseRCAdapter;
import com.aldevel.news.ui.base.recycleview.BaseRCViewHolder;

import aldevel.appbase.annotation.ContentLayout;

public class TestRCAdapter extends BaseRCAdapter<TestRCAdapter.RCViewHolder> {

    @Override
    protected void bindViewHolder(RCViewHolder holder, int postion) {
        
    }

    @Override
    protected Class getViewHolderClass() {
        return RCViewHolder.class;
    }

    @Override
    protected void onItemClick(RCViewHolder holder, int postion, View v) {
        
    }

    /**
     * Passes null where the details adapter passes its Context. Being protected, it can be created
     * only from this package or by a subclass.
     */
    protected TestRCAdapter() {
        super(null);
    }

    @ContentLayout(R.layout.test_recycler_item)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.title_text)
        TextView titleText;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}
