/*
 * Debounced click listener that sends each click the debouncer accepts on the take-mango view to
 * FragmentNewsList.onTakeMangoClick, holding the binding and fragment it was built with.
 */
package com.aldevel.news.ui.fragment.main.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TakeMangoClickListener extends DebouncingOnClickListener {
  final FragmentNewsList_ViewBinding binding;

  final FragmentNewsList fragment;

  TakeMangoClickListener(FragmentNewsList_ViewBinding binding,
      FragmentNewsList target) {
    this.binding = binding;
    this.fragment = target;
  }

  @Override
  public void doClick(View view) {
    fragment.onTakeMangoClick(view);
  }
}
