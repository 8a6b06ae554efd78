/*
 * Binds WinningRecordActivity's back view, title text and recycler view. No listeners are attached
 * here, because the activity sets its own back click in initViews.
 */
package com.aldevel.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

/**
 * Only fields are bound, with no listeners, so unbind just nulls them.
 */
public class WinningRecordActivity_ViewBinding implements Unbinder {
  private WinningRecordActivity target;

  @UiThread
  public WinningRecordActivity_ViewBinding(WinningRecordActivity target, View source) {
    this.target = target;

    // The back view needs no cast because its field is a plain View. The two lookups below also
    // check the view's type.
    target.mTitleBack = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mTitleBack'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WinningRecordActivity target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mTitleTextView = null;
    target.mRecyclerView = null;
  }
}
