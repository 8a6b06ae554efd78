/*
 * Spins the cover's loading view once per animation cycle. The rotation is proportional to
 * progress: 0.25 gives 90 degrees, and 1.0 gives 360.
 */
package com.aldevel.news.player.cover;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class LoadingAnimation extends Animation {
  final ControllerCover cover;

  LoadingAnimation(ControllerCover cover) {
    this.cover = cover;
  }

  @Override
  public void applyTransformation(float percent, Transformation t) {
    float rotation = 360 * percent;
    cover.mLoadingView.setRotation(rotation);
  }
}
