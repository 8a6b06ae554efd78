/*
 * Forwards clicks on the playing-state control to ControllerCover.onPlayingClick. The debouncing
 * base class decides which clicks reach doClick.
 */
package com.aldevel.news.player.cover;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayingClickListener extends DebouncingOnClickListener {
  final ControllerCover_ViewBinding binding;
  final ControllerCover cover;

  PlayingClickListener(ControllerCover_ViewBinding binding, ControllerCover cover) {
    this.binding = binding;
    this.cover = cover;
  }

  @Override
  public void doClick(View view) {
    cover.onPlayingClick(view);
  }
}
