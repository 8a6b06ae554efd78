/*
 * Binds and releases the ten views of BindPhoneActivity: the constructor looks each one up by id
 * under the given root view and writes it into the activity's package-private fields, and unbind
 * clears them again. Utils.findRequiredView fails with the quoted field description if an id is
 * missing from the layout, and findRequiredViewAsType also casts the view to the given class.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind; null afterwards marks the bindings as released.
   */
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    target.mTitleBack = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mTitleBack'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleTextView'", TextView.class);
    target.mCodeButton = Utils.findRequiredViewAsType(source, R.id.code_button, "field 'mCodeButton'", Button.class);
    target.mConfirmPasswordButton = Utils.findRequiredViewAsType(source, R.id.confirm_password_button, "field 'mConfirmPasswordButton'", Button.class);
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'mCodeEdit'", EditText.class);
    target.mClearCodeImageView = Utils.findRequiredViewAsType(source, R.id.clear_code_image, "field 'mClearCodeImageView'", ImageView.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mClearPhoneImageView = Utils.findRequiredViewAsType(source, R.id.clear_phone_image, "field 'mClearPhoneImageView'", ImageView.class);
    target.mLoadingDialog = Utils.findRequiredView(source, R.id.loading_dialog, "field 'mLoadingDialog'");
    target.mTitleView = Utils.findRequiredView(source, R.id.common_title_bar_layout, "field 'mTitleView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of the released layout.
    target.mTitleBack = null;
    target.mTitleTextView = null;
    target.mCodeButton = null;
    target.mConfirmPasswordButton = null;
    target.mCodeEdit = null;
    target.mClearCodeImageView = null;
    target.mPhoneEdit = null;
    target.mClearPhoneImageView = null;
    target.mLoadingDialog = null;
    target.mTitleView = null;
  }
}
