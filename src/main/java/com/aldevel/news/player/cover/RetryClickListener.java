/*
 * Forwards clicks on the retry layout to ErrorCover.onRetryClick. The debouncing base class
 * decides which clicks reach doClick.
 */
package com.aldevel.news.player.cover;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RetryClickListener extends DebouncingOnClickListener {
  final ErrorCover_ViewBinding binding;
  final ErrorCover cover;

  RetryClickListener(ErrorCover_ViewBinding binding, ErrorCover cover) {
    this.binding = binding;
    this.cover = cover;
  }

  @Override
  public void doClick(View view) {
    cover.onRetryClick(view);
  }
}
