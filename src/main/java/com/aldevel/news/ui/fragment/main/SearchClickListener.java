/*
 * Debounced click handler that forwards search clicks from FragmentHome's view binding to the
 * fragment's onSearchClick.
 */
package com.aldevel.news.ui.fragment.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchClickListener extends DebouncingOnClickListener {
    final FragmentHome_ViewBinding binding;
    final FragmentHome fragmentHome;

    SearchClickListener(FragmentHome_ViewBinding binding, FragmentHome home) {
        super();
        this.binding = binding;
        this.fragmentHome = home;
    }

    @Override
    public void doClick(View view) {
        // Called by ButterKnife's debouncing base, so rapid repeated taps do not each trigger a
        // search.
        this.fragmentHome.onSearchClick(view);
    }
}
