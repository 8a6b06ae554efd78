/*
 * Ties FragmentMe's pager auto-scroll to the pager's attachment, starting it on attach and
 * stopping it on detach.
 */
package com.aldevel.news.ui.fragment.main;

import com.aldevel.news.view.MyViewPager;

class MeViewPagerListener implements MyViewPager.PagerListener {
    final FragmentMe fragmentMe;

    MeViewPagerListener(FragmentMe me) {
        super();
        this.fragmentMe = me;
    }

    @Override
    public void onAttached() {
        this.fragmentMe.startAutoScroll();
    }

    @Override
    public void onDetached() {
        this.fragmentMe.stopAutoScroll();
    }
}
