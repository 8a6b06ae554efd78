/*
 * ButterKnife binding for MyWalletActivity: the constructor looks up each bound id in the source
 * view and assigns it to the matching field, casting to the declared type where one is given. It
 * also resolves the two BindString titles from the source context's resources. findRequiredView
 * and findRequiredViewAsType throw when an id is missing or has the wrong type, naming the field
 * in the message. unbind nulls every view field once; a second call throws.
 */
package com.aldevel.news.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;
import com.aldevel.news.view.MyViewPager;
import com.aldevel.news.view.PagerSlidingTabStrip;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab_strip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mBackImageView = Utils.findRequiredView(source, R.id.back_image, "field 'mBackImageView'");
    target.mParentTitleView = Utils.findRequiredView(source, R.id.parent_title, "field 'mParentTitleView'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", MyViewPager.class);
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderLayout'", LinearLayout.class);
    target.mToolBar = Utils.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.mBgLayerView = Utils.findRequiredView(source, R.id.bg_layer_view, "field 'mBgLayerView'");
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinator'", CoordinatorLayout.class);
    target.mToolBarBackImage = Utils.findRequiredViewAsType(source, R.id.tool_bar_back_image, "field 'mToolBarBackImage'", ImageView.class);
    target.mGoldTextView = Utils.findRequiredViewAsType(source, R.id.gold_text, "field 'mGoldTextView'", TextView.class);
    target.mChangeTextVIew = Utils.findRequiredViewAsType(source, R.id.change_text, "field 'mChangeTextVIew'", TextView.class);
    target.mFullLayerView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mFullLayerView'");
    target.mExchangeTextView = Utils.findRequiredView(source, R.id.exchange_text, "field 'mExchangeTextView'");
    target.mWithdrawalTextView = Utils.findRequiredView(source, R.id.withdrawal_text, "field 'mWithdrawalTextView'");

    // The strings come from the source view's context, so they follow that context's locale and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.income = res.getString(R.string.fragment_income_title);
    target.withdrawal = res.getString(R.string.fragment_withdrawal_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // Clearing target first marks the binding as used, so any later unbind fails at once instead
    // of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The income and withdrawal strings are left in place; only the view references are released.
    target.mPagerSlidingTabStrip = null;
    target.mBackImageView = null;
    target.mParentTitleView = null;
    target.mAppBarLayout = null;
    target.mViewPager = null;
    target.mHeaderLayout = null;
    target.mToolBar = null;
    target.mBgLayerView = null;
    target.mCoordinator = null;
    target.mToolBarBackImage = null;
    target.mGoldTextView = null;
    target.mChangeTextVIew = null;
    target.mFullLayerView = null;
    target.mExchangeTextView = null;
    target.mWithdrawalTextView = null;
  }
}
