/*
 * Decides what happens to link loads in the article web view. A URL that matches an allowedUrls
 * entry, ignoring case, is consumed and nothing is opened; any other non-empty URL opens on a
 * separate web page through the app jumper.
 */
package com.aldevel.news.ui.activity.details;

import android.text.TextUtils;

import com.aldevel.news.api.ApiHub;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class UrlInterceptClient extends WebViewClient {
    final NewsDetailsBody body;

    UrlInterceptClient(NewsDetailsBody body) {
        this.body = body;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (!TextUtils.isEmpty(url)) {
            boolean allowed = false;
            for (String str : body.allowedUrls) {
                if (url.equalsIgnoreCase(str)) {
                    allowed = true;
                    break;
                }
            }
            if (allowed) {
                return true;
            }
            ApiHub.jumper.toWebViewByUrl(url, null).start(body.activity);
        }
        // Returning true in every case keeps the article web view from navigating itself.
        return true;
    }
}
