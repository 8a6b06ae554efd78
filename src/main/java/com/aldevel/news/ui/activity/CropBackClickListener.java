/*
 * Butter Knife click listener for the crop screen's back control. The debouncing base class drops
 * taps that follow too closely on a previous one, and each accepted tap is forwarded to
 * CropMangoActivity.onBackClick.
 */
package com.aldevel.news.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CropBackClickListener extends DebouncingOnClickListener {

    final CropMangoActivity cropActivity;
    final CropMangoActivity_ViewBinding viewBinding;

    CropBackClickListener(CropMangoActivity_ViewBinding viewBinding, CropMangoActivity cropActivity) {
        this.viewBinding = viewBinding;
        this.cropActivity = cropActivity;
    }

    @Override
    public void doClick(View view) {
        cropActivity.onBackClick(view);
    }
}
