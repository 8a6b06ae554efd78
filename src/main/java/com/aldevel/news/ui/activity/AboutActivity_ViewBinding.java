/*
 * Links AboutActivity's five annotated fields to views found by id under the source view, and
 * clears them again. The constructor assigns every field. unbind may run only once, because a
 * second call throws.
 */
package com.aldevel.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from source; the quoted string names the field
    // in that error.
    target.mTitleBack = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mTitleBack'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleTextView'", TextView.class);
    target.mVersionTextView = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'mVersionTextView'", TextView.class);
    target.mServiewLayout = Utils.findRequiredView(source, R.id.service_layout, "field 'mServiewLayout'");
    target.mTitleView = Utils.findRequiredView(source, R.id.common_title_bar_layout, "field 'mTitleView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind fail loudly rather than
    // pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mTitleTextView = null;
    target.mVersionTextView = null;
    target.mServiewLayout = null;
    target.mTitleView = null;
  }
}
