/*
 * Screen and status-bar helpers. The status-bar height comes from the platform's dimen resource.
 * Padding and icon colour are changed only on API levels that support them, and the screen size
 * comes from the system display metrics.
 */
package aldevel.appbase.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** 5.0以上内容在透明状态栏下面，顶部留出状态栏的高度 */
    public static void setStatusBarPadding(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int height = getStatusBarHeight(view.getContext());
        // Adds to the existing top padding, so a second call pads the view again.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A fixed height grows by the bar height so the content area keeps its size, while
        // MATCH_PARENT and WRAP_CONTENT are left alone; a 100-px toolbar under a 24-px bar becomes
        // 124 px.
        if (lp != null && lp.height > 0) {
            lp.height += height;
            // Changing the field alone does not trigger layout; setLayoutParams requests a new
            // layout.
            view.setLayoutParams(lp);
        }
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looked up by name among the framework's resources; an id of 0 means it was not found,
        // and the height is then 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getDimensionPixelSize rounds to whole pixels.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** dark为true时状态栏用深色图标 */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older systems are left
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            // The light-status-bar flag draws dark icons. Only this one bit is set or cleared, so
            // other system UI flags keep their values.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static int getScreenWidth() {
        // Reads the system resources, so no Context is needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
