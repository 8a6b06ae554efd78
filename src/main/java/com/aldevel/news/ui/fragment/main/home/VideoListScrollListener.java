/*
 * Sends every scroll movement and scroll state change of the video list to
 * PlayerController.onRecyclerScrolled with the fragment's context and the RecyclerView, using the
 * same call for both.
 */
package com.aldevel.news.ui.fragment.main.home;

import android.support.v7.widget.RecyclerView;

import com.aldevel.news.player.PlayerController;

class VideoListScrollListener extends RecyclerView.OnScrollListener {
  final FragmentVideoList fragment;

  VideoListScrollListener(FragmentVideoList target) {
    this.fragment = target;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    PlayerController.onRecyclerScrolled(fragment.getContext(), recyclerView);
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    PlayerController.onRecyclerScrolled(fragment.getContext(), recyclerView);
  }
}
