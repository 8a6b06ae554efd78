/*
 * Binds the four views of an invite grid item to the holder's fields by resource id, and clears
 * them again on unbind. Each lookup fails when the binding is built if the id is missing or, for
 * typed fields, the view has another class. unbind may run only once per binding.
 */
package com.aldevel.news.ui.activity.invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class InviteFriendsActivity$RCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private InviteFriendsActivity.RCAdapter.RCViewHolder target;

  @UiThread
  public InviteFriendsActivity$RCAdapter$RCViewHolder_ViewBinding(
      InviteFriendsActivity.RCAdapter.RCViewHolder target, View source) {
    this.target = target;

    target.IconImageView = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'IconImageView'", ImageView.class);
    target.DesTextView = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'DesTextView'", TextView.class);
    target.FlagImageView = Utils.findRequiredViewAsType(source, R.id.flag_image, "field 'FlagImageView'", ImageView.class);
    target.RootView = Utils.findRequiredView(source, R.id.root_view, "field 'RootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity.RCAdapter.RCViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields lets the holder drop its view references once unbound.
    this.target = null;

    target.IconImageView = null;
    target.DesTextView = null;
    target.FlagImageView = null;
    target.RootView = null;
  }
}
