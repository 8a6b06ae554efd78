/*
 * Forwards the video list's scroll activity to PlayerController with the fragment's context and
 * the list. Both callbacks send the same call, so the controller sees each movement and each
 * scroll-state change.
 */
package com.aldevel.news.ui.fragment.main;

import android.support.v7.widget.RecyclerView;

import com.aldevel.news.player.PlayerController;

class VideoScrollListener extends RecyclerView.OnScrollListener {
    final FragmentVideo videoFragment;

    VideoScrollListener(FragmentVideo fragment) {
        super();
        this.videoFragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Fires for every scroll step, so the player controller can track which items are on
        // screen while the list moves.
        PlayerController.onRecyclerScrolled(this.videoFragment.getContext(), recyclerView);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Also fires on state changes such as scrolling stopping, which onScrolled alone would not
        // report.
        PlayerController.onRecyclerScrolled(this.videoFragment.getContext(), recyclerView);
    }
}
