/*
 * Binds the six clickable and overlay views of ChooseLoginActivity by id from the root view, and
 * clears them on unbind. Each lookup fails with the quoted field description if the layout lacks
 * the id; the views stay plain View because the activity only sets listeners and visibility on
 * them.
 */
package com.aldevel.news.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class ChooseLoginActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbound; a further unbind then throws IllegalStateException.
   */
  private ChooseLoginActivity target;

  @UiThread
  public ChooseLoginActivity_ViewBinding(ChooseLoginActivity target, View source) {
    this.target = target;

    target.mTitleBack = Utils.findRequiredView(source, R.id.title_back_image, "field 'mTitleBack'");
    target.mWechatLayout = Utils.findRequiredView(source, R.id.wechat_layout, "field 'mWechatLayout'");
    target.mMessageLayout = Utils.findRequiredView(source, R.id.message_layout, "field 'mMessageLayout'");
    target.mServiceLayout = Utils.findRequiredView(source, R.id.service_layout, "field 'mServiceLayout'");
    target.mLoadingDialog = Utils.findRequiredView(source, R.id.loading_dialog, "field 'mLoadingDialog'");
    target.mAgreementLayout = Utils.findRequiredView(source, R.id.agreement_layout, "field 'mAgreementLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the layout's views held by the activity.
    target.mTitleBack = null;
    target.mWechatLayout = null;
    target.mMessageLayout = null;
    target.mServiceLayout = null;
    target.mLoadingDialog = null;
    target.mAgreementLayout = null;
  }
}
