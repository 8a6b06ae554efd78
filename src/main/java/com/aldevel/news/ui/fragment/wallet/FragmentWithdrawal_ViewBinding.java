/*
 * Attaches the withdrawal fragment's RecyclerView and placeholder view, found by id in the
 * fragment's view, to its fields, and sets both back to null in unbind.
 */
package com.aldevel.news.ui.fragment.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;
import com.aldevel.news.view.MyRecyclerView;

public class FragmentWithdrawal_ViewBinding implements Unbinder {
  private FragmentWithdrawal target;

  @UiThread
  public FragmentWithdrawal_ViewBinding(FragmentWithdrawal target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    // Any view type with the placeholder id is accepted here, whereas the list lookup throws
    // unless the view is a MyRecyclerView.
    target.mPlaceholderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceholderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWithdrawal target = this.target;
    // Because target is cleared first, a second unbind call ends in this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPlaceholderView = null;
  }
}
