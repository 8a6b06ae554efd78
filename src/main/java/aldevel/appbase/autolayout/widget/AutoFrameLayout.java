/*
 * FrameLayout that treats the XML sizes, margins and paddings of its children as design px and
 * scales them to the screen. generateLayoutParams scales each inflated child's params, and addView
 * then scales the padding of the child that arrives with those same params.
 */
package aldevel.appbase.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {
    /**
     * One helper per container, because the helper remembers the last params this container
     * produced.
     */
    private final AutoLayoutHelper helper = new AutoLayoutHelper();

    public AutoFrameLayout(Context context) {
        super(context);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // The inflater calls this for each child tag before adding the child, so each inflated
        // child's params are scaled exactly once.
        return helper.scaleParams(super.generateLayoutParams(attrs));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Runs before super.addView so the child's padding is already scaled when it is attached.
        // Views added from code with other params keep their padding unchanged.
        helper.onAddView(child, params);
        super.addView(child, index, params);
    }
}
