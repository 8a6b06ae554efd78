/*
 * RelativeLayout counterpart of AutoFrameLayout. It routes generateLayoutParams and addView
 * through its own AutoLayoutHelper so that inflated children have their design px scaled.
 */
package aldevel.appbase.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {
    private final AutoLayoutHelper helper = new AutoLayoutHelper();

    /**
     * Both constructors need an AttributeSet, which is how AutoLayoutFactory creates this class.
     */
    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // RelativeLayout.LayoutParams extends MarginLayoutParams, so the helper scales its margins
        // as well.
        return helper.scaleParams(super.generateLayoutParams(attrs));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        helper.onAddView(child, params);
        super.addView(child, index, params);
    }
}
