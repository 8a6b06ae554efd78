/*
 * One-shot layout callback: after the next global layout it unregisters itself, then scrolls the
 * strip to the pager's current item once tab positions are known.
 */
package com.aldevel.news.view;

import android.view.ViewTreeObserver;

class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;

    InitialLayoutListener(PagerSlidingTabStrip stripView) {
        this.strip = stripView;
    }

    @Override
    public void onGlobalLayout() {
        strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        strip.currentPosition = strip.viewPager.getCurrentItem();
        strip.scrollToChild(strip.currentPosition, 0);
    }
}
