/*
 * The constructor looks up two views in the given source and writes them straight into the
 * activity's fields; unbind later clears both fields and drops the activity.
 */
package com.aldevel.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

/**
 * Binds MoneySecretsActivity's back view and title text. Unbind nulls them and may run only once.
 */
public class MoneySecretsActivity_ViewBinding implements Unbinder {
  private MoneySecretsActivity target;

  @UiThread
  public MoneySecretsActivity_ViewBinding(MoneySecretsActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw when the id is missing from source; the quoted field
    // name is used in that error message.
    target.mTitleBack = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mTitleBack'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneySecretsActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy still reaches the activity, so its fields can be nulled after the binding
    // lets go of it.
    this.target = null;

    target.mTitleBack = null;
    target.mTitleTextView = null;
  }
}
