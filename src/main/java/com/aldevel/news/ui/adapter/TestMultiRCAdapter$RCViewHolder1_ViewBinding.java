/*
 * Binds the title_text TextView of a TestMultiRCAdapter.RCViewHolder1 row to its titleText field
 * at construction, and nulls it on unbind. A second unbind throws because the first one clears the
 * stored target.
 */
package com.aldevel.news.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class TestMultiRCAdapter$RCViewHolder1_ViewBinding implements Unbinder {
  private TestMultiRCAdapter.RCViewHolder1 target;

  @UiThread
  public TestMultiRCAdapter$RCViewHolder1_ViewBinding(TestMultiRCAdapter.RCViewHolder1 target,
      View source) {
    this.target = target;

    // Construction fails, naming the quoted field, if the row layout has no TextView with this id.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestMultiRCAdapter.RCViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
  }
}
