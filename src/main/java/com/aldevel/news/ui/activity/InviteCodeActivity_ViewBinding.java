/*
 * Links InviteCodeActivity's title view, code field, submit text, unbind layout and full layer
 * view to their views by id, and clears those links in unbind.
 */
package com.aldevel.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class InviteCodeActivity_ViewBinding implements Unbinder {
  private InviteCodeActivity target;

  @UiThread
  public InviteCodeActivity_ViewBinding(InviteCodeActivity target, View source) {
    this.target = target;

    // mTitleBack is bound to the title text id as a plain View; the code field and the submit text
    // also get a type check.
    target.mTitleBack = Utils.findRequiredView(source, R.id.common_title_bar_title_text, "field 'mTitleBack'");
    target.mInviteCodeEdit = Utils.findRequiredViewAsType(source, R.id.invite_code_edit, "field 'mInviteCodeEdit'", EditText.class);
    target.mSubmitText = Utils.findRequiredViewAsType(source, R.id.submit_text, "field 'mSubmitText'", TextView.class);
    // Every lookup throws if its id is missing from source.
    target.mUnBindLayout = Utils.findRequiredView(source, R.id.un_bind_layout, "field 'mUnBindLayout'");
    target.mFullLayerView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mFullLayerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteCodeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mInviteCodeEdit = null;
    target.mSubmitText = null;
    target.mUnBindLayout = null;
    target.mFullLayerView = null;
  }
}
