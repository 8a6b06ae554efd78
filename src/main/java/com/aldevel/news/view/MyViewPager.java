package com.aldevel.news.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager for banners: a fixed page scroll duration, a listener for attach and detach (which start
 * and stop auto-scroll), and a start page that can be set before the adapter.
 */
public class MyViewPager extends ViewPager {

    public interface PagerListener {
        void onAttached();

        void onDetached();
    }

    private PagerListener mPagerListener;
    /**
     * The page to open once an adapter is set, or -1.
     */
    private int mPendingItem = -1;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagerListener(PagerListener listener) {
        mPagerListener = listener;
    }

    /**
     * Every page scroll, by code or after a drag, takes duration ms. ViewPager keeps its Scroller in
     * a private field, so it is replaced by reflection.
     */
    public void setScrollDuration(int duration) {
        try {
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new FixedDurationScroller(getContext(),
                    (Interpolator) interpolatorField.get(null), duration));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the pager at item without animation. Called before setAdapter, the item is kept until
     * the adapter is set, because ViewPager ignores it while it has none.
     */
    public void setCurrentItemSilently(int item) {
        if (getAdapter() == null) {
            mPendingItem = item;
        } else {
            setCurrentItem(item, false);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null && mPendingItem >= 0) {
            setCurrentItem(mPendingItem, false);
            mPendingItem = -1;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPagerListener != null) {
            mPagerListener.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mPagerListener != null) {
            mPagerListener.onDetached();
        }
        super.onDetachedFromWindow();
    }

    private static class FixedDurationScroller extends Scroller {
        private final int mDuration;

        FixedDurationScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            mDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }
}
