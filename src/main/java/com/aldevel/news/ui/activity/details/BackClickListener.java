/*
 * Debounced click handler for the details page's back image: ButterKnife's base class drops rapid
 * repeat clicks, and doClick forwards the view to NewsDetailsActivity.onBackClick.
 */
package com.aldevel.news.ui.activity.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final NewsDetailsActivity_ViewBinding binding;
  final NewsDetailsActivity activity;

  BackClickListener(NewsDetailsActivity_ViewBinding binding, NewsDetailsActivity target) {
    this.binding = binding;
    activity = target;
  }

  @Override
  public void doClick(View view) {
    activity.onBackClick(view);
  }
}
