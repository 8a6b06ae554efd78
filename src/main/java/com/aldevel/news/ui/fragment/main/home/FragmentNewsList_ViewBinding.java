/*
 * Connects FragmentNewsList's five view fields to views in the inflated layout and routes clicks
 * on the mango and red packet views to the fragment's handlers. The constructor fails if any
 * required id is missing from the source view. unbind nulls the fragment's fields, detaches both
 * click listeners and clears the target, so a second call throws IllegalStateException.
 */
package com.aldevel.news.ui.fragment.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;
import com.aldevel.news.view.MyRecyclerView;

public class FragmentNewsList_ViewBinding implements Unbinder {
  private FragmentNewsList target;

  private View viewTakeMango;

  private View viewTakeRedPacket;

  @UiThread
  public FragmentNewsList_ViewBinding(final FragmentNewsList target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.take_mango_view, "field 'mTakeMangoView' and method 'onTakeMangoClick'");
    target.mTakeMangoView = view;
    viewTakeMango = view;
    view.setOnClickListener(new TakeMangoClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.take_red_packet_icon, "field 'mTakeRedPacketView' and method 'onTakeRedPacketClick'");
    target.mTakeRedPacketView = view;
    viewTakeRedPacket = view;
    view.setOnClickListener(new TakeRedPacketClickListener(this, target));
    target.mRefreshTipsText = Utils.findRequiredViewAsType(source, R.id.refresh_tips_text, "field 'mRefreshTipsText'", TextView.class);
    target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNewsList target = this.target;
    // Clearing target before the fields makes a repeated unbind fail fast instead of nulling
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTakeMangoView = null;
    target.mTakeRedPacketView = null;
    target.mRefreshTipsText = null;
    target.mPlaceHolderView = null;

    viewTakeMango.setOnClickListener(null);
    viewTakeMango = null;
    viewTakeRedPacket.setOnClickListener(null);
    viewTakeRedPacket = null;
  }
}
