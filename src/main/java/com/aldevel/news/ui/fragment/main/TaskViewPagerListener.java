/*
 * Ties FragmentTask's pager auto-scroll to the pager being attached to or detached from its
 * window.
 */
package com.aldevel.news.ui.fragment.main;

import com.aldevel.news.view.MyViewPager;

class TaskViewPagerListener implements MyViewPager.PagerListener {
    final FragmentTask fragmentTask;

    TaskViewPagerListener(FragmentTask task) {
        super();
        this.fragmentTask = task;
    }

    @Override
    public void onAttached() {
        this.fragmentTask.startAutoScroll();
    }

    @Override
    public void onDetached() {
        this.fragmentTask.stopAutoScroll();
    }
}
