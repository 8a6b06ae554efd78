/*
 * Debounced click handler for the read-more text: ButterKnife's base class drops rapid repeat
 * clicks, and doClick forwards the view to NewsDetailsBody.onReadMoreClick.
 */
package com.aldevel.news.ui.activity.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReadMoreClickListener extends DebouncingOnClickListener {
  final NewsDetailsBody_ViewBinding binding;
  final NewsDetailsBody body;

  ReadMoreClickListener(NewsDetailsBody_ViewBinding binding, NewsDetailsBody target) {
    this.binding = binding;
    body = target;
  }

  @Override
  public void doClick(View view) {
    body.onReadMoreClick(view);
  }
}
