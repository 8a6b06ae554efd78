/*
 * Binds three fields of WebViewActivity and attaches click listeners to the back and close views.
 * It keeps those two views so unbind can detach the listeners again. Each listener receives both
 * this binding and the activity.
 */
package com.aldevel.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

/**
 * Binds WebViewActivity's title, progress bar and web container, and routes the back and close
 * clicks through WebBackClickListener and WebCloseClickListener.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View viewBackImage;

  private View viewCloseImage;

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.web_view_container, "field 'mWebViewContainer'", ViewGroup.class);
    // The description string names the handler method, so a missing back or close view fails with
    // a message naming onBackClick or onCloseClick.
    view = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "method 'onBackClick'");
    viewBackImage = view;
    view.setOnClickListener(new WebBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onCloseClick'");
    viewCloseImage = view;
    view.setOnClickListener(new WebCloseClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws above before any field is touched.
    this.target = null;

    target.mTitleTextView = null;
    target.mProgressBar = null;
    target.mWebViewContainer = null;

    // The listeners are removed before the view references are dropped, so the views no longer
    // hold listeners that reference this binding and the activity.
    viewBackImage.setOnClickListener(null);
    viewBackImage = null;
    viewCloseImage.setOnClickListener(null);
    viewCloseImage = null;
  }
}
