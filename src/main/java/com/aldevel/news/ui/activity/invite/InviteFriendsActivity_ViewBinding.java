/*
 * Binds the invite screen's eight views to the activity's fields by resource id, and nulls them
 * again on unbind. Every lookup is required, so a layout missing any of these ids, or a view of
 * the wrong class for a typed field, makes the binding fail when it is built. The binding keeps
 * the activity as target until unbind, which may run only once.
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
import com.aldevel.news.view.MyRecyclerView;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
    this.target = target;

    // Fields typed as View need no class check, while TextView, ImageView and MyRecyclerView
    // fields are looked up with their type.
    target.mTitleBack = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mTitleBack'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.mRulesTextView = Utils.findRequiredView(source, R.id.rules_text, "field 'mRulesTextView'");
    target.mFullLayerView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mFullLayerView'");
    target.mHeadBgImageView = Utils.findRequiredViewAsType(source, R.id.head_bg_image, "field 'mHeadBgImageView'", ImageView.class);
    target.mLoadingDialog = Utils.findRequiredView(source, R.id.loading_dialog, "field 'mLoadingDialog'");
    target.mTitleView = Utils.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's view references once the binding is cleared.
    target.mTitleBack = null;
    target.mTitleTextView = null;
    target.mRecyclerView = null;
    target.mRulesTextView = null;
    target.mFullLayerView = null;
    target.mHeadBgImageView = null;
    target.mLoadingDialog = null;
    target.mTitleView = null;
  }
}
