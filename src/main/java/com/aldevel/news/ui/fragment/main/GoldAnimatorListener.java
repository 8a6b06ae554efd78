/*
 * When the gold-count animation on FragmentMe ends, writes the final value into its gold text and
 * releases the animator reference, provided the fragment's view still exists.
 */
package com.aldevel.news.ui.fragment.main;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

class GoldAnimatorListener extends AnimatorListenerAdapter {
    final FragmentMe fragmentMe;
    final float goldValue;

    GoldAnimatorListener(FragmentMe me, float value) {
        super();
        this.fragmentMe = me;
        this.goldValue = value;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(!this.fragmentMe.isViewDestroyed()) {
            // The float is truncated to an int before display, so 12.8 shows as "12".
            this.fragmentMe.mGoldTextView.setText(String.valueOf(((int)this.goldValue)));
            this.fragmentMe.goldAnimator = null;
        }
    }
}
