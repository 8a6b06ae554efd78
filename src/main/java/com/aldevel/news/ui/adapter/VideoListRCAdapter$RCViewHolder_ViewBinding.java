/*
 * Binds the views of a video list row into the matching fields of the row's holder, and clears
 * them again. The constructor looks up each view by resource id under the row's root and assigns
 * it straight into the holder's package-visible fields. unbind nulls those fields and drops the
 * holder reference. After that, a second unbind fails instead of silently doing nothing.
 */
package com.aldevel.news.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class VideoListRCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; a null value here marks the binding as already cleared.
   */
  private VideoListRCAdapter.RCViewHolder target;

  @UiThread
  public VideoListRCAdapter$RCViewHolder_ViewBinding(VideoListRCAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    // The required lookups throw when the id is absent under source. The quoted text names the
    // field in that error, and the AsType variants also cast the found view to the given class.
    target.spaceView = Utils.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.playCountText = Utils.findRequiredViewAsType(source, R.id.play_count_text, "field 'playCountText'", TextView.class);
    target.totalTimeText = Utils.findRequiredViewAsType(source, R.id.total_time_text, "field 'totalTimeText'", TextView.class);
    target.videoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'videoFrame'", ViewGroup.class);
    target.userHeadImage = Utils.findRequiredViewAsType(source, R.id.user_head_image, "field 'userHeadImage'", ImageView.class);
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.user_name_text, "field 'userNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListRCAdapter.RCViewHolder target = this.target;
    // A repeated unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's view references are dropped here; the views themselves are left untouched.
    target.spaceView = null;
    target.coverImage = null;
    target.titleText = null;
    target.playCountText = null;
    target.totalTimeText = null;
    target.videoFrame = null;
    target.userHeadImage = null;
    target.userNameText = null;
  }
}
