/*
 * Each frame of the refresh loop sets the header outline's scale and alpha from the interpolated
 * time: at 0 both are 1, and at 1 scale is 0.8 and alpha 0.5.
 */
package com.aldevel.news.view.refresh.headerview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ScaleFadeAnimation extends Animation {
    final RefreshHeaderView header;

    ScaleFadeAnimation(RefreshHeaderView header) {
        super();
        this.header = header;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // 透明度从1变到0.5，缩放从1变到0.8
        float opposite = 1 - interpolatedTime;
        float scale = 0.2f * opposite + 0.8f;
        header.arcView.setScaleX(scale);
        header.arcView.setScaleY(scale);
        header.arcView.setAlpha(opposite * 0.5f + 0.5f);
    }
}
