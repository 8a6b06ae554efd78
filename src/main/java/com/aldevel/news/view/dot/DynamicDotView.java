/*
 * Draws the same row of dots as DotView, but with a second paint for the selected dot. Each
 * constructor reads dotSelectedColor into that paint after the parent has read the base
 * attributes. setSelectedIndex only triggers a redraw, because the selection never changes the
 * size.
 */
package com.aldevel.news.view.dot;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;

import com.aldevel.news.R;

/**
 * A DotView that draws the dot at selectedIndex in selectedColor instead of the base color.
 */
public class DynamicDotView extends DotView {

    private Paint selectedPaint;
    private int selectedIndex;

    private int selectedColor;

    public DynamicDotView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public DynamicDotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public DynamicDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DynamicDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Runs after DotView's own private initAttributes has read the base attributes. Without attrs,
     * selectedColor stays 0.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DynamicDotView);
            selectedColor = array.getColor(R.styleable.DynamicDotView_dotSelectedColor, 0);
            array.recycle();
        }

        // Every constructor starts with the first dot selected.
        selectedIndex = 0;

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(selectedColor);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // No requestLayout is needed, since only the paint choice changes. An index outside
        // 0..count-1 matches no dot, so none is highlighted.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        int radius = getRadius();
        int spacing = getSpacing();
        Paint paint = getPaint();

        float cy = getMeasuredHeight() / 2f;
        // This centring matches DotView.onDraw: the row sits in the full measured width, with
        // padding ignored.
        float cx = (getMeasuredWidth() - getContentWidth()) / 2f;
        cx += radius;

        for (int i = 0; i < count; ++i) {
            // Only the dot whose loop index equals selectedIndex gets the selected paint.
            canvas.drawCircle(cx, cy, radius, i == selectedIndex ? selectedPaint : paint);
            cx += radius + spacing + radius;
        }
    }

}
