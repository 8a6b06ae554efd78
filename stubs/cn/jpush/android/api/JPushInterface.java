// Stand-in for JPush's JPushInterface (the SDK is not served): no push server, so the alias goes nowhere.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
