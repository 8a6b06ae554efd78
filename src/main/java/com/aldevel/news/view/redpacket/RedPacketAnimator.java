/*
 * Controls a red-packet widget built from views found under a parent view. A ring fills toward 360
 * degrees and calls the finish listener when full, and a fade swaps the packet icon for a gold
 * amount and back again. Each ring run advances by baseGold degrees over durationMillis, with the
 * progress view clamping at 360. updateState uses login and award state to decide whether to show
 * the login icon, resume the ring, freeze it, or hide it. It keeps the ring position in the static
 * AppFlags.count or AppFlags.limit so a later call can resume from there.
 */
package com.aldevel.news.view.redpacket;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.aldevel.news.R;
import com.aldevel.news.api.ApiHub;
import com.aldevel.news.common.AppFlags;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.data.award.AwardInfoBean;
import com.aldevel.news.util.ClickUtils;

/**
 * 执行红包动画逻辑
 */

public class RedPacketAnimator implements ValueAnimator.AnimatorUpdateListener {

    private RedPacketProgress progressView;

    private View progressContainer;

    private View redPacketIcon;

    private TextView goldText;

    private View takeIcon;

    private int baseGold;

    private long durationMillis;

    private ValueAnimator fadeAnimator;

    private ValueAnimator progressAnimator;

    private OnFinishListener finishListener;

    public interface OnFinishListener{
        void onFinish();
    }

    public RedPacketAnimator(View topParent, int baseGold, long duration) {

        redPacketIcon = topParent.findViewById(R.id.red_packet_icon);

        goldText = topParent.findViewById(R.id.red_packet_gold_text);

        progressView = topParent.findViewById(R.id.red_packet_progress);

        takeIcon = topParent.findViewById(R.id.take_red_packet_icon);

        // Ring visibility is toggled on this parent container, not on the progress view itself.
        progressContainer = (View) progressView.getParent();

        progressContainer.setVisibility(View.INVISIBLE);

        goldText.setVisibility(View.INVISIBLE);

        redPacketIcon.setVisibility(View.VISIBLE);

        takeIcon.setVisibility(View.GONE);

        // Tapping the login icon opens the login chooser; ClickUtils.isNotFastClick filters out
        // repeated taps.
        takeIcon.setOnClickListener(v -> {
            if (ClickUtils.isNotFastClick(v)) {
                ApiHub.jumper.toChooseLogin().start(v.getContext());
            }
        });

        this.baseGold = baseGold;

        this.durationMillis = duration;

    }

    public void setDuration(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public void setFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * startDegrees is the angle the ring starts from, and 360 restarts the lap at 0. The ring then
     * climbs by baseGold over durationMillis. From 300 with baseGold 100 it runs 300 to 400, but
     * the view clamps at 360, so finish fires 60% into the run.
     */
    public void advanceProgress(int startDegrees) {
        progressContainer.setVisibility(View.VISIBLE);
        // The old animator is cancelled before the new start is set, so its updates cannot
        // overwrite the restarted ring.
        cancelProgress();
        if (startDegrees == 360) {
            startDegrees = 0;
        }
        progressView.setProgress(startDegrees);
        animateProgress(startDegrees, startDegrees + baseGold, durationMillis);
    }

    public void setProgressImmediate(int degrees) {
        progressContainer.setVisibility(View.VISIBLE);
        progressView.setProgress(degrees);
    }

    public boolean isProgressAnimating() {
        // True only while the ring is shown and an animator is running. onAnimationUpdate clears
        // progressAnimator at 360, so this reads false inside onFinish.
        return progressContainer.getVisibility() == View.VISIBLE && progressAnimator != null && progressAnimator.isRunning();
    }

    public int getProgress() {
        return progressView.getProgress();
    }

    public void showGold(String goldString, long duration) {
        // Ending a running fade first resets both alphas before the new fade starts.
        cancelFade();
        goldText.setText(goldString);
        goldText.setAlpha(0);
        goldText.setVisibility(View.VISIBLE);
        goldText.setAlpha(1);
        redPacketIcon.setVisibility(View.VISIBLE);

        // The value runs linearly from 0 to 6, splitting the duration into six equal phases: the
        // icon fades out, the gold fades in, the gold holds for two phases, the gold fades out,
        // and the icon fades back in. With a 3000 ms duration each phase lasts 500 ms, and the
        // gold is fully shown for 1000 ms.
        fadeAnimator = ValueAnimator.ofFloat(0, 6);
        fadeAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            if (alpha <= 1) {
                goldText.setAlpha(0);
                redPacketIcon.setAlpha(1 - alpha);
            } else if (alpha <= 2) {
                goldText.setAlpha(alpha - 1);
                redPacketIcon.setAlpha(0);
            } else if (alpha <= 4) {
                goldText.setAlpha(1);
                redPacketIcon.setAlpha(0);
            } else if (alpha <= 5) {
                goldText.setAlpha(5 - alpha);
                redPacketIcon.setAlpha(0);
            } else {
                goldText.setAlpha(0);
                redPacketIcon.setAlpha(alpha - 5);
            }
        });
        fadeAnimator.setInterpolator(new LinearInterpolator());
        fadeAnimator.setDuration(duration);
        fadeAnimator.start();
    }

    public void stopAnimations() {
        cancelFade();
        cancelProgress();
    }

    public void hide() {
        cancelProgress();
        progressContainer.setVisibility(View.INVISIBLE);
    }

    private void cancelFade() {
        if (fadeAnimator != null) {
            fadeAnimator.removeAllUpdateListeners();
            fadeAnimator.cancel();
            fadeAnimator = null;
            // A fade stopped midway ends as a finished one does: gold text out, icon back.
            goldText.setAlpha(0);
            redPacketIcon.setAlpha(1);
        }
    }

    private void cancelProgress() {
        if (progressAnimator != null) {
            // Listeners are removed before cancel so no further value reaches onAnimationUpdate.
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    private void animateProgress(int from, int to, long duration) {
        progressAnimator = ValueAnimator.ofInt(from, to);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(this);
        progressAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int degrees = (int) animation.getAnimatedValue();
        progressView.setProgress(degrees);

        // Checks the clamped value from the view rather than the raw animated one, so a run aimed
        // past 360 finishes as soon as the ring is full. The animator is cleared before the
        // listener runs, so the listener can start a new advanceProgress.
        if (progressView.getProgress() == 360) {
            cancelProgress();
            if (finishListener != null){
                finishListener.onFinish();
            }
        }
    }

    public void updateState(AwardInfoBean status, boolean checkTimeout, boolean rewardSystemStock, boolean advanceProgress, boolean limitStock) {
        if (isAwardReady(status)) {
            takeIcon.setVisibility(View.GONE);
            // With checkTimeout, the ring resumes from the saved position of the selected counter
            // (limit when limitStock is set, count otherwise) and the other counter is zeroed.
            // Nothing happens if rewardSystemStock is false or a run is already going.
            if (checkTimeout) {
                if (rewardSystemStock && !isProgressAnimating()) {
                    if (limitStock) {
                        advanceProgress(AppFlags.limit);
                        AppFlags.count = 0;
                    } else {
                        advanceProgress(AppFlags.count);
                        AppFlags.limit = 0;
                    }
                }
            } else {
                // Without checkTimeout the ring is frozen. If advanceProgress is set, the current
                // position is saved into the selected counter; otherwise the saved position is
                // shown at once. The save happens before stopAnimations, so a mid-run position is
                // kept.
                if (advanceProgress) {
                    if (limitStock) {
                        AppFlags.limit = getProgress();
                    } else {
                        AppFlags.count = getProgress();
                    }
                } else {
                    if (limitStock) {
                        setProgressImmediate(AppFlags.limit);
                    } else {
                        setProgressImmediate(AppFlags.count);
                    }
                }
                stopAnimations();
            }
        } else {
            // Logged in with no award, the ring is shown empty. Logged out, the login icon shows,
            // the ring hides, and both saved positions are cleared.
            if (UserManager.isLoggedIn()) {
                takeIcon.setVisibility(View.GONE);
                cancelProgress();
                setProgressImmediate(0);
            } else {
                takeIcon.setVisibility(View.VISIBLE);
                hide();
                AppFlags.count = 0;
                AppFlags.limit = 0;
            }
        }
    }

    /**
     * Ready means logged in with a non-null award; the award's counts are not checked here.
     */
    public boolean isAwardReady(AwardInfoBean topAward) {
        return UserManager.isLoggedIn() && topAward != null;
    }

    public boolean hasRewardLeft(AwardInfoBean topAward) {
        // Also requires remaining times, seconds per reward and value per reward all to be above
        // zero.
        return UserManager.isLoggedIn() && topAward != null && topAward.left_times > 0 && topAward.per_secs > 0 && topAward.per_value > 0;
    }

}
