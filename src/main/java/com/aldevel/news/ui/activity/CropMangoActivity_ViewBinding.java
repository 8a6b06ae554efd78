/*
 * Links CropMangoActivity's container, amount text and back button to their views by id, and
 * undoes those links in unbind.
 */
package com.aldevel.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class CropMangoActivity_ViewBinding implements Unbinder {
  private CropMangoActivity target;

  /**
   * Kept so that unbind can detach the back button's click listener.
   */
  private View viewBackImage;

  @UiThread
  public CropMangoActivity_ViewBinding(final CropMangoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong type.
    target.mMangoContainer = Utils.findRequiredViewAsType(source, R.id.mango_container, "field 'mMangoContainer'", FrameLayout.class);
    target.mAmountText = Utils.findRequiredViewAsType(source, R.id.mango_amount_text, "field 'mAmountText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onBackClick'");
    viewBackImage = view;
    // Back taps pass through a debouncing listener before they reach onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CropMangoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMangoContainer = null;
    target.mAmountText = null;

    viewBackImage.setOnClickListener(null);
    viewBackImage = null;
  }
}
