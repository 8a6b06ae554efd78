/*
 * Connects FragmentHome's view fields and its search-bar click to views in the inflated layout,
 * and undoes that wiring in unbind. The constructor must run before the fragment touches those
 * fields, and unbind may be called only once.
 */
package com.aldevel.news.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldevel.news.R;
import com.aldevel.news.view.PagerSlidingTabStrip;

public class FragmentHome_ViewBinding implements Unbinder {
  private FragmentHome target;

  private View searchBarView;

  @UiThread
  public FragmentHome_ViewBinding(final FragmentHome target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab_strip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mSearchGoldText = Utils.findRequiredViewAsType(source, R.id.search_gold_text, "field 'mSearchGoldText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_bar, "method 'onSearchClick'");
    searchBarView = view;
    // Butter Knife's debouncing listener forwards the click to onSearchClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail the null check above.
    this.target = null;

    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.mSearchGoldText = null;

    // Detaching the listener stops the search bar view from keeping a reference to the fragment.
    searchBarView.setOnClickListener(null);
    searchBarView = null;
  }
}
