/*
 * Links FriendsListActivity's title bar back view, title text, recycler view and refresh tip text
 * to their views by id, and clears those links in unbind.
 */
package com.aldevel.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;
import com.aldevel.news.view.MyRecyclerView;

public class FriendsListActivity_ViewBinding implements Unbinder {
  private FriendsListActivity target;

  @UiThread
  public FriendsListActivity_ViewBinding(FriendsListActivity target, View source) {
    this.target = target;

    // The back view is bound as a plain View with no type check; the other three lookups also
    // check the view's type.
    target.mTitleBack = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mTitleBack'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    // Every lookup throws if its id is missing from source.
    target.mRefreshTipsText = Utils.findRequiredViewAsType(source, R.id.refresh_tips_text, "field 'mRefreshTipsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mTitleTextView = null;
    target.mRecyclerView = null;
    target.mRefreshTipsText = null;
  }
}
