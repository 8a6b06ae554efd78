/*
 * Swaps two layout tag names for their scaling versions during inflation. Any other name returns
 * null, so the inflater creates the view in its normal way.
 */
package aldevel.appbase.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import aldevel.appbase.autolayout.widget.AutoFrameLayout;
import aldevel.appbase.autolayout.widget.AutoRelativeLayout;

/**
 * 把布局里的FrameLayout、RelativeLayout换成会换算尺寸的版本，其它返回null
 */
public final class AutoLayoutFactory {

    private AutoLayoutFactory() {
    }

    public static View createView(String name, Context context, AttributeSet attrs) {
        // Matches are exact and case-sensitive, so a fully qualified tag such as
        // android.widget.FrameLayout does not match.
        if ("FrameLayout".equals(name)) {
            return new AutoFrameLayout(context, attrs);
        }
        if ("RelativeLayout".equals(name)) {
            return new AutoRelativeLayout(context, attrs);
        }
        return null;
    }
}
