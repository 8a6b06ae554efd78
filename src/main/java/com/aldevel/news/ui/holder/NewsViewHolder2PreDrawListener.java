/*
 * One-shot pre-draw callback for a NewsViewHolder2 title: it unregisters itself first, sets the
 * two info rows' visibility from the laid-out title, then requests a redraw and lets the current
 * draw go ahead.
 */
package com.aldevel.news.ui.holder;

import android.view.View;
import android.view.ViewTreeObserver;

class NewsViewHolder2PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final NewsViewHolder2 holder;

    NewsViewHolder2PreDrawListener(NewsViewHolder2 holder) {
        this.holder = holder;
    }
    @Override
    public boolean onPreDraw() {
        holder.titleText.getViewTreeObserver().removeOnPreDrawListener(this);
        // Picks which info row to show depending on how many lines the title takes
        if (holder.titleText.getLineCount() < 3) {
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.infoLayout1.setVisibility(View.GONE);

        } else {
            // INVISIBLE keeps this row's space in the layout, unlike GONE.
            holder.infoLayout.setVisibility(View.INVISIBLE);
            holder.infoLayout1.setVisibility(View.VISIBLE);
        }

        holder.titleText.postInvalidate();

        return true;
    }
}
