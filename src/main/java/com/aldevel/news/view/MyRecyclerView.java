/*
 * Adds a draw callback to RecyclerView that fires once per dispatchDraw pass, for code that must
 * react to each redrawn frame.
 */
package com.aldevel.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that tells a listener after each time it draws.
 */
public class MyRecyclerView extends RecyclerView {

    public interface OnDrawListener {
        void onDraw();
    }

    private OnDrawListener mDrawListener;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawListener(OnDrawListener listener) {
        mDrawListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the listener runs after the frame's rows are on the canvas;
        // with no listener set, nothing extra happens.
        super.dispatchDraw(canvas);
        if (mDrawListener != null) {
            mDrawListener.onDraw();
        }
    }
}
