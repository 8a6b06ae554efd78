/*
 * Starts authorization on a new background thread through AuthRunnable. The result returns through
 * the static handler, an AuthHandler, which posts it as an event.
 */
package com.aldevel.news.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;

public class AlipayAuthUtils {

    @SuppressLint("HandlerLeak")
    static Handler handler = new AuthHandler();

    public static void startAlipayAuth(Activity activity, String authInfo)
    {
        Runnable authRunnable = new AuthRunnable(activity, authInfo);
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
}
