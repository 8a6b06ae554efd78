/*
 * ButterKnife view binding for FragmentVideo. The constructor copies the four layout views into
 * the fragment's fields and fails if any id is missing. unbind nulls those fields again.
 */
package com.aldevel.news.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;
import com.aldevel.news.view.MyRecyclerView;

public class FragmentVideo_ViewBinding implements Unbinder {
  private FragmentVideo target;

  @UiThread
  public FragmentVideo_ViewBinding(FragmentVideo target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.mRefreshTipsText = Utils.findRequiredViewAsType(source, R.id.refresh_tips_text, "field 'mRefreshTipsText'", TextView.class);
    target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentVideo target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mRecyclerView = null;
    target.mRefreshTipsText = null;
    target.mPlaceHolderView = null;
  }
}
