/*
 * Connects the views of ModifyPasswordActivity: the constructor looks up each widget by id in the
 * given root view and stores it in the activity's package-private field, and unbind later clears
 * those fields. A binding can be cleared once; its target reference is dropped on unbind.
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

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; null after unbind, which is how a second unbind is detected.
     */
    private ModifyPasswordActivity target;

    @UiThread
    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
        this.target = target;

        // Utils.findRequiredView fails with an error naming the field given in the text argument
        // when the id is absent; the AsType variants also cast the view to the given class.
        target.mTitleBack = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mTitleBack'");
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleTextView'", TextView.class);
        target.mPasswordButton = Utils.findRequiredViewAsType(source, R.id.password_button, "field 'mPasswordButton'", Button.class);
        target.mCodeButton = Utils.findRequiredViewAsType(source, R.id.code_button, "field 'mCodeButton'", Button.class);
        target.mConfirmPasswordButton = Utils.findRequiredViewAsType(source, R.id.confirm_password_button, "field 'mConfirmPasswordButton'", Button.class);
        target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
        target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'mCodeEdit'", EditText.class);
        target.mClearCodeImageView = Utils.findRequiredViewAsType(source, R.id.clear_code_image, "field 'mClearCodeImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPasswordActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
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
    }
}
