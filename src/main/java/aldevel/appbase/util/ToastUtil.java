/*
 * Shows toasts. The text variant switches to the main thread through the shared handler. The other
 * variant reconfigures a Toast the caller has already built and shows it.
 */
package aldevel.appbase.util;

import android.os.Looper;
import android.widget.Toast;

import aldevel.appbase.AppGlobals;
import aldevel.appbase.BaseApplication;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(final CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Posts itself again; the reposted call passes the looper check and shows the toast.
            AppGlobals.mainHandler.post(() -> show(text));
            return;
        }
        // The application context is used, so the toast holds no activity.
        Toast.makeText(BaseApplication.getGlobalContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** toast已经设置了自己的view，这里不再setText */
    public static void show(CharSequence text, int duration, Toast toast, int gravity, int xOffset, int yOffset) {
        // Unlike show(text), this variant does not switch threads, so the caller must already be
        // on a thread with a looper.
        toast.setDuration(duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
