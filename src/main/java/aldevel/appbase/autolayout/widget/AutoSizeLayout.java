/*
 * AutoFrameLayout subclass that adds no behaviour of its own; each constructor only forwards, so
 * it scales children exactly as AutoFrameLayout does.
 */
package aldevel.appbase.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与AutoFrameLayout相同
 */
public class AutoSizeLayout extends AutoFrameLayout {

    public AutoSizeLayout(Context context) {
        super(context);
    }

    /**
     * The inflation path, where children declared in XML pass through the scaling hooks.
     */
    public AutoSizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoSizeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
