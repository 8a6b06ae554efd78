/*
 * Connects LoginActivity's @BindView fields to the views in its layout. The constructor finds each
 * of the sixteen ids under the source view and stores the view in the matching package-visible
 * field. unbind clears the same sixteen fields and detaches the binder from the activity, so each
 * instance can be unbound once.
 */
package com.aldevel.news.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Every lookup is required; the quoted field name goes into the error Utils raises when an id is
   * missing or, for typed lookups, when the view has another class. Views must be touched on the
   * UI thread, which the annotation marks.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Fields declared as plain View (back image, both panels, both clear icons, forget and
    // agreement areas) use findRequiredView with no class check; the rest are checked as EditText,
    // TextView or LinearLayout.
    target.mBackView = Utils.findRequiredView(source, R.id.title_back_image, "field 'mBackView'");
    target.mPhoneNumEdit = Utils.findRequiredViewAsType(source, R.id.phone_num_edit, "field 'mPhoneNumEdit'", EditText.class);
    target.mLoginText = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'mLoginText'", TextView.class);
    target.mLoginPasswordText = Utils.findRequiredViewAsType(source, R.id.login_password_text, "field 'mLoginPasswordText'", TextView.class);
    target.mLoadingDialog = Utils.findRequiredViewAsType(source, R.id.loading_dialog, "field 'mLoadingDialog'", LinearLayout.class);
    target.mCodeView = Utils.findRequiredView(source, R.id.code_scroll, "field 'mCodeView'");
    target.mCodeClearView = Utils.findRequiredView(source, R.id.clear_code_image, "field 'mCodeClearView'");
    target.mPasswordView = Utils.findRequiredView(source, R.id.password_scroll, "field 'mPasswordView'");
    target.mPasswordCodeText = Utils.findRequiredViewAsType(source, R.id.login_code_text, "field 'mPasswordCodeText'", TextView.class);
    target.mPasswordPhoneNumEdit = Utils.findRequiredViewAsType(source, R.id.password_phone_num_edit, "field 'mPasswordPhoneNumEdit'", EditText.class);
    // password_edit binds to mPasswordNumEdit, the field whose length gates password login.
    target.mPasswordNumEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordNumEdit'", EditText.class);
    target.mPasswordClearView = Utils.findRequiredView(source, R.id.password_clear_code_image, "field 'mPasswordClearView'");
    target.mPasswordVisibleText = Utils.findRequiredViewAsType(source, R.id.password_button, "field 'mPasswordVisibleText'", TextView.class);
    target.mPasswordLoginText = Utils.findRequiredViewAsType(source, R.id.password_login_text, "field 'mPasswordLoginText'", TextView.class);
    target.mPasswordForgetView = Utils.findRequiredView(source, R.id.forget_password_layout, "field 'mPasswordForgetView'");
    target.mAgreementLayout = Utils.findRequiredView(source, R.id.agreement_layout, "field 'mAgreementLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared before the views are nulled; a second unbind then
    // finds null and throws IllegalStateException.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views, in the same order the
    // constructor assigned them.
    target.mBackView = null;
    target.mPhoneNumEdit = null;
    target.mLoginText = null;
    target.mLoginPasswordText = null;
    target.mLoadingDialog = null;
    target.mCodeView = null;
    target.mCodeClearView = null;
    target.mPasswordView = null;
    target.mPasswordCodeText = null;
    target.mPasswordPhoneNumEdit = null;
    target.mPasswordNumEdit = null;
    target.mPasswordClearView = null;
    target.mPasswordVisibleText = null;
    target.mPasswordLoginText = null;
    target.mPasswordForgetView = null;
    target.mAgreementLayout = null;
  }
}
