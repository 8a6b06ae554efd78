/*
 * Mirrors page-load progress into WebViewActivity's progress bar. From 95 percent upward it hides
 * the bar and calls scheduleRewardCheck, which the page client also calls when a page finishes.
 */
package com.aldevel.news.ui.activity;

import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class WebProgressClient extends WebChromeClient {

    final WebViewActivity webViewActivity;

    WebProgressClient(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);

    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);

        // Below 95, the bar is shown with the exact value. Progress reports of 95 and 100 both
        // take the else branch, so scheduleRewardCheck can run several times for one page.
        if (newProgress < 95) {
            webViewActivity.mProgressBar.setVisibility(View.VISIBLE);
            webViewActivity.mProgressBar.setProgress(newProgress);
        } else {
            webViewActivity.mProgressBar.setVisibility(View.INVISIBLE);
            webViewActivity.scheduleRewardCheck();
        }
    }
}
