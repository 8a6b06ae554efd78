/*
 * Runs a two-type list: getHolderClass gives Integer items RCViewHolder1 and every other item
 * RCViewHolder2, and both holders are inflated from the same test item layout. The bind and click
 * overrides only cast the holder to the type they expect and change no views.
 */
package com.aldevel.news.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.ui.base.recycleview.BaseMultiRCAdapter;
import com.aldevel.news.ui.base.recycleview.BaseRCViewHolder;

import aldevel.appbase.annotation.ContentLayout;

public class TestMultiRCAdapter extends BaseMultiRCAdapter {
    @Override
    protected Class getHolderClass(Object o, int postion) {
        // For example, items [1, "a"] give RCViewHolder1 and then RCViewHolder2. A null item is
        // not an Integer, so it also gets RCViewHolder2.
        if (o instanceof Integer) {
            return RCViewHolder1.class;
        } else {
            return RCViewHolder2.class;
        }
    }

    @Override
    protected void bindHolder1(BaseRCViewHolder holder, int pos) {
        RCViewHolder1 holder1 = (RCViewHolder1) holder;
    }

    @Override
    protected void onClickHolder1(BaseRCViewHolder holder, int pos, View v) {
        RCViewHolder1 holder1 = (RCViewHolder1) holder;
    }

    @Override
    protected void bindHolder2(BaseRCViewHolder holder, int pos) {
        RCViewHolder2 holder1 = (RCViewHolder2) holder;
    }

    @Override
    protected void onClickHolder2(BaseRCViewHolder holder, int pos, View v) {
        RCViewHolder2 holder1 = (RCViewHolder2) holder;
    }

    /**
     * Passes null where the details adapter passes its Context. Being protected, the constructor
     * can be called only from this package or from a subclass.
     */
    protected TestMultiRCAdapter() {
        super(null);
    }

    @ContentLayout(R.layout.test_recycler_item)
    static class RCViewHolder1 extends BaseRCViewHolder {
        @BindView(R.id.title_text)
        TextView titleText;

        public RCViewHolder1(View itemView) {
            super(itemView);
        }
    }

    @ContentLayout(R.layout.test_recycler_item)
    static class RCViewHolder2 extends BaseRCViewHolder {
        @BindView(R.id.title_text)
        TextView titleText;

        public RCViewHolder2(View itemView) {
            super(itemView);
        }
    }
}
