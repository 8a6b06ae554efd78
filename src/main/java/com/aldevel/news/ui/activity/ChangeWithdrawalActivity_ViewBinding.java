/*
 * Links ChangeWithdrawalActivity's ten annotated view fields to views found by id under the source
 * view, casting the text views and the grid to their declared types. unbind nulls all ten again.
 * The activity uses these fields throughout its lifetime, so unbind should run only once they are
 * no longer needed; a second unbind throws.
 */
package com.aldevel.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;
import com.aldevel.news.view.MyGridView;

public class ChangeWithdrawalActivity_ViewBinding implements Unbinder {
  private ChangeWithdrawalActivity target;

  @UiThread
  public ChangeWithdrawalActivity_ViewBinding(ChangeWithdrawalActivity target, View source) {
    this.target = target;

    target.mTitleBack = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mTitleBack'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleTextView'", TextView.class);
    // findRequiredViewAsType also checks that the found view is a MyGridView. A missing id or a
    // wrong type throws, naming the field from the description string.
    target.mChangeGridView = Utils.findRequiredViewAsType(source, R.id.change_grid, "field 'mChangeGridView'", MyGridView.class);
    target.mBottomMoneyTextView = Utils.findRequiredViewAsType(source, R.id.bottom_money_text, "field 'mBottomMoneyTextView'", TextView.class);
    target.mMoneyTextView = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'mMoneyTextView'", TextView.class);
    target.mAlipayLayout = Utils.findRequiredView(source, R.id.alipay_layout, "field 'mAlipayLayout'");
    target.mWechatLayout = Utils.findRequiredView(source, R.id.wechat_layout, "field 'mWechatLayout'");
    target.mWithdrawalButton = Utils.findRequiredView(source, R.id.withdrawal_button, "field 'mWithdrawalButton'");
    target.mFullLayerView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mFullLayerView'");
    target.mTitleView = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeWithdrawalActivity target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mTitleTextView = null;
    target.mChangeGridView = null;
    target.mBottomMoneyTextView = null;
    target.mMoneyTextView = null;
    target.mAlipayLayout = null;
    target.mWechatLayout = null;
    target.mWithdrawalButton = null;
    target.mFullLayerView = null;
    target.mTitleView = null;
  }
}
