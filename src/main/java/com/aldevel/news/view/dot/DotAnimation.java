/*
 * Forwards each frame's interpolated time to the owning LoadingDotView, which recomputes the dot
 * scales and redraws.
 */
package com.aldevel.news.view.dot;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class DotAnimation extends Animation {

    final LoadingDotView owner;

    DotAnimation(LoadingDotView owner) {
        this.owner = owner;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        owner.updateAnimation(interpolatedTime);
    }

}
