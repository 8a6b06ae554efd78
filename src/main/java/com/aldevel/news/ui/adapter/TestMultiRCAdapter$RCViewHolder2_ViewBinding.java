/*
 * Fills the titleText field of a TestMultiRCAdapter.RCViewHolder2 from the title_text view under
 * the given root, and clears it again on unbind. Since unbind nulls the target before the field,
 * calling it twice raises IllegalStateException.
 */
package com.aldevel.news.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class TestMultiRCAdapter$RCViewHolder2_ViewBinding implements Unbinder {
  private TestMultiRCAdapter.RCViewHolder2 target;

  @UiThread
  public TestMultiRCAdapter$RCViewHolder2_ViewBinding(TestMultiRCAdapter.RCViewHolder2 target,
      View source) {
    this.target = target;

    // A missing title_text, or a view there that is not a TextView, makes this lookup fail.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestMultiRCAdapter.RCViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
  }
}
