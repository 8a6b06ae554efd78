/*
 * Moves the layout to its next state when an offset animation finishes, so a release flows into
 * refreshing and a completed refresh settles back to rest.
 */
package com.aldevel.news.view.refresh.smallrefreshlayout;

import android.animation.Animator;

class SettleAnimatorListener implements Animator.AnimatorListener {
    final SmallRefreshLayout layout;

    SettleAnimatorListener(SmallRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cancel nulls the field before the end callback arrives, so a cancelled run stops here
        // without changing state.
        if (layout.animator == null) {
            return;
        }
        // Cleared before the branches because animateOffset below stores a new animator that must
        // survive.
        layout.animator = null;
        if (layout.state == RefreshCallback.STATE_PREPARE) {
            layout.refreshInternal(true, false);
        } else if (layout.state == RefreshCallback.STATE_RELEASING) {
            layout.setState(RefreshCallback.STATE_NONE);
        } else if (layout.state == RefreshCallback.STATE_COMPLETE) {
            layout.setState(RefreshCallback.STATE_SETTLING);
            int duration = layout.computeDuration(layout.offset, 0);
            layout.animateOffset(layout.offset, 0, duration);
        } else if (layout.state ==  RefreshCallback.STATE_SETTLING) {
            layout.setState(RefreshCallback.STATE_NONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        layout.animator = null;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
