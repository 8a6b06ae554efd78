/*
 * Forwards clicks on the replay control to CompleteCover.onReplayClick. The debouncing base class
 * decides which clicks reach doClick.
 */
package com.aldevel.news.player.cover;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReplayClickListener extends DebouncingOnClickListener {
  final CompleteCover_ViewBinding binding;
  final CompleteCover cover;

  ReplayClickListener(CompleteCover_ViewBinding binding, CompleteCover cover) {
    this.binding = binding;
    this.cover = cover;
  }

  @Override
  public void doClick(View view) {
    cover.onReplayClick(view);
  }
}
