/*
 * Assigns the title_text TextView under a TestRCAdapter.RCViewHolder row's root view to the
 * holder's titleText. unbind nulls the stored target and then the field, so calling it twice
 * throws IllegalStateException.
 */
package com.aldevel.news.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class TestRCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private TestRCAdapter.RCViewHolder target;

  @UiThread
  public TestRCAdapter$RCViewHolder_ViewBinding(TestRCAdapter.RCViewHolder target, View source) {
    this.target = target;

    // A missing title_text, or one that is not a TextView, makes construction fail.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestRCAdapter.RCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
  }
}
