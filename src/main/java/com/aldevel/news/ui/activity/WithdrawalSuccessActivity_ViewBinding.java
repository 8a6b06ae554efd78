/*
 * Looks up five views of WithdrawalSuccessActivity in the source view and stores them in its
 * fields. The activity attaches its own click listeners, so unbind only nulls the fields.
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
 * Binds WithdrawalSuccessActivity's back view, title, two texts and done button. Unbind nulls them.
 */
public class WithdrawalSuccessActivity_ViewBinding implements Unbinder {
  private WithdrawalSuccessActivity target;

  @UiThread
  public WithdrawalSuccessActivity_ViewBinding(WithdrawalSuccessActivity target, View source) {
    this.target = target;

    // The back view and the done button are fetched as plain Views because they are used only as
    // click targets. The three texts are checked as TextView.
    target.mTitleBack = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mTitleBack'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleTextView'", TextView.class);
    target.mDesTextView = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'mDesTextView'", TextView.class);
    target.mMoneyTextView = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'mMoneyTextView'", TextView.class);
    target.mOkButton = Utils.findRequiredView(source, R.id.ok_button, "field 'mOkButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalSuccessActivity target = this.target;
    // A second unbind throws, because the first one set target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mTitleTextView = null;
    target.mDesTextView = null;
    target.mMoneyTextView = null;
    target.mOkButton = null;
  }
}
