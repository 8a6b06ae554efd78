/*
 * Connects ForgetPasswordActivity's @BindView fields to the views in its layout. The constructor
 * looks each id up under the source view and writes the result into the activity's package-visible
 * field, and unbind sets those same ten fields back to null. One instance serves one activity and
 * can be unbound once.
 */
package com.aldevel.news.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Every lookup is required; the quoted field name goes into the error Utils raises when an id is
   * absent or a typed lookup finds another class. Views must be touched on the UI thread.
   */
  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // The back image is stored as a plain View, so its lookup makes no class check.
    target.mTitleBack = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mTitleBack'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleTextView'", TextView.class);
    target.mPasswordButton = Utils.findRequiredViewAsType(source, R.id.password_button, "field 'mPasswordButton'", Button.class);
    target.mCodeButton = Utils.findRequiredViewAsType(source, R.id.code_button, "field 'mCodeButton'", Button.class);
    target.mConfirmPasswordButton = Utils.findRequiredViewAsType(source, R.id.confirm_password_button, "field 'mConfirmPasswordButton'", Button.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'mCodeEdit'", EditText.class);
    target.mClearCodeImageView = Utils.findRequiredViewAsType(source, R.id.clear_code_image, "field 'mClearCodeImageView'", ImageView.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mClearPhoneImageView = Utils.findRequiredViewAsType(source, R.id.clear_phone_image, "field 'mClearPhoneImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and clears the field before nulling views, so a second unbind finds
    // null and throws IllegalStateException.
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mTitleTextView = null;
    target.mPasswordButton = null;
    target.mCodeButton = null;
    target.mConfirmPasswordButton = null;
    target.mPasswordEdit = null;
    target.mCodeEdit = null;
    target.mClearCodeImageView = null;
    target.mPhoneEdit = null;
    target.mClearPhoneImageView = null;
  }
}
