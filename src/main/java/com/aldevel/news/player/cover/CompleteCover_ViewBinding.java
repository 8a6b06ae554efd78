/*
 * Connects a CompleteCover to its inflated view. The constructor finds the two replay texts and
 * the root click view by id, stores the texts in the cover, and gives the root a
 * ReplayClickListener. unbind reverses all of this.
 */
package com.aldevel.news.player.cover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class CompleteCover_ViewBinding implements Unbinder {
  private CompleteCover target;

  private View rootClickView;

  @UiThread
  public CompleteCover_ViewBinding(CompleteCover target, View source) {
    this.target = target;

    target.mPortraitReplayText = Utils.findRequiredView(source, R.id.portrait_replay_text, "field 'mPortraitReplayText'");
    target.mLandscapeReplayText = Utils.findRequiredView(source, R.id.landscape_replay_text, "field 'mLandscapeReplayText'");
    // The root view is kept in the binder rather than on the cover, so unbind can remove its
    // listener.
    rootClickView = Utils.findRequiredView(source, R.id.complete_root_view, "method 'onReplayClick'");
    rootClickView.setOnClickListener(new ReplayClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteCover target = this.target;
    // target is cleared before anything else, so a second unbind call throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPortraitReplayText = null;
    target.mLandscapeReplayText = null;

    rootClickView.setOnClickListener(null);
    rootClickView = null;
  }
}
