/*
 * ButterKnife binding created by ButterKnife.bind in the NewsDetailsBody constructor. It fills the
 * body's four view fields from the root view and wires the read-more text to a debounced
 * ReadMoreClickListener; unbind clears both again. The lookups are required, so a missing id fails
 * when the body is built.
 */
package com.aldevel.news.ui.activity.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;
import com.aldevel.news.view.WebViewContainer;

public class NewsDetailsBody_ViewBinding implements Unbinder {
  private NewsDetailsBody target;

  private View viewReadMoreText;

  @UiThread
  public NewsDetailsBody_ViewBinding(NewsDetailsBody target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mInfoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'mInfoText'", TextView.class);
    target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.web_view_container, "field 'mWebViewContainer'", WebViewContainer.class);
    target.mReadMoreLayout = Utils.findRequiredView(source, R.id.read_more_layout, "field 'mReadMoreLayout'");
    view = Utils.findRequiredView(source, R.id.read_more_text, "method 'onReadMoreClick'");
    viewReadMoreText = view;
    view.setOnClickListener(new ReadMoreClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailsBody target = this.target;
    // Unbinding twice throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mInfoText = null;
    target.mWebViewContainer = null;
    target.mReadMoreLayout = null;

    // Removing the listener releases its reference to the body.
    viewReadMoreText.setOnClickListener(null);
    viewReadMoreText = null;
  }
}
