package com.aldevel.news.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's debouncing base drops a click that arrives before the previous one is handled.
 * Clicks go to onTabClick.
 */
class TaskTabClickListener extends DebouncingOnClickListener {

    final MainActivity mainActivity;
    final MainActivity_ViewBinding viewBinding;

    TaskTabClickListener(MainActivity_ViewBinding viewBinding, MainActivity mainActivity) {
        this.viewBinding = viewBinding;
        this.mainActivity = mainActivity;
    }

    @Override
    public void doClick(View view) {
        mainActivity.onTabClick(view);
    }
}
