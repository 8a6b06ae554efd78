/*
 * Assigns the six view fields of a NewsViewHolder3 from its item view and nulls them in unbind, so
 * a released holder no longer references the views. A missing or mistyped id fails when the
 * binding is constructed, with an error naming the field.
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

public class NewsViewHolder3_ViewBinding implements Unbinder {
  private NewsViewHolder3 target;

  @UiThread
  public NewsViewHolder3_ViewBinding(NewsViewHolder3 target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.infoLayout = Utils.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.tagText = Utils.findRequiredViewAsType(source, R.id.tag_text, "field 'tagText'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    target.picImage = Utils.findRequiredViewAsType(source, R.id.pic_image, "field 'picImage'", ImageView.class);
    target.deleteImage = Utils.findRequiredViewAsType(source, R.id.delete_image, "field 'deleteImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsViewHolder3 target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.infoLayout = null;
    target.tagText = null;
    target.infoText = null;
    target.picImage = null;
    target.deleteImage = null;
  }
}
