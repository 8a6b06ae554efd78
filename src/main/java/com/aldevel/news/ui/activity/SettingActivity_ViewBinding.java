/*
 * ButterKnife binding for SettingActivity: the constructor finds the ten bound views in the source
 * view and assigns them to the activity's fields. Typed lookups cast to TextView or Button, and a
 * missing id throws with the field name in the message. unbind releases the same ten fields and
 * can run only once.
 */
package com.aldevel.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Plain views are bound as View; only the two text views and the logout button are looked up
    // with a type check.
    target.mTitleBack = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mTitleBack'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleTextView'", TextView.class);
    target.mModifyPasswordView = Utils.findRequiredView(source, R.id.modify_password_layout, "field 'mModifyPasswordView'");
    target.mPerfectInformationView = Utils.findRequiredView(source, R.id.perfect_information_layout, "field 'mPerfectInformationView'");
    target.mAboutView = Utils.findRequiredView(source, R.id.about_layout, "field 'mAboutView'");
    target.mLogoutButton = Utils.findRequiredViewAsType(source, R.id.logout_button, "field 'mLogoutButton'", Button.class);
    target.mScoreLayout = Utils.findRequiredView(source, R.id.score_layout, "field 'mScoreLayout'");
    target.mAgreementLayout = Utils.findRequiredView(source, R.id.agreement_layout, "field 'mAgreementLayout'");
    target.mCacheLayout = Utils.findRequiredView(source, R.id.cache_layout, "field 'mCacheLayout'");
    target.mCacheTextView = Utils.findRequiredViewAsType(source, R.id.cache_text, "field 'mCacheTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mTitleTextView = null;
    target.mModifyPasswordView = null;
    target.mPerfectInformationView = null;
    target.mAboutView = null;
    target.mLogoutButton = null;
    target.mScoreLayout = null;
    target.mAgreementLayout = null;
    target.mCacheLayout = null;
    target.mCacheTextView = null;
  }
}
