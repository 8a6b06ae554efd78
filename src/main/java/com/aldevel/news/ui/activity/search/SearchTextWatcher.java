/*
 * Keeps the search bar's controls in step with its text. After each change, an empty bar labels
 * the action button 取消 (cancel) and hides the clear image, while any text labels it 搜索 (search)
 * and shows the image. SearchActivity.onActionClick applies the same emptiness test to choose
 * between closing and searching, so the label matches what the tap does.
 */
package com.aldevel.news.ui.activity.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            activity.mActionText.setText("取消");
            // INVISIBLE rather than GONE keeps the image's space, so the bar's layout does not
            // shift as text appears or disappears.
            activity.mClearKeywordImage.setVisibility(View.INVISIBLE);
        } else {
            activity.mActionText.setText("搜索");
            activity.mClearKeywordImage.setVisibility(View.VISIBLE);
        }
    }
}
