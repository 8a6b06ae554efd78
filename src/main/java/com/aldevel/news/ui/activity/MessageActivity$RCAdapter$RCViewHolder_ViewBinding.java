/*
 * Wires one message row. The constructor finds the picture and the three text views inside the row
 * view and stores them in the holder's fields, and unbind later nulls those fields so the holder
 * no longer references them. The target field holds the holder until unbind, and it also records
 * whether unbind has already run.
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
 * Links the message row's picture and three texts to the holder fields, and clears them on unbind.
 */
public class MessageActivity$RCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private MessageActivity.RCAdapter.RCViewHolder target;

  @UiThread
  public MessageActivity$RCAdapter$RCViewHolder_ViewBinding(MessageActivity.RCAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view found has another type, and
    // the message names the field.
    target.picImage = Utils.findRequiredViewAsType(source, R.id.pic_image, "field 'picImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity.RCAdapter.RCViewHolder target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picImage = null;
    target.titleText = null;
    target.contentText = null;
    target.timeText = null;
  }
}
