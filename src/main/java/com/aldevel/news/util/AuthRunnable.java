/*
 * Makes the blocking authorization call on the background thread started by AlipayAuthUtils. It
 * hands the returned map to AlipayAuthUtils.handler as a message with what 1, the code AuthHandler
 * matches.
 */
package com.aldevel.news.util;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

final class AuthRunnable implements Runnable
{
    final Activity activity;
    final String authInfo;

    AuthRunnable(Activity activity, String authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    @Override
    public void run() {
        // 构造AuthTask 对象
        AuthTask authTask = new AuthTask(activity);
        // 调用授权接口，获取授权结果
        Map<String, String> result = authTask.authV2(authInfo, true);
        // Sending through the handler moves the result from this worker thread onto the handler's
        // looper thread.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        AlipayAuthUtils.handler.sendMessage(msg);
    }
}
