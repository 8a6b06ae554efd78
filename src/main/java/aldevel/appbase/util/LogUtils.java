/*
 * Thin wrappers over android.util.Log at the info and error levels.
 */
package aldevel.appbase.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
