/*
 * Fills the annotated view fields of a NewsViewHolder1 from its item view and later clears them.
 * The constructor looks up each id under source and casts it, and a missing id or wrong view type
 * fails with an error naming the field. unbind nulls the same fields so the holder stops
 * referencing the views.
 */
package com.aldevel.news.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class NewsViewHolder1_ViewBinding implements Unbinder {
  private NewsViewHolder1 target;

  @UiThread
  public NewsViewHolder1_ViewBinding(NewsViewHolder1 target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.tagText = Utils.findRequiredViewAsType(source, R.id.tag_text, "field 'tagText'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    target.deleteImage = Utils.findRequiredViewAsType(source, R.id.delete_image, "field 'deleteImage'", ImageView.class);
    // picLayout is bound as a plain View, so only its presence is checked, not its type.
    target.picLayout = Utils.findRequiredView(source, R.id.pic_layout, "field 'picLayout'");
    target.picImage1 = Utils.findRequiredViewAsType(source, R.id.pic_image1, "field 'picImage1'", ImageView.class);
    target.picImage2 = Utils.findRequiredViewAsType(source, R.id.pic_image2, "field 'picImage2'", ImageView.class);
    target.picImage3 = Utils.findRequiredViewAsType(source, R.id.pic_image3, "field 'picImage3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsViewHolder1 target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.tagText = null;
    target.infoText = null;
    target.deleteImage = null;
    target.picLayout = null;
    target.picImage1 = null;
    target.picImage2 = null;
    target.picImage3 = null;
  }
}
