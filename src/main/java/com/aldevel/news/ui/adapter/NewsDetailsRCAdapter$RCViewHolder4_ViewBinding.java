/*
 * Wires the title_text view of a NewsDetailsRCAdapter.RCViewHolder4 row into the holder's
 * titleText field when the binding is built from the row's root view, and nulls that field on
 * unbind. The stored target is cleared first, so a second unbind throws instead of running again.
 */
package com.aldevel.news.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class NewsDetailsRCAdapter$RCViewHolder4_ViewBinding implements Unbinder {
  private NewsDetailsRCAdapter.RCViewHolder4 target;

  @UiThread
  public NewsDetailsRCAdapter$RCViewHolder4_ViewBinding(NewsDetailsRCAdapter.RCViewHolder4 target,
      View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailsRCAdapter.RCViewHolder4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
  }
}
