/*
 * Wires one prize row. The constructor looks up the picture, name and time views in the row and
 * stores them on the holder, and unbind nulls them again.
 */
package com.aldevel.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

/**
 * Links the prize row's picture, name and time to the holder fields, and clears them on unbind.
 */
public class WinningRecordActivity$RCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private WinningRecordActivity.RCAdapter.RCViewHolder target;

  @UiThread
  public WinningRecordActivity$RCAdapter$RCViewHolder_ViewBinding(WinningRecordActivity.RCAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field when the row layout has no such id
    // or the view has another type.
    target.picImage = Utils.findRequiredViewAsType(source, R.id.pic_image, "field 'picImage'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WinningRecordActivity.RCAdapter.RCViewHolder target = this.target;
    // target also marks whether the binding is still active, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picImage = null;
    target.nameText = null;
    target.timeText = null;
  }
}
