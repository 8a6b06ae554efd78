/*
 * Sets a TextView's text size in raw pixels, so the user's font-scale setting does not enlarge it
 * as sp would.
 */
package aldevel.appbase.util;

import android.util.TypedValue;
import android.widget.TextView;

public final class TextSizeUtils {

    private TextSizeUtils() {
    }

    public static void setTextSize(TextView textView, int px) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }
}
