/*
 * Connects a ControllerCover to its inflated layout. It finds each view by id, casting the typed
 * ones, loads the two fast-seek drawables, and attaches a click listener to each of the four
 * clickable views. The play, pause and full-screen views are both fields and click targets, so the
 * same View is stored on the cover and in this binder. unbind nulls every view field and removes
 * every listener, and a second call throws.
 */
package com.aldevel.news.player.cover;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;
import com.aldevel.news.view.text.DrawableTextView;

public class ControllerCover_ViewBinding implements Unbinder {
  private ControllerCover target;

  private View playingClickView;
  private View pausedClickView;
  private View fullScreenClickView;
  private View rootItemClickView;

  @UiThread
  public ControllerCover_ViewBinding(ControllerCover target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field assignment and a listener.
    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    // The description string names both the field and the method, so a missing id reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.player_playing_image, "field 'mPlayingView' and method 'onPlayingClick'");
    target.mPlayingView = view;
    playingClickView = view;
    view.setOnClickListener(new PlayingClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.player_paused_image, "field 'mPausedView' and method 'onPausedClick'");
    target.mPausedView = view;
    pausedClickView = view;
    view.setOnClickListener(new PausedClickListener(this, target));
    target.mLoadingView = Utils.findRequiredView(source, R.id.player_loading_view, "field 'mLoadingView'");
    target.mFastTimeText = Utils.findRequiredViewAsType(source, R.id.fast_time_text, "field 'mFastTimeText'", DrawableTextView.class);
    target.mFastForwardBackLayout = Utils.findRequiredView(source, R.id.fast_forward_back_layout, "field 'mFastForwardBackLayout'");
    target.mCurrentTimeText = Utils.findRequiredViewAsType(source, R.id.current_time_text, "field 'mCurrentTimeText'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mTotalTimeText = Utils.findRequiredViewAsType(source, R.id.total_time_text, "field 'mTotalTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.full_screen_image, "field 'mFullScreenImage' and method 'onFullScreenClick'");
    // The view is found untyped, cast for the ImageView field, and kept untyped for the listener.
    target.mFullScreenImage = Utils.castView(view, R.id.full_screen_image, "field 'mFullScreenImage'", ImageView.class);
    fullScreenClickView = view;
    view.setOnClickListener(new FullScreenClickListener(this, target));
    target.mControllerLayout = Utils.findRequiredView(source, R.id.controller_layout, "field 'mControllerLayout'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'mCoverImage'", ImageView.class);
    target.mPlayCountText = Utils.findRequiredViewAsType(source, R.id.play_count_text, "field 'mPlayCountText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeText'", TextView.class);
    target.mVideoInfoLayout = Utils.findRequiredView(source, R.id.video_info_layout, "field 'mVideoInfoLayout'");
    target.mControllerTitleText = Utils.findRequiredViewAsType(source, R.id.controller_title_text, "field 'mControllerTitleText'", TextView.class);
    // The root view only takes a click, so it is kept here and never stored on the cover.
    rootItemClickView = Utils.findRequiredView(source, R.id.root_item_view, "method 'onRootClick'");
    rootItemClickView.setOnClickListener(new RootClickListener(this, target));
    // The drawables are resolved from the layout's own context, once per bind.
    Context context = source.getContext();
    target.mFastBackDrawable = ContextCompat.getDrawable(context, R.mipmap.player_fast_back_icon);
    target.mFastForwardDrawable = ContextCompat.getDrawable(context, R.mipmap.player_fast_forward_icon);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControllerCover target = this.target;
    // target is cleared first, so only one unbind call can succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mPlayingView = null;
    target.mPausedView = null;
    target.mLoadingView = null;
    target.mFastTimeText = null;
    target.mFastForwardBackLayout = null;
    target.mCurrentTimeText = null;
    target.mSeekBar = null;
    target.mTotalTimeText = null;
    target.mFullScreenImage = null;
    target.mControllerLayout = null;
    target.mProgressBar = null;
    target.mCoverImage = null;
    target.mPlayCountText = null;
    target.mTimeText = null;
    target.mVideoInfoLayout = null;
    target.mControllerTitleText = null;

    // Each listener was built with the cover, so clearing it drops that reference from the view.
    playingClickView.setOnClickListener(null);
    playingClickView = null;
    pausedClickView.setOnClickListener(null);
    pausedClickView = null;
    fullScreenClickView.setOnClickListener(null);
    fullScreenClickView = null;
    rootItemClickView.setOnClickListener(null);
    rootItemClickView = null;
  }
}
