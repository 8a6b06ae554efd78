/*
 * A news row holder with no bound views or behaviour; it only ties the annotated layout to
 * BaseRCViewHolder.
 */
package com.aldevel.news.ui.holder;

import android.view.View;

import com.aldevel.news.R;
import com.aldevel.news.ui.base.recycleview.BaseRCViewHolder;

import aldevel.appbase.annotation.ContentLayout;

@ContentLayout(R.layout.common_news_recycler_item4)
public class NewsViewHolder4 extends BaseRCViewHolder {

    public NewsViewHolder4(View itemView) {
        super(itemView);
    }
}
