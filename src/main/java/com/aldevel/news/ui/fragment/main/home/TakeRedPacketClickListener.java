/*
 * Debounced click listener that sends each click the debouncer accepts on the red packet icon to
 * FragmentNewsList.onTakeRedPacketClick, holding the binding and fragment it was built with.
 */
package com.aldevel.news.ui.fragment.main.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TakeRedPacketClickListener extends DebouncingOnClickListener {
  final FragmentNewsList_ViewBinding binding;

  final FragmentNewsList fragment;

  TakeRedPacketClickListener(FragmentNewsList_ViewBinding binding,
      FragmentNewsList target) {
    this.binding = binding;
    this.fragment = target;
  }

  @Override
  public void doClick(View view) {
    fragment.onTakeRedPacketClick(view);
  }
}
