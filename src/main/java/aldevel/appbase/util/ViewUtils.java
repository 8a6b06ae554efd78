/*
 * A null-tolerant visibility check plus margin getters and setters. The margin methods act only
 * when the view's layout params are MarginLayoutParams; otherwise the setters do nothing and the
 * getters return 0.
 */
package aldevel.appbase.util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static boolean isShown(View view) {
        // isShown also needs every ancestor to be visible and the view to be attached to a window.
        return view != null && view.isShown();
    }

    public static int getLeftMargin(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Returns 0 when the params have no margins, including when they are null, since
        // instanceof is false for null.
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).leftMargin : 0;
    }

    public static int getTopMargin(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).topMargin : 0;
    }

    public static void setLeftMargin(View view, int margin) {
        // Null when the view has no margin-capable params, and then the call changes nothing.
        ViewGroup.MarginLayoutParams lp = getMarginParams(view);
        if (lp != null) {
            lp.leftMargin = margin;
            // Setting the field alone does not update the layout; setLayoutParams requests a new
            // one.
            view.setLayoutParams(lp);
        }
    }

    public static void setTopMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = getMarginParams(view);
        if (lp != null) {
            lp.topMargin = margin;
            view.setLayoutParams(lp);
        }
    }

    public static void setRightMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = getMarginParams(view);
        if (lp != null) {
            lp.rightMargin = margin;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Shared by the three setters; the two getters repeat the same test inline.
     */
    private static ViewGroup.MarginLayoutParams getMarginParams(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
    }
}
