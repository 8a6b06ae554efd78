/*
 * Assigns the ten view fields of a NewsViewHolder2 from its item view, covering both info rows,
 * and nulls them again in unbind. Each lookup is required: a missing id or a view of another type
 * fails at construction with an error naming the field, so the layout and the holder must stay in
 * step.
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

public class NewsViewHolder2_ViewBinding implements Unbinder {
  private NewsViewHolder2 target;

  @UiThread
  public NewsViewHolder2_ViewBinding(NewsViewHolder2 target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // The two info layouts are bound as plain View, so only their presence is checked.
    target.infoLayout = Utils.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.tagText = Utils.findRequiredViewAsType(source, R.id.tag_text, "field 'tagText'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    target.picImage = Utils.findRequiredViewAsType(source, R.id.pic_image, "field 'picImage'", ImageView.class);
    target.deleteImage = Utils.findRequiredViewAsType(source, R.id.delete_image, "field 'deleteImage'", ImageView.class);
    target.infoLayout1 = Utils.findRequiredView(source, R.id.info_layout1, "field 'infoLayout1'");
    target.tagText1 = Utils.findRequiredViewAsType(source, R.id.tag_text1, "field 'tagText1'", TextView.class);
    target.infoText1 = Utils.findRequiredViewAsType(source, R.id.info_text1, "field 'infoText1'", TextView.class);
    target.deleteImage1 = Utils.findRequiredViewAsType(source, R.id.delete_image1, "field 'deleteImage1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsViewHolder2 target = this.target;
    // target is cleared before the fields, so a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.infoLayout = null;
    target.tagText = null;
    target.infoText = null;
    target.picImage = null;
    target.deleteImage = null;
    target.infoLayout1 = null;
    target.tagText1 = null;
    target.infoText1 = null;
    target.deleteImage1 = null;
  }
}
