/*
 * Groups three static methods that take a WebViewUtils.WebViewListener, two of them also with a
 * content or state string. Their bodies are empty, so calls return at once with no effect.
 */
package com.aldevel.news.util;

public abstract class WebViewHelper {

    public static void registerCallback(WebViewUtils.WebViewListener webViewListener)
    {
    }

    public static void notifyContent(WebViewUtils.WebViewListener webViewListener, String content)
    {
    }

    public static void notifyState(WebViewUtils.WebViewListener webViewListener, String state)
    {
    }
}
