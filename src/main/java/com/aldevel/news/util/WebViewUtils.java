/*
 * Creates, configures and tears down the com.tencent.smtt WebView, and bridges page JavaScript
 * calls to a WebViewListener. It also rewrites article HTML before display. createWebView adds a
 * new view to a container and runs applyWebSettings on it; destroyWebView stops the view, detaches
 * it and destroys it. formatArticleHtml parses the HTML with Jsoup, appends a viewport meta tag
 * and a stylesheet, and can collect image sources into a caller's list.
 */
package com.aldevel.news.util;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import aldevel.appbase.util.ToastUtil;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebViewUtils {

    public static class WebViewJsBridge
    {
        /**
         * May be null; every listener-forwarding method checks it, so calls from the page are then
         * ignored.
         */
        private WebViewListener listener = null; // 事件监听

        public WebViewJsBridge(WebViewListener listener) {
            this.listener = listener;
        }

        @JavascriptInterface
        public void openImage(String imgUrl) {
            // Empty or null URLs are dropped before they reach the listener.
            if (listener != null && !TextUtils.isEmpty(imgUrl)) {
                listener.onImageClick(imgUrl);
            }
        }

        @JavascriptInterface
        public void finish() {
            if (listener != null) {
                listener.onFinish();
            }
        }

        @JavascriptInterface
        public void showMsg(String msg) {
            // Needs no listener; it shows any non-empty text as a toast.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.show(msg);
            }
        }

        @JavascriptInterface
        public void onContentChanged(String content) {
            if (listener != null) {
                // Content is passed on unchanged, even when it is null or empty.
                listener.onContentChanged(content);
            }
        }

        @JavascriptInterface
        public void onStateChanged(String state) {
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }

        @JavascriptInterface
        public void onLoadComplete() {
            if (listener != null) {
                listener.onLoadComplete();
            }
        }

    }

    /**
     * WebView监听
     */
    public interface WebViewListener
    {
        /**
         * 点击图片
         */
        void onImageClick(String imageUrl);

        /**
         * 完成
         */
        void onFinish();


        void onContentChanged(String content);
        void onStateChanged(String state);
        void onLoadComplete();
    }

    public static WebView createWebView(ViewGroup container)
    {
        WebView webView = new WebView(container.getContext());
        // Fills the container's width, and the height follows the content.
        container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        applyWebSettings(webView);

        // A null background lets the container show through while the page loads.
        webView.setBackground(null);

        return webView;
    }

    public static void applyWebSettings(WebView webView)
    {
        WebSettings webSettings = webView.getSettings();

        // JavaScript must be on for the bridge methods and the page's own scripts to run.
        webSettings.setJavaScriptEnabled(true);

        // Pinch zoom stays available while setDisplayZoomControls(false) below hides the on-screen
        // buttons.
        webSettings.setBuiltInZoomControls(true);
        // Together with overview mode, pages wider than the screen are zoomed out to fit its
        // width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // getWebViewCacheDir can return "" on API 23+ when no external files dir exists.
        webSettings.setAppCachePath(FilePathUtils.getWebViewCacheDir());

        // File access from pages and file URLs is switched off.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // The extension can be null, so it is checked before its scrollbar fading is changed.
        if (webView.getX5WebViewExtension() != null) {
            webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }
    }

    public static void destroyWebView(WebView webView)
    {
        if (webView != null)
        {
            // Stops loading first. The view is detached from its parent before destroy(), which
            // must come last because the view cannot be used afterwards.
            webView.stopLoading();
            webView.clearHistory();

            if (webView.getParent() instanceof ViewGroup)
            {
                ViewGroup viewGroup = (ViewGroup)webView.getParent();
                viewGroup.removeView(webView);
            }

            webView.removeAllViews();
            webView.destroyDrawingCache();
            webView.destroy();
        }
    }



    public static String formatArticleHtml(String text, List<String> imgUrls)
    {
        // Empty or null text returns "" without parsing, and imgUrls is then left untouched.
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        // Jsoup.parse wraps fragments in html, head and body, so body is normally present; the
        // null check guards anyway.
        Document document = Jsoup.parse(text);
        Element body = document.body();
        if (body != null) {
            // Appended at the end of the body, this tag sets the device width and fixes the scale
            // at 1.0 with user scaling off.
            body.appendElement("meta")
                .attr("name", "viewport")
                .attr("content", "width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no");
            // Loads a font face from the app asset regular.bin, caps media at the content width
            // and sets the body's text and padding styles.
            body.appendElement("style")
                .append("@font-face {font-family:mangogofont;src:url('file:///android_asset/regular.bin')}\n")
                .append("img{max-width:100%;height:auto;}\n")
                .append("video{max-width:100%;height:auto;}\n")
                .append("iframe{max-width:100%;height:auto;}\n")
                .append("body{font-family:mangogofont;color:#111111;font-size:17px;line-height:27.5px;margin:0px;padding-top:5px;padding-bottom:18px;padding-right:15px;padding-left:15px;word-wrap:break-word;text-align:justify;text-justify:inter-ideograph;}\n")
                .append("ul{margin-left:20px;padding:0px;}\n")
                .append("ol{margin-left:20px;padding:0px;}\n")
                .append("div.br{height:9px;width:100%}\n")
                .append("blockquote{\n" +
                    "margin-left: 6px;\n" +
                    "margin-right: 12px;\n" +
                    "padding-left: 12px;\n" +
                    "padding-right: 0px;\n" +
                    "border-left: 3px solid #d3d3d3;}\n");
        }

        if (imgUrls != null) {
            // Cleared first so the list holds only this article's image sources, in document
            // order; empty src values are skipped.
            imgUrls.clear();
            Elements elements =  document.getElementsByTag("img");
            if (elements != null) {
                for (Element element : elements) {
                    String srcUrl = element.attr("src");
                    if (!TextUtils.isEmpty(srcUrl)) {
                        imgUrls.add(srcUrl);
                    }
                }
            }
        }

        // Returns the whole document, including the generated html and head elements, not just the
        // body.
        return document.toString();
    }
}
