/*
 * Binds SendCodeActivity's title bar, description, four code boxes, the countdown and resend texts
 * and the loading overlay from the layout to the activity's fields. unbind nulls the same fields
 * and refuses a second call.
 */
package com.aldevel.news.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class SendCodeActivity_ViewBinding implements Unbinder {
  private SendCodeActivity target;

  @UiThread
  public SendCodeActivity_ViewBinding(SendCodeActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleView'");
    target.mDesTextView = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'mDesTextView'", TextView.class);
    target.mCodeEdit1 = Utils.findRequiredViewAsType(source, R.id.code_edit1, "field 'mCodeEdit1'", EditText.class);
    target.mCodeEdit2 = Utils.findRequiredViewAsType(source, R.id.code_edit2, "field 'mCodeEdit2'", EditText.class);
    target.mCodeEdit3 = Utils.findRequiredViewAsType(source, R.id.code_edit3, "field 'mCodeEdit3'", EditText.class);
    target.mCodeEdit4 = Utils.findRequiredViewAsType(source, R.id.code_edit4, "field 'mCodeEdit4'", EditText.class);
    target.mCodeTextView = Utils.findRequiredViewAsType(source, R.id.code_text, "field 'mCodeTextView'", TextView.class);
    target.mGetCodeTextView = Utils.findRequiredViewAsType(source, R.id.get_code_text, "field 'mGetCodeTextView'", TextView.class);
    target.mLoadingDialog = Utils.findRequiredView(source, R.id.loading_dialog, "field 'mLoadingDialog'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SendCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mDesTextView = null;
    target.mCodeEdit1 = null;
    target.mCodeEdit2 = null;
    target.mCodeEdit3 = null;
    target.mCodeEdit4 = null;
    target.mCodeTextView = null;
    target.mGetCodeTextView = null;
    target.mLoadingDialog = null;
  }
}
