/*
 * Replaces the process-wide default uncaught-exception handler with one that logs the stack trace
 * and then calls exit on the GlobalApplication instance. init creates the handler only while
 * defaultHandler is null. The constructor saves the previous default into that field before
 * installing itself, and the delegating branch of uncaughtException uses it.
 */
package com.aldevel.news.util;

import android.content.Context;
import android.util.Log;

import com.aldevel.news.GlobalApplication;
import aldevel.appbase.util.LogUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    public static Thread.UncaughtExceptionHandler defaultHandler;

    public static void init(Context context) {
        if (defaultHandler == null) {
            new CrashHandler();
        }
    }

    private CrashHandler() {
        // Must run before the set call; reading the default afterwards would return this instance.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException logs the crash and always returns true, so every crash ends in app.exit()
        // rather than in the previous handler.
        if (!handleException(ex)) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            //自己处理

            GlobalApplication app = (GlobalApplication) GlobalApplication.getGlobalContext();
            // The cast requires the global context to be a GlobalApplication; any other type
            // throws ClassCastException inside the crash path.
            app.exit();
        }
    }

    private boolean handleException(Throwable ex) {
        // A null throwable is logged at info level with no stack trace.
        if (ex == null) {
            LogUtils.logInfo("CrashHandler", "no crash ?");
            return true;
        }
        LogUtils.logError("CrashHandler", Log.getStackTraceString(ex));
        return true;
    }
}
