/*
 * Binds the views of PerfectInformationActivity's layout to the activity's fields and clears them
 * again. The constructor looks up each id in the given source view and assigns the matching field,
 * casting where the field has a concrete widget type. unbind nulls every one of those fields so
 * the activity no longer holds its views. The two must be paired: one binding instance serves
 * exactly one bind and one unbind.
 */
package com.aldevel.news.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class PerfectInformationActivity_ViewBinding implements Unbinder {
  private PerfectInformationActivity target;

  @UiThread
  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target, View source) {
    this.target = target;

    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarImageView'", ImageView.class);
    target.mAvatarView = Utils.findRequiredView(source, R.id.avatar_layout, "field 'mAvatarView'");
    target.mNameView = Utils.findRequiredView(source, R.id.name_layout, "field 'mNameView'");
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameTextView'", TextView.class);
    target.mAgeView = Utils.findRequiredView(source, R.id.age_layout, "field 'mAgeView'");
    target.mSexView = Utils.findRequiredView(source, R.id.sex_layout, "field 'mSexView'");
    target.mSexTextView = Utils.findRequiredViewAsType(source, R.id.sex_text, "field 'mSexTextView'", TextView.class);
    target.mAgeTextView = Utils.findRequiredViewAsType(source, R.id.age_text, "field 'mAgeTextView'", TextView.class);
    target.mTitleBack = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mTitleBack'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressTextView = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'mProgressTextView'", TextView.class);
    target.mWechatLayout = Utils.findRequiredView(source, R.id.wechat_layout, "field 'mWechatLayout'");
    target.mAlipayLayout = Utils.findRequiredView(source, R.id.alipay_layout, "field 'mAlipayLayout'");
    target.mWechatTextView = Utils.findRequiredViewAsType(source, R.id.wechat_text, "field 'mWechatTextView'", TextView.class);
    target.mAlipayTextView = Utils.findRequiredViewAsType(source, R.id.alipay_text, "field 'mAlipayTextView'", TextView.class);
    target.mLoadingDialog = Utils.findRequiredView(source, R.id.loading_dialog, "field 'mLoadingDialog'");
    target.mPhoneTextView = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneTextView'", TextView.class);
    target.mTitleView = Utils.findRequiredView(source, R.id.common_title_bar_layout, "field 'mTitleView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInformationActivity target = this.target;
    // A second unbind on the same instance throws IllegalStateException, because the target is
    // cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImageView = null;
    target.mAvatarView = null;
    target.mNameView = null;
    target.mNameTextView = null;
    target.mAgeView = null;
    target.mSexView = null;
    target.mSexTextView = null;
    target.mAgeTextView = null;
    target.mTitleBack = null;
    target.mTitleTextView = null;
    target.mProgressBar = null;
    target.mProgressTextView = null;
    target.mWechatLayout = null;
    target.mAlipayLayout = null;
    target.mWechatTextView = null;
    target.mAlipayTextView = null;
    target.mLoadingDialog = null;
    target.mPhoneTextView = null;
    target.mTitleView = null;
  }
}
