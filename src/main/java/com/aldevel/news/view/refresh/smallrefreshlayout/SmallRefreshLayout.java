/*
 * Implements a pull-to-refresh container: the first child implementing RefreshCallback is the
 * header, laid out just above the content, and all children move down by one shared offset. As a
 * nested-scrolling parent it turns a child's unconsumed downward drag into damped offset growth,
 * and upward drags or flings into damped shrinking while the header shows. When the touch scroll
 * ends, settleContent animates toward the header height or 0, and SettleAnimatorListener carries
 * the state on through refreshing, completion and rest. Each offset and state change is reported
 * to the header.
 */
package com.aldevel.news.view.refresh.smallrefreshlayout;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.aldevel.news.R;

import aldevel.appbase.util.LogUtils;

public class SmallRefreshLayout extends ViewGroup implements NestedScrollingParent2 {

    /**
     * Invoked each time the state enters REFRESHING, whether from a released pull or
     * setRefreshing(true).
     */
    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * When set, replaces the target's own canScrollVertically(-1) test in deciding whether a
     * downward drag pulls the header.
     */
    public interface ScrollChecker {
        boolean canScrollUp(SmallRefreshLayout parent, View child);
    }

    private RefreshListener refreshListener;
    private boolean refreshEnabled = true;
    /**
     * Pull limit as a multiple of header height.
     */
    private float dragRate = 2f;

    /**
     * Damping bounds used by computeDragOffset; a lower rate means the offset moves less per pixel
     * of finger travel.
     */
    private float maxDamping = 0.5f;
    private float minDamping = 0.3f;

    private View refreshHeader;
    private int headerHeight;// 刷新布局的高度
    private int triggerOffset;// 最大拖动距离=headerHeight*dragRate

    int offset = 0;

    /**
     * Holds a RefreshCallback STATE_ constant and is written only by setState, so the header hears
     * of every transition.
     */
    int state = RefreshCallback.STATE_NONE;

    /**
     * The running offset animation or null; SettleAnimatorListener nulls it on cancel and on end.
     */
    ValueAnimator animator;
    /**
     * Milliseconds to move one header height; computeDuration scales it by distance.
     */
    private int animDuration = 250;
    /**
     * If above 0, how long COMPLETE holds its offset before the slide back; 0 skips the hold.
     */
    private int settleDuration = 0;

    private TimeInterpolator interpolator = new ElasticInterpolator();

    private ScrollChecker scrollChecker;

    private final NestedScrollingParentHelper scrollHelper;

    public SmallRefreshLayout(Context context) {
        this(context, null);
    }

    public SmallRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmallRefreshLayout);
        maxDamping = ta.getFloat(R.styleable.SmallRefreshLayout_srlDampingMax, maxDamping);
        minDamping = ta.getFloat(R.styleable.SmallRefreshLayout_srlMinDamping, minDamping);
        refreshEnabled = ta.getBoolean(R.styleable.SmallRefreshLayout_srlRefreshEnabled, refreshEnabled);
        dragRate = ta.getFloat(R.styleable.SmallRefreshLayout_srlDragRate, dragRate);
        animDuration = ta.getInteger(R.styleable.SmallRefreshLayout_srlAnimDuration, animDuration);
        settleDuration = ta.getInteger(R.styleable.SmallRefreshLayout_srlSettleDuration, settleDuration);
        ta.recycle();
        // Pulls are capped at triggerOffset and a release starts a refresh only at headerHeight or
        // beyond, so a rate below 1 would make a pulled refresh unreachable.
        if (dragRate < 1) {
            dragRate = 1;
        }
        scrollHelper = new NestedScrollingParentHelper(this);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Disabling cancels any animation and snaps back to offset 0 in NONE at once; enabling waits
     * for the next drag or call.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        if (this.refreshEnabled != refreshEnabled) {
            this.refreshEnabled = refreshEnabled;
            if (!refreshEnabled) {
                reset();
            }
        }
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public int getState() {
        return state;
    }

    /**
     * true puts the content at header height and fires onRefresh unless already refreshing; false
     * runs the optional hold, then the slide to 0.
     */
    public void setRefreshing(boolean refreshing) {
        refreshInternal(refreshing, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    /**
     * Cancels any running animation before the state returns to NONE, so its end callback cannot
     * move the state again. The children are laid out again at offset 0.
     */
    private void reset() {
        cancelAnimator();
        setContentOffset(0);
        setState(RefreshCallback.STATE_NONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshCallback) {
                refreshHeader = child;
                return;
            }
        }
        // Without a header, setRefreshing and nested scrolling both return early, so the layout
        // behaves as a plain container.
        refreshHeader = null;
        reset();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        } else {
            return new MarginLayoutParams(p);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (refreshHeader != null) {
            measureChildWithMargins(refreshHeader, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) refreshHeader.getLayoutParams();
            // Height includes vertical margins. Example: an 80px header with a 10px top margin and
            // dragRate 2 gives headerHeight 90 and triggerOffset 180.
            headerHeight = refreshHeader.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            triggerOffset = (int) (headerHeight * dragRate);
        }
        final int childCount = super.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child == refreshHeader || child == null) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }


    private void layoutChildren() {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        if (refreshHeader != null) {
            MarginLayoutParams lp = (MarginLayoutParams) refreshHeader.getLayoutParams();
            RefreshCallback cb = (RefreshCallback) refreshHeader;
            cb.getPullHeight();
            // At offset 0 the header's bottom margin edge lies on the top padding line, wholly
            // above the content; at offset headerHeight its top reaches paddingTop + topMargin.
            final int top = paddingTop + lp.topMargin - headerHeight + offset;
            final int left = paddingLeft + lp.leftMargin;
            final int right = left + refreshHeader.getMeasuredWidth();
            final int bottom = top + refreshHeader.getMeasuredHeight();
            refreshHeader.layout(left, top, right, bottom);
        }
        final int childCount = super.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child == refreshHeader || child == null) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            final int left = paddingLeft + lp.leftMargin;
            final int top = paddingTop + lp.topMargin + offset;
            final int right = left + child.getMeasuredWidth();
            final int bottom = top + child.getMeasuredHeight();
            child.layout(left, top, right, bottom);
        }
    }

    public boolean canChildScrollUp(View target) {
        if (scrollChecker != null) {
            return scrollChecker.canScrollUp(this, target);
        }
        return target.canScrollVertically(-1);
    }

    /**
     * Repeats are ignored, so the header sees each transition once; the header must exist, as it
     * is called without a null check.
     */
    void setState(int state) {
        if (this.state == state) {
            return;
        }
        int oldState = this.state;
        this.state = state;
        LogUtils.logInfo("SmallRefreshLayout", "state:" + state + ";oldState:" + oldState);
        RefreshCallback cb = (RefreshCallback) this.refreshHeader;
        cb.onStateChanged(this, state, oldState);
    }

    /**
     * doAnim is true only from setRefreshing; SettleAnimatorListener passes false because its
     * PREPARE animation has already brought the offset to headerHeight.
     */
    void refreshInternal(boolean refreshing, boolean doAnim) {

        if (refreshHeader == null || !isRefreshEnabled()) {
            return;
        }
        if (refreshing) {
            if (state != RefreshCallback.STATE_REFRESHING) {
                // Cancelling first keeps a pending animation's end callback from moving the new
                // REFRESHING state.
                cancelAnimator();
                setState(RefreshCallback.STATE_REFRESHING);
                if (doAnim) {
                    setContentOffset(headerHeight);
                }
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        } else {
            // With a hold, COMPLETE runs an animation from the offset to itself purely as a timer
            // whose end starts the slide to 0; without one, SETTLING slides at once.
            if (settleDuration > 0) {
                if (state != RefreshCallback.STATE_COMPLETE) {
                    setState(RefreshCallback.STATE_COMPLETE);
                    animateOffset(offset, offset, settleDuration);
                }
            } else {
                if (state != RefreshCallback.STATE_SETTLING) {
                    setState(RefreshCallback.STATE_SETTLING);
                    int duration = computeDuration(offset, 0);
                    animateOffset(offset, 0, duration);
                }
            }
        }

    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        return onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        if (refreshHeader == null || !isRefreshEnabled() || (axes & ViewCompat.SCROLL_AXIS_VERTICAL) == 0) {
            return false;
        }
        if (type == ViewCompat.TYPE_TOUCH) {
            // A finger landing during a release or prepare animation stops it and takes over the
            // header at its current offset.
            if (state == RefreshCallback.STATE_RELEASING || state == RefreshCallback.STATE_PREPARE) {
                cancelAnimator();
                setState(offset > 0 ? RefreshCallback.STATE_PULLING : RefreshCallback.STATE_NONE);
            }
        } else {
            //如果是fling，就只有在offset大于0的时候才启动
            if (offset <= 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            scrollHelper.onNestedScrollAccepted(child, target, axes);
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            if (dy > 0 && offset > 0) {
                int offsetY;
                // A push larger than the offset hides the header in one step, consuming the
                // offset and leaving the rest to the child. Otherwise the retract is damped and all
                // of dy is consumed.
                if (dy > offset) {
                    consumed[1] = offset;
                    offsetY = 0;
                } else {
                    // Example with damping 0.5 and 0.3 and triggerOffset 200: offset 100 gives
                    // rate 0.4, so dy 20 lowers it to 92.
                    offsetY = computeDragOffset(dy);
                    consumed[1] = dy;
                }

                // In PREPARE, RELEASING or SETTLING the scroll is still consumed but the offset
                // does not move.
                if (state == RefreshCallback.STATE_NONE || state == RefreshCallback.STATE_PULLING) {
                    setState(RefreshCallback.STATE_PULLING);
                    setContentOffset(offsetY);
                } else if (state == RefreshCallback.STATE_REFRESHING || state == RefreshCallback.STATE_COMPLETE) {
                    setContentOffset(offsetY);
                }
            }
        } else {
            // An upward fling shrinks the header by the damped amount, floored at 0, and once it
            // is hidden a RecyclerView target is stopped; all of dy is consumed, so the child does
            // not scroll upward during it.
            if (dy > 0) {
                if (offset > 0) {
                    int newOffset = computeDragOffset(dy);
                    setContentOffset(Math.max(newOffset, 0));
                } else {
                    if (target instanceof RecyclerView) {
                        ((RecyclerView) (target)).stopScroll();
                    }
                }
                consumed[1] = dy;
            }
        }

    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            if (dyUnconsumed < 0) {
                if (!canChildScrollUp(target)) {
                    // From offset 0 the rate is maxDamping, so dyUnconsumed -20 gives offset 10
                    // with the 0.5 default.
                    int newOffset = computeDragOffset(dyUnconsumed);

                    if (state == RefreshCallback.STATE_NONE || state == RefreshCallback.STATE_PULLING) {
                        setState(RefreshCallback.STATE_PULLING);
                        // A pull stops at triggerOffset; during REFRESHING or COMPLETE the cap is
                        // headerHeight, so an active refresh cannot be pulled past its resting
                        // spot.
                        newOffset = Math.min(newOffset, triggerOffset);
                        setContentOffset(newOffset);
                    } else if (state == RefreshCallback.STATE_REFRESHING || state == RefreshCallback.STATE_COMPLETE) {
                        newOffset = Math.min(newOffset, headerHeight);
                        setContentOffset(newOffset);
                    }
                }

            }
        }
    }

    /**
     * Steps the offset by delta times a rate sliding linearly from maxDamping at offset 0 to
     * minDamping at triggerOffset; negative delta grows it. With defaults and triggerOffset 200,
     * offset 100 and delta -20 give 108.
     */
    private int computeDragOffset(int delta) {
        float droppedRate = (maxDamping - (maxDamping - minDamping) * (this.offset) / triggerOffset);
        return Math.round(this.offset - delta * droppedRate);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            scrollHelper.onStopNestedScroll(target);
            // A null window token means the view is detached, so the state is reset instead of
            // starting an animation.
            if (getWindowToken() != null) {
                settleContent();
            } else {
                reset();
            }
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return scrollHelper.getNestedScrollAxes();
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // Flings are left to the child; its non-touch nested scroll steps still arrive in
        // onNestedPreScroll.
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Moves children by calling layoutChildren directly instead of requesting layout, so existing
     * measurements are reused and no measure pass runs. The header hears the offset along with
     * headerHeight and triggerOffset.
     */
    private void setContentOffset(int offset) {
        if (offset != this.offset) {
            this.offset = offset;
            RefreshCallback cb = (RefreshCallback) this.refreshHeader;
            cb.onOffsetChanged(this, this.state, this.offset, headerHeight, triggerOffset);
            layoutChildren();
            invalidate();
        }
    }

    /**
     * Only a released pull settles here; other states keep the offset the drag left. With
     * headerHeight 100 and animDuration 250, a release at 150 enters PREPARE and slides to 100 in
     * 125 ms; one at 40 slides to 0 in 100 ms.
     */
    private void settleContent() {
        if (state == RefreshCallback.STATE_NONE || state == RefreshCallback.STATE_PULLING) {
            if (offset >= headerHeight) {
                setState(RefreshCallback.STATE_PREPARE);
                int duration = computeDuration(offset, headerHeight);
                animateOffset(offset, headerHeight, duration);
            } else if (offset > 0) {
                setState(RefreshCallback.STATE_RELEASING);
                int duration = computeDuration(offset, 0);
                animateOffset(offset, 0, duration);
            } else {
                setState(RefreshCallback.STATE_NONE);
            }
        }

    }

    /**
     * Duration grows with distance at animDuration per header height, truncated by integer
     * division; when headerHeight is 0 the full animDuration is used.
     */
    int computeDuration(int fromOffset, int toOffset) {
        if (headerHeight == 0) {
            return animDuration;
        } else {
            return Math.abs(fromOffset - toOffset) * animDuration / headerHeight;
        }
    }

    final void animateOffset(int from, int to, int duration) {
        cancelAnimator();
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        // Only values below the current offset are applied, so an animation can only lower the
        // offset; the COMPLETE hold, from an offset to itself, never moves anything.
        animator.addUpdateListener(animation -> {
            int animatedOffset = (int) animation.getAnimatedValue();
            if (animatedOffset < offset) {
                setContentOffset(animatedOffset);
            }
        });
        animator.addListener(new SettleAnimatorListener(this));
        animator.start();
    }

    /**
     * cancel() fires onAnimationCancel, which nulls the field, and then onAnimationEnd, which then
     * returns early, so no state change follows.
     */
    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
