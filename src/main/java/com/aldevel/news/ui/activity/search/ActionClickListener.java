/*
 * Relays a debounced click on the action text to SearchActivity.onActionClick;
 * SearchActivity_ViewBinding creates it and attaches it to that view while binding.
 */
package com.aldevel.news.ui.activity.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ActionClickListener extends DebouncingOnClickListener {
  final SearchActivity_ViewBinding binding;

  final SearchActivity activity;

  ActionClickListener( SearchActivity_ViewBinding binding,  SearchActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick( View view) {
    activity.onActionClick(view);
  }
}
