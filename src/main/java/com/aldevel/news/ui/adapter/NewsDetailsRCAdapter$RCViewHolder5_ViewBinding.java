/*
 * Looks up the six picture views of a NewsDetailsRCAdapter.RCViewHolder5 row by id in the given
 * root view and stores them in picImage1 to picImage6; unbind sets all six back to null. The
 * stored target is cleared before the fields, so calling unbind twice throws
 * IllegalStateException.
 */
package com.aldevel.news.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class NewsDetailsRCAdapter$RCViewHolder5_ViewBinding implements Unbinder {
  private NewsDetailsRCAdapter.RCViewHolder5 target;

  @UiThread
  public NewsDetailsRCAdapter$RCViewHolder5_ViewBinding(NewsDetailsRCAdapter.RCViewHolder5 target,
      View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the layout lacks that id or the view there is
    // not an ImageView, so the row layout must hold all six.
    target.picImage1 = Utils.findRequiredViewAsType(source, R.id.pic_image1, "field 'picImage1'", ImageView.class);
    target.picImage2 = Utils.findRequiredViewAsType(source, R.id.pic_image2, "field 'picImage2'", ImageView.class);
    target.picImage3 = Utils.findRequiredViewAsType(source, R.id.pic_image3, "field 'picImage3'", ImageView.class);
    target.picImage4 = Utils.findRequiredViewAsType(source, R.id.pic_image4, "field 'picImage4'", ImageView.class);
    target.picImage5 = Utils.findRequiredViewAsType(source, R.id.pic_image5, "field 'picImage5'", ImageView.class);
    target.picImage6 = Utils.findRequiredViewAsType(source, R.id.pic_image6, "field 'picImage6'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailsRCAdapter.RCViewHolder5 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picImage1 = null;
    target.picImage2 = null;
    target.picImage3 = null;
    target.picImage4 = null;
    target.picImage5 = null;
    target.picImage6 = null;
  }
}
