/*
 * Draws the inline player controls: a title, cover image and info panel before a duration is
 * known, then play and pause buttons, a loading spinner, a seek bar with time labels, and a thin
 * progress bar shown while the controller panel is hidden. Player events and timer ticks drive the
 * buffering, pause and progress state, but only while the cover is attached. restoreState seeds
 * that state from PlayerStateGetter on attach, and clearState resets it and cancels pending
 * handler work on detach. A seek bar max of 0 signals an unknown duration, which keeps the info
 * panel up and the controls hidden. Each accepted tick saves the playback position per data
 * source.
 */
package com.aldevel.news.player.cover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.aldevel.news.R;
import com.aldevel.news.player.PlaybackPositionStore;
import com.aldevel.news.player.PlayerController;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.util.ImageLoader;
import com.aldevel.news.view.text.DrawableTextView;

import java.util.HashMap;

import aldevel.appbase.util.DateUtils;

public class ControllerCover extends BaseCover implements SeekBar.OnSeekBarChangeListener,
        OnTimerUpdateListener, IReceiverGroup.OnGroupValueUpdateListener {

    @BindView(R.id.title_text)
    TextView mTitleText;

    @BindView(R.id.player_playing_image)
    View mPlayingView;

    @BindView(R.id.player_paused_image)
    View mPausedView;

    @BindView(R.id.player_loading_view)
    View mLoadingView;

    @BindView(R.id.fast_time_text)
    DrawableTextView mFastTimeText;

    @BindView(R.id.fast_forward_back_layout)
    View mFastForwardBackLayout;

    @BindView(R.id.current_time_text)
    TextView mCurrentTimeText;

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    @BindView(R.id.total_time_text)
    TextView mTotalTimeText;

    @BindView(R.id.full_screen_image)
    ImageView mFullScreenImage;

    @BindView(R.id.controller_layout)
    View mControllerLayout;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.cover_image)
    ImageView mCoverImage;

    @BindView(R.id.play_count_text)
    TextView mPlayCountText;

    @BindView(R.id.time_text)
    TextView mTimeText;

    @BindView(R.id.video_info_layout)
    View mVideoInfoLayout;

    @BindView(R.id.controller_title_text)
    TextView mControllerTitleText;

    @BindDrawable(R.mipmap.player_fast_back_icon)
    Drawable mFastBackDrawable;
    @BindDrawable(R.mipmap.player_fast_forward_icon)
    Drawable mFastForwardDrawable;

    /**
     * True from the start of a drag, and whenever showFastForward runs, until release. While true
     * it blocks timer progress, the spinner and the play/pause icons.
     */
    private boolean userSeeking = false;
    private boolean paused = false;
    /**
     * The last requested spinner state. It is kept even while userSeeking hides the spinner, so
     * refreshBuffering can restore it after the drag.
     */
    private boolean buffering = false;
    private boolean attached = false;

    /**
     * The buffered percentage from the last accepted tick, scaled by updateProgress into secondary
     * progress.
     */
    private int bufferPercent;
    /**
     * The seek bar position when a drag starts. showFastForward compares against it to choose the
     * back or the forward icon.
     */
    private int lastProgress;
    /**
     * Set when a seek is requested and cleared by event -99014 or -99015. While it is true, ticks
     * still report the pre-seek position and are ignored, so the bar does not jump back.
     */
    private boolean seekPending;

    /**
     * Bound to the main looper, so the delayed task posted by scheduleHide runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted 3000 ms after scheduleHide. showController, hideController, updateInfoLayout and
     * clearState cancel it.
     */
    private Runnable hideControllerTask = new ShowProgressRunnable(this); //隐藏自定义控制栏
    private Animation loadingAnimation;

    private Unbinder unbinder;

    public ControllerCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.controller_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return levelLow(1);
    }

    @Override
    public void onReceiverBind() {
        // The views must be bound before the seek bar is configured on the next lines.
        unbinder = ButterKnife.bind(this, getView());
        initLoadingAnimation();

        mSeekBar.setPadding(0, 0, 0, 0);
        mSeekBar.setOnSeekBarChangeListener(this);
        getGroupValue().registerOnGroupValueUpdateListener(this);
    }

    @Override
    public void onReceiverUnBind() {
        // The listeners are detached before unbind nulls mSeekBar and the other views.
        getGroupValue().unregisterOnGroupValueUpdateListener(this);
        mSeekBar.setOnSeekBarChangeListener(null);
        unbinder.unbind();
    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        restoreState();
    }

    @Override
    protected void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        clearState();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Events that arrive before attach are ignored; restoreState reads the current player
        // state instead.
        if (!attached) {
            return;
        }
        if (eventCode == -99016) {
            // Saves position 0 of duration 1. In savePosition, 0 < 1, so 0 is stored for the
            // current data source.
            savePosition(0, 1);
        }
        // The first group of codes hides the spinner and the second shows it.
        switch (eventCode) {
            case -99052:
            case -99015:
            case -99011:
            case -99007:
                updateBuffering(false);
                break;
            case -99050:
            case -99013:
            case -99010:
            case -99001:
                updateBuffering(true);
                break;
        }

        // Only the first -99015 while the max is still 0 reads the duration and sets it. That
        // switches updateInfoLayout from the info panel to the controls; later -99015 events leave
        // the max alone.
        if (eventCode == -99015 && mSeekBar.getMax() == 0) {
            mSeekBar.setMax(PlayerController.getDurationFromContext(getContext()));
            updateInfoLayout();
        }
        switch (eventCode) {
            case -99015:
            case -99014:
                seekPending = false;
                break;
            case -99031:
                // State 4 counts as paused, and any other state value clears paused.
                int state = bundle.getInt("int_data");
                paused = state == 4;
                updatePlayPauseIcon();
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Any error hides both the spinner and the controller panel.
        updateBuffering(false);
        hideController();
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onTimerUpdate(int current, int duration, int bufferPercent) {
        if (!attached) {
            return;
        }
        // Runs on every tick, even during a seek, so the info panel is hidden as soon as the max
        // becomes non-zero.
        updateInfoLayout();

        //拖动中及seek请求发出后到恢复播放前不接收外部时间更新
        if (!seekPending && !userSeeking) {
            this.bufferPercent = bufferPercent;
            updateProgress(current, duration);
            savePosition(current, duration);
        }
    }

    /**
     * A duration of 0 or less is skipped. A position at or past the end is stored as 0: current
     * 5000 with duration 5000 saves 0, while current 4000 saves 4000.
     */
    private void savePosition(int current, int duration) {
        if (duration <= 0) {
            return;
        }
        DataSource dataSource = (DataSource) getGroupValue().get("data_source");
        if (dataSource == null) {
            return;
        }
        if (current < duration) {
            PlaybackPositionStore.savePosition(dataSource.getData(), current);
        } else {
            PlaybackPositionStore.savePosition(dataSource.getData(), 0);
        }
    }

    @OnClick(R.id.root_item_view)
    void onRootClick(View view) {
        // Taps do nothing until a duration is known. Showing the panel also schedules it to hide
        // again after 3000 ms.
        if (mSeekBar.getMax() > 0) {
            if (mControllerLayout.getVisibility() == View.VISIBLE) {
                hideController();
            } else {
                showController();
                scheduleHide();
            }
        }
    }

    @OnClick(R.id.player_playing_image)
    void onPlayingClick(View view) {
        //防快速点击
        if (ClickUtils.isNotFastClick(view)) {
            // paused is set before the player reports -99031, so the icon flips at once. Pausing
            // keeps the panel's current visibility but restarts the hide timer.
            paused = true;
            requestPause(null);
            updatePlayPauseIcon();
            scheduleHide();
        }
    }

    @OnClick(R.id.player_paused_image)
    void onPausedClick(View view) {
        //防快速点击
        if (ClickUtils.isNotFastClick(view)) {
            paused = false;
            // Resuming also brings the controller panel back before the hide timer restarts.
            requestResume(null);
            updatePlayPauseIcon();
            showController();
            scheduleHide();
        }
    }

    @OnClick(R.id.full_screen_image)
    void onFullScreenClick(View view) {
        //防快速点击
        if (ClickUtils.isNotFastClick(view)) {
            // Sends receiver event -105 with no bundle to the other receivers; this cover's own
            // onReceiverEvent does nothing.
            notifyReceiverEvent(-105, null);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags show the fast-seek overlay. The setProgress calls in updateProgress report
        // fromUser as false.
        if (fromUser) {
            showFastForward(progress, mSeekBar.getMax());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        userSeeking = true;
        // Captured before the drag moves the bar. refreshBuffering then hides the spinner because
        // userSeeking is now true, while buffering keeps its value.
        lastProgress = mSeekBar.getProgress();

        refreshBuffering();
        showController();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // userSeeking is cleared before refreshBuffering, so the spinner comes back if the player
        // is still buffering. seekPending is set before requestSeek, so ticks that arrive before
        // the seek completes are ignored.
        userSeeking = false;
        hideFastForward();

        refreshBuffering();
        seekPending = true;

        Bundle bundle = BundlePool.obtain();
        // The target is the seek bar progress, in the same millisecond units that updateProgress
        // receives from the timer.
        bundle.putInt("int_data", mSeekBar.getProgress());
        requestSeek(bundle);

        scheduleHide();
    }

    @Override
    public String[] filterKeys() {
        // Only these two keys reach onValueUpdate.
        return new String[] { "data_source", "is_landscape" };
    }

    @Override
    public void onValueUpdate(String key, Object value) {
        if (!attached) {
            return;
        }

        if ("data_source".equals(key)) {
            updateDataSource();
        } else if ("is_landscape".equals(key)) {
            updateLandscapeVisibility();
        }
    }

    private void restoreState() {
        attached = true;
        userSeeking = false;
        buffering = false;
        paused = false;
        bufferPercent = 0;
        lastProgress = 0;
        seekPending = false;

        PlayerStateGetter stateGetter = getPlayerStateGetter();
        if (stateGetter != null) {
            int state = stateGetter.getState();

            // For the listed states, isBuffering is not consulted and buffering stays false.
            if (state != -2
                    && state != -1
                    && state != 0
                    && state != 1
                    && state != 5) {
                buffering = stateGetter.isBuffering();
            }

            if (state == 4) {
                paused = true;
            }
        }

        updateDataSource();
        updateLandscapeVisibility();
        // Sets the max to 0, so updateInfoLayout shows the info panel until -99015 or a tick sets
        // a positive duration.
        updateProgress(0, 0);
        updateInfoLayout();
        hideFastForward();
        refreshBuffering();
    }

    private void clearState() {
        userSeeking = false;
        buffering = false;
        paused = false;
        bufferPercent = 0;
        lastProgress = 0;
        seekPending = false;

        hideFastForward();
        refreshBuffering();
        updateProgress(0, 0);

        // Cancels a pending hide task so that it cannot run after detach. attached is cleared
        // last, after the view resets.
        handler.removeCallbacksAndMessages(null);
        attached = false;
    }

    private void updateInfoLayout() {
        if (mSeekBar.getMax() == 0) {
            handler.removeCallbacks(hideControllerTask);
            mVideoInfoLayout.setVisibility(View.VISIBLE);
            mControllerLayout.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        } else {
            mVideoInfoLayout.setVisibility(View.INVISIBLE);
            // With a known duration, the thin bar is shown only when the controller panel is
            // hidden, so the two bars are never both visible.
            if (mControllerLayout.getVisibility() == View.INVISIBLE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateDataSource() {
        DataSource dataSource = (DataSource) getGroupValue().get("data_source");
        if (dataSource == null) {
            return;
        }

        mTitleText.setText(dataSource.getTitle());
        mControllerTitleText.setText(dataSource.getTitle());

        mPlayCountText.setText(dataSource.getTag());
        String time = "", coverUrl = "";
        // Without extra, both strings stay empty. If extra lacks a key, get returns null for that
        // value.
        HashMap<String, String> extra = dataSource.getExtra();
        if(extra != null) {
            time = extra.get("duration");
            coverUrl = extra.get("coverUrl");
        }
        mTimeText.setText(time);
        ImageLoader.loadImage(mCoverImage, coverUrl, 0);

    }

    private void updateLandscapeVisibility() {
        Boolean landscape = (Boolean) getGroupValue().get("is_landscape");
        // A null value counts as portrait, so the cover is shown.
        if (landscape != null && landscape) {
            setCoverVisibility(View.INVISIBLE);
        } else {
            setCoverVisibility(View.VISIBLE);
        }
    }

    private void showController() {
        handler.removeCallbacks(hideControllerTask);
        mControllerLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    private void scheduleHide() {
        handler.removeCallbacks(hideControllerTask);
        // Removing the task first makes repeated calls restart the 3000 ms timer rather than queue
        // several hides.
        handler.postDelayed(hideControllerTask, 3000);
    }

    private void hideController() {
        handler.removeCallbacks(hideControllerTask);
        mControllerLayout.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void refreshBuffering() {
        updateBuffering(buffering);
    }

    private void updateBuffering(boolean show) {
        //用户正在拖动的时候不显示buffering
        if (show && !userSeeking) {
            mLoadingView.setVisibility(View.VISIBLE);
            startLoadingAnimation();
        } else {
            mLoadingView.setVisibility(View.INVISIBLE);
            stopLoadingAnimation();
        }
        buffering = show;
        updatePlayPauseIcon();
    }

    private void updatePlayPauseIcon() {
        // Both icons are hidden while seeking or buffering, so only one control occupies the
        // center at a time.
        if (userSeeking || buffering) {
            mPausedView.setVisibility(View.INVISIBLE);
            mPlayingView.setVisibility(View.INVISIBLE);
        } else {
            if (paused) {
                mPausedView.setVisibility(View.VISIBLE);
                mPlayingView.setVisibility(View.INVISIBLE);
            } else {
                mPausedView.setVisibility(View.INVISIBLE);
                mPlayingView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideFastForward() {
        // Clears userSeeking as well, which is why restoreState and clearState call it.
        userSeeking = false;

        //隐藏快进快退业务
        mFastForwardBackLayout.setVisibility(View.INVISIBLE);
    }

    private void showFastForward(int progress, int duration) {
        userSeeking = true;

        mFastForwardBackLayout.setVisibility(View.VISIBLE);
        updateProgress(progress, duration);

        // Milliseconds become whole seconds: progress 65000 passes 65 to formatMinutes.
        String showTime = DateUtils.formatMinutes(progress / 1000);
        mFastTimeText.setText(showTime);
        if (progress < lastProgress) {
            mFastTimeText.setLeftDrawable(mFastBackDrawable);
        } else {
            mFastTimeText.setLeftDrawable(mFastForwardDrawable);
        }
    }

    private void updateProgress(int current, int duration) {
        // For example, bufferPercent 50 with duration 120000 gives 60000. The min clamps a percent
        // above 100 to the duration.
        int buffer = Math.round(bufferPercent / 100f * duration);
        buffer = Math.min(buffer, duration);

        mSeekBar.setMax(duration);
        mSeekBar.setProgress(current);
        mSeekBar.setSecondaryProgress(buffer);

        mProgressBar.setMax(duration);
        mProgressBar.setProgress(current);
        mProgressBar.setSecondaryProgress(buffer);

        mCurrentTimeText.setText(DateUtils.formatMinutes(current / 1000));
        mTotalTimeText.setText(DateUtils.formatMinutes(duration / 1000));
    }

    private void initLoadingAnimation() {
        loadingAnimation = new LoadingAnimation(this);
        // A linear 800 ms cycle that restarts up to Integer.MAX_VALUE times; stopLoadingAnimation
        // clears it.
        loadingAnimation.setRepeatCount(Integer.MAX_VALUE);
        loadingAnimation.setRepeatMode(Animation.RESTART);
        loadingAnimation.setDuration(800);
        loadingAnimation.setFillAfter(true);
        loadingAnimation.setInterpolator(new LinearInterpolator());
    }

    private void startLoadingAnimation() {
        mLoadingView.startAnimation(loadingAnimation);
    }

    private void stopLoadingAnimation() {
        mLoadingView.clearAnimation();
        // Resets the rotation as well, in case the animation left the spinner turned.
        mLoadingView.setRotation(0);
    }

}
