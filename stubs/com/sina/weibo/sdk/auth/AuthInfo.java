// Stand-in for the Weibo SDK's AuthInfo (the SDK is not served): keeps none of the values it is given.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
