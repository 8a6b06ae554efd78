/*
 * Draws a horizontally scrolling row of tabs tied to a ViewPager, with an optional indicator bar,
 * underline and dividers between tabs. setViewPager installs the private forwarder as the pager's
 * listener and builds the tabs through updateTabs; each scroll event then scrolls the strip,
 * blends or resets text tab styles, redraws, and is passed on to pageChangeListener. Tabs come
 * from the adapter itself when it implements TabViewProvider, otherwise they are text tabs built
 * from page titles. currentPosition and positionOffset are shared by the forwarder,
 * InitialLayoutListener and onDraw, which places the indicator from them. Tab creation, styling
 * and clicks all read viewPager without a null check, so setViewPager must be called first.
 */
package com.aldevel.news.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.aldevel.news.R;
import com.aldevel.news.view.text.ColorFillTextView;

import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.util.ViewUtils;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * An adapter implementing this supplies its own tab views; updateTabStyles and
     * updateTabProgress return early for such adapters, so these tabs keep whatever look they were
     * created with.
     */
    public interface TabViewProvider {
        View createTabView(int index);
    }

    /**
     * Receives the pager's events, updates the strip, then forwards each event unchanged to
     * pageChangeListener when one is set.
     */
    private class PageChangeForwarder implements ViewPager.OnPageChangeListener {
        public PageChangeForwarder() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stored before the empty check so drawIndicator always reads the latest page and
            // fraction.
            currentPosition = position;
            PagerSlidingTabStrip.this.positionOffset = positionOffset;

            if (tabCount == 0) {
                return;
            }

            // Follows the drag in proportion: at offset 0.5 on a 200px tab the strip scrolls 100px
            // past that tab's left edge.
            scrollToChild(position, (int) (positionOffset * getTabView(position).getWidth()));
            if (updateTabsOnScroll) {
                // Blends neighbouring tabs while between pages; when dragging left from page 2,
                // position is already 1 with offset near 1 while the current item is still 2, so
                // the first test catches it. Once settled, the offset is at or below the tiny
                // threshold and all tabs are reset to selected or normal.
                if (currentPosition != viewPager.getCurrentItem() || positionOffset >= 0.00001f) {
                    updateTabProgress(position, positionOffset);
                } else {
                    updateTabStyles();
                }
            }
            // Redraw only when something drawn from the offset (indicator or underline) exists.
            if (indicatorHeight > 0 || underlineHeight > 0) {
                invalidate();
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // With scroll updates on, onPageScrolled already keeps styles current, so selection
            // restyles only otherwise.
            if (!updateTabsOnScroll) {
                updateTabStyles();
            }
            
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    /**
     * Base listener with empty scroll callbacks, so a subclass implements only onPageSelected.
     */
    public static abstract class OnPageSelectedListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    ViewPager viewPager;
    /**
     * When positive, the indicator has this fixed width centred on the tab's content; otherwise
     * edgeOffset decides the edges.
     */
    private int tabWidthOffset = 0;
    private int indicatorHeight = 0;
    /**
     * Widens the indicator past the content padding on each side; getTabLeftEdge and
     * getTabRightEdge clamp the result to the tab's own bounds.
     */
    private int edgeOffset = 65536;
    private int indicatorBottomMargin = 0;
    private int indicatorColor = 0;
    private Drawable indicatorDrawable = null;
    private final PageChangeForwarder pageListener = new PageChangeForwarder();
    private int underlineHeight = 0;
    private int underlineColor = 0;
    private int dividerColor = 0;
    private int dividerWidth = 0;
    private int dividerHeight = 0;
    private int tabCount;
    private boolean shouldExpand = false;
    private boolean updateTabsOnScroll = false;
    /**
     * Negative values mean no margin; addTab applies these only when they are zero or more.
     */
    private int firstTabMarginLeft = -1;
    private int lastTabMarginRight = -1;
    private int tabPaddingHorizontal = 0;
    private int tabTextSize = 0;
    private int tabTextColorNormal = 0;
    private int tabTextColorSelected = 0;
    private int tabTextStyleNormal = 0;
    private int tabTextStyleSelected = 0;
    /**
     * Subtracted from the scroll target so the selected tab sits this far in from the strip's left
     * edge.
     */
    private int scrollOffsetPadding = 0;

    private Paint paint;
    private LinearLayout.LayoutParams tabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;
    private LinearLayout.LayoutParams dividerLayoutParams;

    /**
     * Last scroll value applied, letting scrollToChild skip scrollTo when nothing changed.
     */
    private int lastScrollX = 0;
    /**
     * Package-visible so InitialLayoutListener can set it.
     */
    int currentPosition = 0;
    private float positionOffset = 0f;
    private Interpolator leftInterpolator = new LinearInterpolator();
    private Interpolator rightInterpolator = new LinearInterpolator();
    public ViewPager.OnPageChangeListener pageChangeListener;
    public LinearLayout tabsContainer;
    /**
     * Created once; updateTabs removes it before adding it, so it is never registered twice.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new InitialLayoutListener(this);
    
    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport lets tabsContainer stretch to the strip's width, which the weighted
        // expanded tab params rely on; drawing is enabled so onDraw runs.
        setFillViewport(true);
        setWillNotDraw(false);
        setOverScrollMode(OVER_SCROLL_NEVER);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Each attribute falls back to the field's initial value when absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
        scrollOffsetPadding = AutoSizeUtils.arrayPixels(context, a, R.styleable.PagerSlidingTabStrip_pstsScrollOffsetPadding, scrollOffsetPadding);
        firstTabMarginLeft = AutoSizeUtils.arrayPixels(context, a, R.styleable.PagerSlidingTabStrip_pstsFirstTabMarginLeft, firstTabMarginLeft);
        lastTabMarginRight = AutoSizeUtils.arrayPixels(context, a, R.styleable.PagerSlidingTabStrip_pstsLastTabMarginRight, lastTabMarginRight);
        tabPaddingHorizontal = AutoSizeUtils.arrayPixels(context, a, R.styleable.PagerSlidingTabStrip_pstsTabPaddingHorizontal, tabPaddingHorizontal);
        tabTextSize = AutoSizeUtils.arrayPixels(context, a, R.styleable.PagerSlidingTabStrip_pstsTabTextSize, tabTextSize);
        tabTextColorNormal = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTabTextColorNormal, tabTextColorNormal);
        tabTextStyleNormal = a.getInt(R.styleable.PagerSlidingTabStrip_pstsTabTextStyleNormal, tabTextStyleNormal);
        tabTextStyleSelected = a.getInt(R.styleable.PagerSlidingTabStrip_pstsTabTextStyleSelected, tabTextStyleSelected);
        tabTextColorSelected = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTabTextColorSelected, tabTextColorSelected);
        updateTabsOnScroll = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsUpdateTabsOnScroll, updateTabsOnScroll);
        // Defaults are wrap-content width and match-parent height; these feed only the shared tab
        // params.
        int tabWidth = AutoSizeUtils.arrayPixels(context, a, R.styleable.PagerSlidingTabStrip_pstsTabWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        int tabHeight = AutoSizeUtils.arrayPixels(context, a, R.styleable.PagerSlidingTabStrip_pstsTabHeight, LinearLayout.LayoutParams.MATCH_PARENT);

        //Setup dividers
        dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
        dividerWidth = AutoSizeUtils.arrayPixels(context, a, R.styleable.PagerSlidingTabStrip_pstsDividerWidth, dividerWidth);
        dividerHeight = AutoSizeUtils.arrayPixels(context, a, R.styleable.PagerSlidingTabStrip_pstsDividerHeight, dividerHeight);

        //Setup indicator attributes
        tabWidthOffset = AutoSizeUtils.arrayPixels(context, a, R.styleable.PagerSlidingTabStrip_pstsIndicatorTabWidthOffset, tabWidthOffset);
        edgeOffset = AutoSizeUtils.arrayPixels(context, a, R.styleable.PagerSlidingTabStrip_pstsIndicatorEdgeOffset, edgeOffset);
        indicatorHeight = AutoSizeUtils.arrayPixels(context, a, R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        indicatorBottomMargin = AutoSizeUtils.arrayPixels(context, a, R.styleable.PagerSlidingTabStrip_pstsIndicatorBottomMargin, indicatorBottomMargin);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
        indicatorDrawable = a.getDrawable(R.styleable.PagerSlidingTabStrip_pstsIndicatorDrawable);

        //Init underline attributes
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
        underlineHeight = AutoSizeUtils.arrayPixels(context, a, R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);

        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        tabLayoutParams = new LinearLayout.LayoutParams(tabWidth, tabHeight);
        // Zero width with weight 1 gives every tab an equal share of the container when
        // shouldExpand is set.
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, tabHeight, 1.0f);

        // Divider params exist only when both dimensions are positive; addTab uses them only under
        // the same check.
        if (hasDividers()) {
            dividerLayoutParams = new LinearLayout.LayoutParams(dividerWidth, dividerHeight);
        }
    }

    /**
     * Replaces the pager's page listener with the forwarder, so other code must register through
     * setOnPageChangeListener to still receive events.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(pageListener);
        updateTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public View getTabView(int position) {
        // With dividers the children alternate tab, divider, tab, so tab i is child 2i: tab 3 is
        // child 6, dividers sit at 1, 3 and 5. An index past the end yields null.
        return tabsContainer.getChildAt(hasDividers() ? position * 2 : position);
    }

    public void setLeftInterpolator(Interpolator interpolator) {
        // A null argument is ignored and the current interpolator is kept.
        if (interpolator != null) {
            leftInterpolator = interpolator;
        }
    }

    public void setRightInterpolator(Interpolator interpolator) {
        if (interpolator != null) {
            rightInterpolator = interpolator;
        }
    }

    /**
     * Rebuilds every tab from the adapter; it must run again whenever the adapter's count or
     * titles change.
     */
    public void updateTabs() {
        tabsContainer.removeAllViews();

        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            // With no adapter the count is zero, which turns onPageScrolled, scrollToChild and
            // onDraw into no-ops.
            tabCount = 0;
            return;
        }

        tabCount = adapter.getCount();

        if (adapter instanceof TabViewProvider) {
            for (int position = 0; position < tabCount; position++) {
                addTab(position, ((TabViewProvider) adapter).createTabView(position));
            }
        } else {
            for (int position = 0; position < tabCount; position++) {
                addTextTab(position, adapter.getPageTitle(position));
            }

            // Only text tabs get initial styles; provider tabs are left as created.
            updateTabStyles();
        }

        // Scrolling to the current item waits for the next layout, when tab positions are known.
        if (tabCount > 0) {
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * Builds a text tab using the size, colours and horizontal padding read from attributes,
     * refreshing it before padding is applied.
     */
    private void addTextTab(final int position, CharSequence title) {
        ColorFillTextView tab = new ColorFillTextView(getContext());
        tab.setTextSize(tabTextSize);
        tab.setColors(tabTextColorNormal, tabTextColorSelected);
        tab.setText(title);
        tab.refresh();
        tab.setPadding(tabPaddingHorizontal, 0, tabPaddingHorizontal, 0);
        addTab(position, tab);
    }

    private void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        // Adjacent pages animate and farther ones jump: with item 2 current, clicking tab 3
        // scrolls smoothly while clicking tab 5 does not.
        tabView.setOnClickListener(v -> {
            int currentItem = viewPager.getCurrentItem();
            boolean smoothScroll = (currentItem >= 0) && (position >= 0) && (Math.abs(currentItem - position) <= 1);
            viewPager.setCurrentItem(position, smoothScroll);
        });

        // A copy of the shared params, so per-tab margins do not leak into other tabs.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(shouldExpand ? expandedTabLayoutParams : tabLayoutParams);
        tabView.setLayoutParams(lp);
        if (firstTabMarginLeft >= 0 && position == 0) {
            ViewUtils.setLeftMargin(tabView, firstTabMarginLeft);
        }
        // Relies on tabCount being set before tabs are added, which updateTabs does first.
        if (lastTabMarginRight >= 0 && position == tabCount - 1) {
            ViewUtils.setRightMargin(tabView, lastTabMarginRight);
        }

        if (hasDividers()) {
            if (position > 0) {
                // Tabs are added in order, so tab p goes to index 2p and its preceding divider to
                // 2p-1: tab 0 at 0, divider at 1, tab 1 at 2.
                tabsContainer.addView(createDivider(), position * 2 - 1, dividerLayoutParams);
            }
            tabsContainer.addView(tabView, position * 2, lp);
        } else {
            tabsContainer.addView(tabView, position, lp);
        }
    }

    /**
     * Scrolls so the tab's left edge plus offset sits scrollOffsetPadding from the left, never
     * below zero: left 400, offset 50, padding 100 gives 350.
     */
    void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }

        int newScrollX = getTabView(position).getLeft() + offset;
        newScrollX -= scrollOffsetPadding;

        newScrollX = Math.max(newScrollX, 0);
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /**
     * Gives the pager's current tab full progress and the selected style and every other tab zero
     * and the normal style; the cast assumes text tabs, which the provider check guarantees.
     */
    private void updateTabStyles() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof TabViewProvider) {
            return;
        }
        

        int currentItem = viewPager.getCurrentItem();
        for (int i = 0; i < tabCount; i++) {
            ColorFillTextView v = (ColorFillTextView) getTabView(i);

            if (i == currentItem) {
                setTabProgress(v, 1f);
                v.setTextStyle(tabTextStyleSelected);
            } else {
                setTabProgress(v, 0f);
                v.setTextStyle(tabTextStyleNormal);
            }
            v.refresh();
        }
    }

    /**
     * Splits progress between the two tabs the pager is between: at offset 0.3 the left tab gets
     * 0.7 and the right tab 0.3.
     */
    private void updateTabProgress(int position, float positionOffset) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof TabViewProvider) {
            return;
        }
        
        if (positionOffset == 0) {
            return;
        }
        
        View leftView = getTabView(position);
        View rightView = getTabView(position + 1);
        // On the last page the next tab is null, so the type check also ends the method there.
        if (!(leftView instanceof ColorFillTextView) || !(rightView instanceof ColorFillTextView)) {
            return;
        }
        
        ColorFillTextView left = (ColorFillTextView)leftView;
        ColorFillTextView right = (ColorFillTextView)rightView;
        left.setFillMode(1);
        right.setFillMode(0);
        setTabProgress(left, 1f - positionOffset);
        setTabProgress(right, positionOffset);

        left.refresh();
        right.refresh();
    }

    private void setTabProgress(ColorFillTextView tab, float progress) {
        tab.setProgress(progress);
    }

    private boolean hasDividers() {
        return dividerWidth > 0 && dividerHeight > 0;
    }

    private View createDivider() {
        View divider = new View(tabsContainer.getContext());
        divider.setBackgroundColor(dividerColor);
        return divider;
    }

    /**
     * Also true for an empty strip, so drawIndicator never reads a next tab that is absent.
     */
    private boolean isLastPosition(int position) {
        return tabCount == 0 || position >= tabCount - 1;
    }

    /**
     * Centred mode example: left 100, padding 20 each side, width 200 gives content 160; with
     * tabWidthOffset 40 the left edge is 100+20+(160-40)/2 = 180 and the right edge 220, a 40px
     * bar. In the other mode, an edgeOffset larger than the padding is clamped to the tab's own
     * left.
     */
    private float getTabLeftEdge(View tabView) {
        //Calculate tab offset
        float offset;
        if (tabWidthOffset > 0) {
            int contentWidth = tabView.getWidth() - tabView.getPaddingLeft() - tabView.getPaddingRight();
            offset = tabView.getLeft() + tabView.getPaddingLeft() + ((contentWidth - tabWidthOffset) / 2f);
        } else {
            offset = tabView.getLeft() + tabView.getPaddingLeft() - edgeOffset;
        }

        return Math.max(offset, tabView.getLeft());
    }

    private float getTabRightEdge(View tabView) {
        //Calculate tab offset
        float offset;
        if (tabWidthOffset > 0) {
            int contentWidth = tabView.getWidth() - tabView.getPaddingLeft() - tabView.getPaddingRight();
            offset = tabView.getLeft() + tabView.getPaddingLeft() + ((contentWidth + tabWidthOffset) / 2f);
        } else {
            offset = tabView.getRight() - tabView.getPaddingRight() + edgeOffset;
        }
        return Math.min(offset, tabView.getRight());
    }

    /**
     * Moves each indicator edge from the current tab toward the next by its own interpolator, so
     * the two edges can travel at different rates; linear at offset 0.25 from left 100 to next
     * left 300 gives 150.
     */
    private void drawIndicator(Canvas canvas) {
        if (indicatorHeight <= 0) {
            return;
        }

        View currentTabView = getTabView(currentPosition);

        //Edges of the current tab
        float offsetLeft = getTabLeftEdge(currentTabView);
        float offsetRight = getTabRightEdge(currentTabView);

        //Only apply position offset if is not the last position
        if (positionOffset > 0 && !isLastPosition(currentPosition)) {
            //Interpolate towards the edges of the next tab
            View nextTabView = getTabView(currentPosition + 1);
            float nextLeft = getTabLeftEdge(nextTabView);
            float nextRight = getTabRightEdge(nextTabView);

            offsetLeft += (nextLeft - offsetLeft) * leftInterpolator.getInterpolation(positionOffset);
            offsetRight += (nextRight - offsetRight) * rightInterpolator.getInterpolation(positionOffset);
        }

        //Calculate indicator bounds
        int bottom = getHeight() - indicatorBottomMargin;
        int top = bottom - indicatorHeight;

        //Draw the indicator
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds(Math.round(offsetLeft), top, Math.round(offsetRight), bottom);
            indicatorDrawable.draw(canvas);
        } else {
            paint.setColor(indicatorColor);
            canvas.drawRect(offsetLeft, top, offsetRight, bottom, paint);
        }
    }

    private void drawUnderline(Canvas canvas) {
        if (underlineHeight > 0) {
            int bottom = getHeight();
            int top = bottom - underlineHeight;
            paint.setColor(underlineColor);
            // Spans the full container width, not just the visible part, so it scrolls with the
            // tabs.
            canvas.drawRect(0, top, tabsContainer.getWidth(), bottom, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or with no tabs, since getTabView would return
        // null.
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        //Draw the indicator and underline
        drawIndicator(canvas);
        drawUnderline(canvas);
    }
}
