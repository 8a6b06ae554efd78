// Stand-in for JPush's JPushInterface (the SDK is not served): no push server, so the alias goes nowhere;
// each call is only logged under the tag JPush.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
        Log.i("JPush", "setAlias " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        Log.i("JPush", "deleteAlias");
    }
}
