/*
 * Connects one income row's four TextView fields to the views with matching ids inside the row
 * view, and detaches them again in unbind. The constructor fills the holder's fields, and unbind
 * empties them; each binding can be unbound only once.
 */
package com.aldevel.news.ui.fragment.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class FragmentIncome$RCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private FragmentIncome.RCAdapter.RCViewHolder target;

  @UiThread
  public FragmentIncome$RCAdapter$RCViewHolder_ViewBinding(FragmentIncome.RCAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not a TextView, so a
    // row layout missing any of these ids fails here rather than later in bindViewHolder.
    target.TitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'TitleText'", TextView.class);
    target.TimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'TimeText'", TextView.class);
    target.GoldText = Utils.findRequiredViewAsType(source, R.id.gold_text, "field 'GoldText'", TextView.class);
    target.StatusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'StatusText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentIncome.RCAdapter.RCViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of repeating
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TitleText = null;
    target.TimeText = null;
    target.GoldText = null;
    target.StatusText = null;
  }
}
