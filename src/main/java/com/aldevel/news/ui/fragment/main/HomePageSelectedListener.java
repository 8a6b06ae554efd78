/*
 * Reacts to a home tab change: it stops any player tied to the home fragment's context, then asks
 * the newly selected page to reload if its data is stale.
 */
package com.aldevel.news.ui.fragment.main;

import android.support.v4.app.Fragment;

import com.aldevel.news.player.PlayerController;
import com.aldevel.news.ui.base.pager.LazyLoadable;
import com.aldevel.news.view.PagerSlidingTabStrip;

class HomePageSelectedListener extends PagerSlidingTabStrip.OnPageSelectedListener {
    final FragmentHome homeFragment;

    HomePageSelectedListener(FragmentHome home) {
        super();
        this.homeFragment = home;
    }

    @Override
    public void onPageSelected(int position) {
        // The player is released before the new page is consulted, so video from the old tab does
        // not keep playing.
        PlayerController.releaseFromContext(this.homeFragment.context);
        Fragment fragment = this.homeFragment.getFragmentAt(position);
        if(fragment instanceof LazyLoadable) {
            ((LazyLoadable)fragment).refreshIfStale();
        }

    }
}
