/*
 * When run, hides the cover's controller layout and shows its progress bar in the same place.
 */
package com.aldevel.news.player.cover;

import android.view.View;

class ShowProgressRunnable implements Runnable {
  final ControllerCover cover;

  ShowProgressRunnable(ControllerCover cover) {
    this.cover = cover;
  }

  @Override
  public void run() {
    cover.mControllerLayout.setVisibility(View.INVISIBLE);
    cover.mProgressBar.setVisibility(View.VISIBLE);
  }
}
