/*
 * Debounces clicks with one static timestamp shared by every view, so a click anywhere counts as
 * fast if it comes within the interval of the last accepted click.
 */
package com.aldevel.news.util;

import android.view.View;

public class ClickUtils {
    private static long lastClickTime;

    // 防重复多次点击
    public static boolean isFastDoubleClick(View v){
        return isFastClick(v, 400);
    }

    public static boolean isNotFastClick(View v){
        return !isFastDoubleClick(v);
    }

    //判断短时间内两次点击总体积累时间
    public static boolean isFastClick(View v, long interval) {
        long time = System.currentTimeMillis();
        // With interval 400, clicks at 1000 and 1300 ms differ by 300, so the second is fast and
        // lastClickTime stays 1000.
        if ( time - lastClickTime > interval) {
            lastClickTime = time;
            return false;
        }
        return true;
    }
}
