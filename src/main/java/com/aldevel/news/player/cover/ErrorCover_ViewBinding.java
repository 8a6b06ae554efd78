/*
 * Connects ErrorCover's two text views to their fields and routes clicks on the retry layout to
 * onRetryClick. unbind undoes all three. The required lookups throw if an ID is missing from the
 * inflated layout.
 */
package com.aldevel.news.player.cover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class ErrorCover_ViewBinding implements Unbinder {
  private ErrorCover target;

  private View viewRetryLayout;

  @UiThread
  public ErrorCover_ViewBinding(ErrorCover target, View source) {
    this.target = target;

    View view;
    target.mErrorTipsText = Utils.findRequiredViewAsType(source, R.id.error_tips_text, "field 'mErrorTipsText'", TextView.class);
    target.mRetryText = Utils.findRequiredViewAsType(source, R.id.retry_text, "field 'mRetryText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_layout, "method 'onRetryClick'");
    viewRetryLayout = view;
    view.setOnClickListener(new RetryClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCover target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorTipsText = null;
    target.mRetryText = null;

    // Removing the listener drops the retry layout's reference to the cover.
    viewRetryLayout.setOnClickListener(null);
    viewRetryLayout = null;
  }
}
