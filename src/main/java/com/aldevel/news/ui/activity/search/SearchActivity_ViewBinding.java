/*
 * Finds every view SearchActivity needs in the source view, stores each one in the activity's
 * package-visible fields, and attaches click listeners to the action text, the clear-keyword image
 * and the refresh text. The view references kept here exist so that unbind can detach those
 * listeners later. unbind works once; a second call throws because target is already null.
 */
package com.aldevel.news.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View action_text;

  private View clear_keyword_image;

  private View refresh_text;

  @UiThread
  public SearchActivity_ViewBinding( SearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the description
    // string names the field or method in that error.
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.action_text, "field 'mActionText' and method 'onActionClick'");
    target.mActionText = Utils.castView(view, R.id.action_text, "field 'mActionText'", TextView.class);
    action_text = view;
    view.setOnClickListener(new ActionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.clear_keyword_image, "field 'mClearKeywordImage' and method 'onClearKeywordClick'");
    target.mClearKeywordImage = view;
    clear_keyword_image = view;
    view.setOnClickListener(new ClearKeywordClickListener(this, target));
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTimesContainer = Utils.findRequiredView(source, R.id.times_container, "field 'mTimesContainer'");
    target.mTimesText = Utils.findRequiredViewAsType(source, R.id.times_text, "field 'mTimesText'", TextView.class);
    // The refresh text has no field in the activity; only its click method is bound, so this class
    // holds the only reference used to unbind it.
    view = Utils.findRequiredView(source, R.id.refresh_text, "method 'onRefreshClick'");
    refresh_text = view;
    view.setOnClickListener(new RefreshClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBar = null;
    target.mActionText = null;
    target.mClearKeywordImage = null;
    target.mRecyclerView = null;
    target.mTimesContainer = null;
    target.mTimesText = null;

    // Removing the listeners breaks the views' path back to the activity through the listener
    // objects.
    action_text.setOnClickListener(null);
    action_text = null;
    clear_keyword_image.setOnClickListener(null);
    clear_keyword_image = null;
    refresh_text.setOnClickListener(null);
    refresh_text = null;
  }
}
