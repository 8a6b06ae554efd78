/*
 * Each frame fades the header's tip text in from transparent to opaque while fading the outline
 * out, never raising the outline's alpha above its current value.
 */
package com.aldevel.news.view.refresh.headerview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class FadeOutAnimation extends Animation {
    final RefreshHeaderView header;

    FadeOutAnimation(RefreshHeaderView header) {
        super();
        this.header = header;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        header.tipView.setAlpha(interpolatedTime);
        float alpha = Math.min(header.arcView.getAlpha(), 1 - interpolatedTime);
        header.arcView.setAlpha(alpha);
    }
}
