/*
 * X5 WebView client for WebViewActivity. It decides who loads each navigated URL. When a page
 * finishes, it hides the activity's progress bar and asks the activity to schedule its reward
 * check.
 */
package com.aldevel.news.ui.activity;

import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class WebPageClient extends WebViewClient {

    final WebViewActivity webViewActivity;

    WebPageClient(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // With no X5 extension, the URL is loaded into this same view and true reports the
        // navigation as handled. Otherwise, false lets the WebView load it on its own.
        if (view.getX5WebViewExtension() == null) {
            view.loadUrl(url);
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String s) {
        webViewActivity.mProgressBar.setVisibility(View.INVISIBLE);
        webViewActivity.scheduleRewardCheck();
    }

}
