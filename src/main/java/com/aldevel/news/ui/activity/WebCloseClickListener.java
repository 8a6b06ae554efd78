/*
 * Butter Knife click listener for the web page's close control. The base class debounces rapid
 * taps, and each accepted tap is passed to WebViewActivity.onCloseClick.
 */
package com.aldevel.news.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WebCloseClickListener extends DebouncingOnClickListener {

    final WebViewActivity webViewActivity;
    final WebViewActivity_ViewBinding viewBinding;

    WebCloseClickListener(WebViewActivity_ViewBinding viewBinding, WebViewActivity webViewActivity) {
        this.viewBinding = viewBinding;
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void doClick(View view) {
        webViewActivity.onCloseClick(view);
    }
}
