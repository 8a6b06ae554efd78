/*
 * Relays a debounced click on the refresh text to SearchActivity.onRefreshClick, which requests
 * the hot keywords again; SearchActivity_ViewBinding attaches it and later detaches it.
 */
package com.aldevel.news.ui.activity.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RefreshClickListener extends DebouncingOnClickListener {
  final SearchActivity_ViewBinding binding;

  final SearchActivity activity;

  RefreshClickListener( SearchActivity_ViewBinding binding,  SearchActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick( View view) {
    activity.onRefreshClick(view);
  }
}
