/*
 * Caps the container's measured height at maxHeight, taken from attributes or set in code, and
 * tells an optional SizeListener when the cap is applied and after each layout with nonzero
 * height.
 */
package com.aldevel.news.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.aldevel.news.R;

import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.autolayout.widget.AutoSizeLayout;

public class WebViewContainer extends AutoSizeLayout {

    public interface SizeListener {
        void onMaxHeightReached();
        void onLayoutChanged();
    }

    /**
     * Zero or less means no cap.
     */
    private int maxHeight = 0;
    private SizeListener sizeListener = null;

    public WebViewContainer(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public WebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public WebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public WebViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * Without attributes, as from the one-argument constructor, maxHeight stays 0 and no cap
     * applies.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WebViewContainer);
        maxHeight = AutoSizeUtils.arrayPixels(getContext(), a, R.styleable.WebViewContainer_wvcMaxHeight_asp, maxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Clips after the normal measure, keeping the measured width; the listener is called on
        // every measure pass that clips, so it may fire repeatedly.
        if (maxHeight > 0 && getMeasuredHeight() > maxHeight ) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
            if (sizeListener != null) {
                sizeListener.onMaxHeightReached();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Skipped while the height is still zero.
        if (sizeListener != null && getHeight() > 0) {
            sizeListener.onLayoutChanged();
        }
    }

    public void setSizeListener(SizeListener listener) {
        this.sizeListener = listener;
    }

    public void setMaxHeight(int maxHeight) {
        // Relayout is requested only when the value actually changes.
        if (maxHeight != this.maxHeight) {
            this.maxHeight = maxHeight;
            requestLayout();
        }
    }
}
