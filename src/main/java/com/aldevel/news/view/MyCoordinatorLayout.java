package com.aldevel.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * CoordinatorLayout that tells a listener after each time it draws and knows whether a finger is
 * down on it.
 */
public class MyCoordinatorLayout extends CoordinatorLayout {

    private MyRecyclerView.OnDrawListener mDrawListener;
    private boolean mTouching = false;

    public MyCoordinatorLayout(Context context) {
        super(context);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawListener(MyRecyclerView.OnDrawListener listener) {
        mDrawListener = listener;
    }

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    public boolean isTouching() {
        return mTouching;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Public, so the page can show the scroll bars while it scrolls.
     */
    @Override
    public boolean awakenScrollBars() {
        return super.awakenScrollBars();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDrawListener != null) {
            mDrawListener.onDraw();
        }
    }
}
