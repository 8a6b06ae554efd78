/*
 * Receives the message AuthRunnable sends, with what equal to 1 and a result map in obj. It wraps
 * the map in an AuthResult flagged true and posts it as an AuthResultEvent on the app-wide event
 * bus.
 */
package com.aldevel.news.util;

import android.os.Handler;
import android.os.Message;

import com.aldevel.news.event.AuthResultEvent;
import com.aldevel.news.data.AuthResult;
import aldevel.appbase.AppGlobals;

import java.util.Map;

final class AuthHandler extends Handler
{
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what == 1 is handled; messages with any other code are dropped without effect.
        switch (msg.what) {
            case 1: {
                Map<String, String> result = (Map<String, String>) msg.obj;
                AuthResult authResult = new AuthResult(result, true);
                AppGlobals.eventBus.post(new AuthResultEvent(authResult));
                break;
            }
        }
    }
}
