/*
 * ButterKnife binding for NewsDetailsActivity: the constructor fills the activity's four view
 * fields from the source layout and attaches a debounced BackClickListener to the back image, and
 * unbind reverses both. Each lookup is required, so a layout missing one of these ids fails at
 * bind time rather than later with a null field.
 */
package com.aldevel.news.ui.activity.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;
import com.aldevel.news.view.MyCoordinatorLayout;
import com.aldevel.news.view.MyRecyclerView;

public class NewsDetailsActivity_ViewBinding implements Unbinder {
  private NewsDetailsActivity target;

  private View viewBackImage;

  @UiThread
  public NewsDetailsActivity_ViewBinding(final NewsDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", MyCoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onBackClick'");
    viewBackImage = view;
    view.setOnClickListener(new BackClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailsActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mRecyclerView = null;
    target.mCoordinatorLayout = null;
    target.mAppBarLayout = null;

    // Detaching the listener drops its reference to the activity, so the view no longer calls into
    // it.
    viewBackImage.setOnClickListener(null);
    viewBackImage = null;
  }
}
