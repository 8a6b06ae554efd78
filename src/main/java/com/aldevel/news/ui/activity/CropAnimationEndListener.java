/*
 * When a crop animation ends, the animated view is handed to CropMangoActivity.recycleMango. This
 * only happens while the activity's isActive() still returns true, so nothing is recycled after
 * the activity reports itself inactive.
 */
package com.aldevel.news.ui.activity;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;

class CropAnimationEndListener extends AnimatorListenerAdapter {

    final CropMangoActivity cropActivity;
    final View view;

    CropAnimationEndListener(CropMangoActivity cropActivity, View view) {
        this.cropActivity = cropActivity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cropActivity.isActive()) {
            cropActivity.recycleMango(view);
        }
    }
}
