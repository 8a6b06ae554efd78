/*
 * Installs the Weibo SDK with an AuthInfo holding the app key, a redirect URL and a null scope.
 */
package com.aldevel.news.util.share;

import android.content.Context;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

public class WeiboSdkInstaller {
    public static void install(Context context) {
        WbSdk.install(context, new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.sina.com", null));
    }
}
