// Stand-in for the Weibo SDK's WbShareHandler (the SDK is not served): Weibo is not installed, and
// with no callback registered nothing comes back to the app, so a share goes nowhere.
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    public WbShareHandler(Activity activity) {
    }

    public void registerApp() {
    }

    public void shareMessage(WeiboMultiMessage message, boolean onlyClient) {
    }
}
