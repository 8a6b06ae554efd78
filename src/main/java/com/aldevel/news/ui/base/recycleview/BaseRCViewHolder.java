package com.aldevel.news.ui.base.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the holder's views before a subclass constructor continues, so bound fields can be used
 * right after super(itemView).
 */
public class BaseRCViewHolder extends RecyclerView.ViewHolder {

    public BaseRCViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
