/*
 * Reads app and device facts from the PackageManager and the secure settings. Every method except
 * getVersionCode goes through the global application context, so the application must be attached
 * before they are called.
 */
package aldevel.appbase.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import aldevel.appbase.BaseApplication;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppName() {
        Context context = BaseApplication.getGlobalContext();
        // loadLabel returns the manifest label, or the package name when none is set.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName() {
        Context context = BaseApplication.getGlobalContext();
        try {
            // Only the checked lookup exception is caught, and it maps to an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 读不到时返回0 */
    public static int getVersionCode(Context context) {
        // Uses the caller's context instead of the global one; any exception, including a null
        // context, gives 0.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getDeviceId() {
        // Returns the ANDROID_ID secure setting as stored.
        return Settings.Secure.getString(BaseApplication.getGlobalContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static boolean isPackageInstalled(String pkg) {
        try {
            // Flag 0 asks for basic info only; whether the lookup succeeds is the answer.
            BaseApplication.getGlobalContext().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
