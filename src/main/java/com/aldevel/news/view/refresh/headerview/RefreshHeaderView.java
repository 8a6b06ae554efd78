/*
 * A pull-to-refresh header that receives offset and state callbacks from a SmallRefreshLayout and
 * drives a CornerRectView outline and a tip TextView, both found among its children after
 * inflation. Offset changes turn the pull distance into the outline's drawn angle and vertical
 * shift. State changes start a pulsing loop while refreshing, fade the tip in when refreshing
 * ends, and reset the views otherwise. The two animation classes read arcView and tipView
 * directly, so both children must exist before any callback arrives.
 */
package com.aldevel.news.view.refresh.headerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.aldevel.news.view.refresh.smallrefreshlayout.RefreshCallback;
import com.aldevel.news.view.refresh.smallrefreshlayout.SmallRefreshLayout;

import aldevel.appbase.autolayout.widget.AutoRelativeLayout;

public class RefreshHeaderView extends AutoRelativeLayout implements RefreshCallback {

    CornerRectView arcView;
    TextView tipView;
    private Animation loopAnimation;
    private Animation fadeAnimation;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        createAnimations();
    }

    @Override
    public void onOffsetChanged(SmallRefreshLayout refreshLayout, int state, int offset, int pullHeight, int triggerOffset) {
        float translationY;
        // From REFRESHING on the header is drawn as if pulled exactly pullHeight: a full outline at
        // a fixed offset.
        if (state >= STATE_REFRESHING) {
            // 已固定在初始状态
            offset = pullHeight;
        }

        // Example: with pullHeight 200 and arc height 60, offset 100 gives translation 60 -
        // 260·100/400 = -5 and angle 180; offset 200 gives -70 and a full 360 from either formula,
        // so the two branches meet; offset 400 gives max(-140, -170) = -140, and setAngle clamps
        // the angle 720 to 360.
        int arcHeight = arcView.getHeight();
        if (offset >= pullHeight) {
            translationY = Math.max(arcHeight - pullHeight, (arcHeight - offset) / 2f);
        } else {
            translationY = (arcHeight - (arcHeight + pullHeight) * offset / (pullHeight * 2f));
        }

        arcView.setTranslationY(translationY);
        arcView.setAngle(offset * 360f / pullHeight);
    }

    @Override
    public void onStateChanged(SmallRefreshLayout refreshLayout, int newState, int oldState) {
        switch (newState) {
            // REFRESHING starts the pulsing loop. COMPLETE and SETTLING stop it and fade the tip
            // in, unless it is already animating or fully shown.
            case STATE_REFRESHING:
                // 开启刷新动画
                resetViews();
                arcView.startAnimation(loopAnimation);
                break;
            case STATE_COMPLETE:
            case STATE_SETTLING:
                // 结束动画
                arcView.clearAnimation();
                // The tip fades in only if it is neither animating nor fully shown, so COMPLETE
                // followed by SETTLING does not restart the fade.
                if (tipView.getAnimation() == null && tipView.getAlpha() < 1) {
                    fadeAnimation.reset();
                    tipView.startAnimation(fadeAnimation);
                }
                break;
            default:
                resetViews();
                if (newState == STATE_NONE) {
                    //回到默认状态时重置角度
                    arcView.setAngle(0);
                }
        }
    }

    @Override
    public int getPullHeight() {
        return 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final int childCnt = getChildCount();
        // If several children share a type, the last one wins.
        for (int i = 0; i < childCnt; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof CornerRectView) {
                arcView = (CornerRectView) childAt;
            } else if (childAt instanceof TextView) {
                tipView = (TextView) childAt;
            }
        }
    }

    private void createAnimations() {
        loopAnimation = new ScaleFadeAnimation(this);
        // REVERSE with an effectively endless repeat count makes the outline shrink and grow back
        // every 250 ms until clearAnimation stops it.
        loopAnimation.setRepeatCount(Integer.MAX_VALUE);
        loopAnimation.setRepeatMode(Animation.REVERSE);
        loopAnimation.setDuration(250);
        loopAnimation.setFillAfter(true);

        fadeAnimation = new FadeOutAnimation(this);
        fadeAnimation.setRepeatCount(0);
        fadeAnimation.setDuration(250);
        fadeAnimation.setFillAfter(true);
    }

    private void resetViews() {
        // Gives the outline full size and opacity and the tip alpha 0, so the next fade starts
        // from hidden.
        arcView.clearAnimation();
        loopAnimation.reset();
        arcView.setScaleX(1f);
        arcView.setScaleY(1f);
        arcView.setAlpha(1f);

        tipView.clearAnimation();
        fadeAnimation.reset();
        tipView.setAlpha(0);
    }
}
