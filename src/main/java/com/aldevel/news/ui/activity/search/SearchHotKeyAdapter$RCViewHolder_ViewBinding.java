/*
 * Fills one hot-key row holder's container, keyword text and reward text from its item view, and
 * sets them to null again on unbind. Each lookup throws an exception naming the field when the
 * view is missing or has the wrong type.
 */
package com.aldevel.news.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class SearchHotKeyAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private SearchHotKeyAdapter.RCViewHolder target;

  @UiThread
  public SearchHotKeyAdapter$RCViewHolder_ViewBinding(SearchHotKeyAdapter.RCViewHolder target, View source) {
    this.target = target;

    target.hotKeyContainer = Utils.findRequiredView(source, R.id.hot_key_container, "field 'hotKeyContainer'");
    target.hotKeyText = Utils.findRequiredViewAsType(source, R.id.hot_key_text, "field 'hotKeyText'", TextView.class);
    target.goldText = Utils.findRequiredViewAsType(source, R.id.gold_text, "field 'goldText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHotKeyAdapter.RCViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind fails fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotKeyContainer = null;
    target.hotKeyText = null;
    target.goldText = null;
  }
}
