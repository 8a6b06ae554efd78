/*
 * Draws a horizontal row of equal filled circles. Count, color, radius and spacing come from XML
 * attributes when an AttributeSet is given. Measuring asks for the row's width and one diameter of
 * height, plus padding, unless the parent fixes a size. Drawing centres the row in the measured
 * box. Subclasses reuse the getters and getContentWidth to lay out their own drawing.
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
import android.view.View;

import com.aldevel.news.R;

import aldevel.appbase.autolayout.AutoSizeUtils;

public class DotView extends View {

    private int color;
    private int radius;
    private int count;
    private int spacing;
    private Paint paint;

    public DotView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public DotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public DotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Without attrs every field stays 0, so nothing is drawn until setCount is called. The paint
     * is still created in every constructor, so onDraw always has one.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DotView);
            count = array.getInt(R.styleable.DotView_dotCount, 0);
            color = array.getColor(R.styleable.DotView_dotColor, 0);
            radius = AutoSizeUtils.arrayPixels(context, array, R.styleable.DotView_dotRadius, 0);
            spacing = AutoSizeUtils.arrayPixels(context, array, R.styleable.DotView_dotSpacing, 0);
            // The TypedArray goes back to its pool once read and must not be touched after this.
            array.recycle();
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    public int getRadius() {
        return radius;
    }

    public int getCount() {
        return count;
    }

    public int getColor() {
        return color;
    }

    public void setCount(int count) {
        this.count = count;
        // The row width depends on count, so a new layout pass is requested as well as a redraw.
        requestLayout();
        postInvalidate();
    }

    public int getSpacing() {
        return spacing;
    }

    public Paint getPaint() {
        return paint;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMeasuredSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasuredSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        if (widthMeasureMode == MeasureSpec.EXACTLY) {
            width = widthMeasuredSize;
        } else {
            // AT_MOST and UNSPECIFIED size to the dots plus padding, and AT_MOST then caps that at
            // the parent's limit. E.g. 3 dots, radius 5, spacing 4 and no padding give 38.
            width = getPaddingLeft() + getContentWidth() + getPaddingRight();
            if (widthMeasureMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthMeasuredSize);
            }
        }

        int height;
        if (heightMeasureMode == MeasureSpec.EXACTLY) {
            height = heightMeasuredSize;
        } else {
            // Height is one diameter plus padding. E.g. radius 5 with 2px top and bottom padding
            // gives 14.
            height = getPaddingTop() + 2 * radius + getPaddingBottom();
            if (heightMeasureMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightMeasuredSize);
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getMeasuredHeight() / 2f;
        // The row is centred in the whole measured width, with padding ignored, and the first
        // centre is one radius in from the row's left edge. E.g. width 100 and content 38 give 31
        // + 5 = 36.
        float cx = (getMeasuredWidth() - getContentWidth()) / 2f + radius;

        for (int i = 0; i < count; ++i) {
            canvas.drawCircle(cx, cy, radius, paint);
            // Step one diameter plus spacing to the next centre.
            cx += radius + spacing + radius;
        }
    }

    protected int getContentWidth() {
        if (count > 0) {
            // n dots take n diameters and n-1 gaps. E.g. 3 dots, radius 5, spacing 4 give 30 + 8 =
            // 38. A count of zero or less yields 0.
            return 2 * radius * count + spacing * (count - 1);
        }
        return 0;
    }

}
