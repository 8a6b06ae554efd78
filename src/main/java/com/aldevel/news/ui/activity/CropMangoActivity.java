/*
 * Shows up to six swaying mango views at random spots inside preset areas and lets the user tap
 * them to collect coins. The server list is stored in beanList and split into pages of six by
 * pageIndex. showMangos places and starts each slot, and onMangoClick sends the collect request
 * and starts a fall. When a fall ends, recycleMango hides the slot and calls loadMangos, which
 * turns the page only once every slot is hidden and fetches a new list when the pages run out.
 * runningAnimators marks the slots that are falling, and stopped blocks further loading once
 * clearData has run.
 */
package com.aldevel.news.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldevel.news.R;
import com.aldevel.news.manager.SoundManager;
import com.aldevel.news.data.cropmango.CropMangoBean;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.util.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.util.ViewUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.annotation.ContentLayout;

/**
 * 芒果页面
 */
@ContentLayout(R.layout.activity_crop_mango)
public class CropMangoActivity extends BaseActivity {
    /**
     * Set by clearData before the animations are cancelled, so the end callbacks that the cancel
     * fires cannot start another load.
     */
    private boolean stopped = false;

    /**
     * Must hold at least six child views; child i is slot i on every page.
     */
    @BindView(R.id.mango_container)
    FrameLayout mMangoContainer;
    @BindView(R.id.mango_amount_text)
    TextView mAmountText;

    private Random random = new Random();
    /**
     * 21 areas in design units, scaled by horizontalPixels. Showing n mangos uses the n
     * consecutive entries starting at n(n-1)/2, so the six possible counts take 1+2+3+4+5+6 = 21
     * entries.
     */
    private static final List<Rect> mangoBounds = new ArrayList<>();
    static {
        mangoBounds.add(createBounds(556, 420, 240, 220));
        mangoBounds.add(createBounds(480, 440, 160, 210));
        mangoBounds.add(createBounds(730, 440, 160, 210));

        mangoBounds.add(createBounds(580, 361, 200, 200));
        mangoBounds.add(createBounds(427, 543, 190, 190));
        mangoBounds.add(createBounds(766, 523, 180, 180));

        mangoBounds.add(createBounds(462, 420, 207, 162));
        mangoBounds.add(createBounds(390, 618, 196, 145));
        mangoBounds.add(createBounds(734, 393, 161, 189));

        mangoBounds.add(createBounds(794, 612, 180, 153));
        mangoBounds.add(createBounds(371, 625, 189, 154));
        mangoBounds.add(createBounds(469, 454, 170, 160));

        mangoBounds.add(createBounds(599, 317, 186, 132));
        mangoBounds.add(createBounds(755, 466, 162, 140));
        mangoBounds.add(createBounds(793, 619, 175, 140));

        mangoBounds.add(createBounds(546, 343, 158, 160));
        mangoBounds.add(createBounds(713, 327, 143, 164));
        mangoBounds.add(createBounds(713, 520, 136, 147));

        mangoBounds.add(createBounds(850, 540, 140, 230));
        mangoBounds.add(createBounds(357, 650, 155, 160));
        mangoBounds.add(createBounds(430, 508, 240, 160));
    }
    /**
     * Size of one mango view in pixels; it keeps a random spot inside its area and sets the sway
     * pivot.
     */
    private static final int mangoWidthPx = AutoSizeUtils.horizontalPixels(92.0F);
    private static final int mangoHeightPx = AutoSizeUtils.horizontalPixels(101.0F);

    /**
     * The point that both margins move toward when a mango is collected.
     */
    private static final int exitTargetX = AutoSizeUtils.horizontalPixels(100.0F);
    private static final int exitTargetY = AutoSizeUtils.horizontalPixels(1087.0F);
    /**
     * One sway animation per slot, created in initMangoViews and reused each time that slot is
     * shown.
     */
    private List<SwayAnimation> swayAnimations = new ArrayList<>();
    /**
     * Holds each slot's fall animation while it runs; a slot that has an entry here ignores taps.
     */
    private Map<View, AnimatorSet> runningAnimators = new HashMap<>();
    /**
     * The page of beanList now on screen; page p covers entries 6p to 6p+5.
     */
    private int pageIndex = 0;
    /**
     * The coin total shown in mAmountText: the server's day_gold_coins plus each successful
     * collect.
     */
    private int goldCoins = 0;
    private List<CropMangoBean> beanList = null;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isLollipopOrLater() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "CropMangoActivity";
    }

    @Override
    protected void initViews() {
        initMangoViews();
    }

    @Override
    protected void clearData() {
        stopped = true;

        // Stops each slot's sway and fall; because stopped is already set, recycled slots are not
        // refilled.
        for (int i = mMangoContainer.getChildCount() - 1; i >= 0; --i) {
            View mangoView = mMangoContainer.getChildAt(i);
            mangoView.clearAnimation();
            cancelAnimation(mangoView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume either loads a fresh list or, when every slot is hidden, shows the next
        // page.
        loadMangos();
    }

    /**
     * 显示下一页芒果，没有下一页时重新请求列表
     */
    private void loadMangos() {
        if (stopped) {
            return;
        }

        // Fetches when no list has loaded yet or pageIndex already points past the end; for
        // example 12 beans with pageIndex 2 gives 12 >= 12.
        if (beanList == null || pageIndex * 6 >= beanList.size()) {
            api.getCropMangoList( this, listBeanResponseData -> {
                if (listBeanResponseData.success() && listBeanResponseData.data != null) {
                    goldCoins = listBeanResponseData.data.day_gold_coins;
                    beanList = listBeanResponseData.data.list;
                    // A fresh list always starts at its first page.
                    pageIndex = 0;

                    if (beanList != null) {
                        // At most six are shown; a list of 4 shows 4 mangos, and showMangos hides
                        // slots 4 and 5.
                        int count = Math.min(beanList.size(), 6);
                        showMangos(count);
                    }

                    mAmountText.setText(String.valueOf(goldCoins));
                }
            });
        } else {
            // While any slot is still visible nothing changes. loadMangos runs again as each fall
            // ends, so the page turns only after the last mango is gone.
            if (allMangosHidden()) {
                pageIndex++;

                if (pageIndex * 6 < beanList.size()) {
                    // Shows the rest of the list, capped at six: 14 beans on page 2 gives min(14 -
                    // 12, 6) = 2.
                    int count = Math.min(beanList.size() - pageIndex * 6, 6);
                    showMangos(count);
                } else {
                    // Past the last page the list is requested again, the same way as in the first
                    // branch.
                    api.getCropMangoList( this, listBeanResponseData -> {
                        if (listBeanResponseData.success() && listBeanResponseData.data != null) {
                            goldCoins = listBeanResponseData.data.day_gold_coins;
                            beanList = listBeanResponseData.data.list;
                            pageIndex = 0;

                            if (beanList != null) {
                                int count = Math.min(beanList.size(), 6);
                                showMangos(count);
                            }

                            mAmountText.setText(String.valueOf(goldCoins));
                        }
                    });
                }
            }
        }
    }

    /**
     * Also returns true for a container with no children.
     */
    private boolean allMangosHidden() {
        for (int i = mMangoContainer.getChildCount() - 1; i >= 0; --i) {
            if (mMangoContainer.getChildAt(i).getVisibility() == View.VISIBLE) {
                return false;
            }
        }

        return true;
    }

    @OnClick(R.id.back_image)
    void onBackClick(View v) {
        if (ClickUtils.isNotFastClick(v)) {
            finish();
        }
    }

    private void onMangoClick(View view) {
        // A slot that is already falling is ignored, so one mango cannot be collected twice.
        if (isAnimating(view)) {
            return;
        }

        // The tag set in initMangoViews gives the slot; with pageIndex 1 and slot 3 the bean is
        // entry 9.
        final int index = pageIndex * 6 + (Integer)view.getTag();
        final CropMangoBean cropMangoBean = getBean(index);

        if (cropMangoBean == null) {
            return;
        }

        // Coins are added only when the server reports success; a failure only shows the message.
        api.collectMango( cropMangoBean.id, this, stringResponseData -> {
            if (stringResponseData.success()) {
                goldCoins += cropMangoBean.nums;

                mAmountText.setText(String.valueOf(goldCoins));
            } else {
                ToastUtil.show("收芒果失败，原因：" + stringResponseData.msg);
            }
        });

        // The sound and the fall start at once, without waiting for the server's reply.
        playCollectSound();
        animateFall( view );
    }

    /**
     * Returns null when no list is loaded or index lies outside it; callers then show or collect
     * nothing.
     */
    private CropMangoBean getBean(int index) {
        if (beanList == null || index < 0 || index >= beanList.size()) {
            return null;
        }

        return beanList.get(index);
    }

    /**
     * 初始化芒果view
     */
    private void initMangoViews() {
        // Tags child i with i and creates its sway animation; both are later looked up by slot
        // index.
        for ( int i = 0; i < 6; ++i ) {
            View mangoView = mMangoContainer.getChildAt( i );
            mangoView.setTag( i );
            swayAnimations.add( new SwayAnimation() );
        }
    }

    /**
     * Shows count slots from the current page and hides the rest, so count is expected to be 0 to
     * 6.
     */
    private void showMangos(int count) {
        // 每种数量对应 mangoBounds 中一段连续的区域
        int index = (count - 1) * count / 2;
        // For count 3 the start is 2*3/2 = 3, so areas 3, 4 and 5 are used; count 0 skips this
        // loop and hides all six.
        for ( int i = 0; i < count; ++i, ++index ) {
            final View mangoView = mMangoContainer.getChildAt( i );

            if (mangoView == null) {
                continue;
            }

            // Any sway or fall left over from the previous page is stopped before the slot is
            // reused.
            mangoView.clearAnimation();
            cancelAnimation(mangoView);

            CropMangoBean bean = getBean(pageIndex * 6 + i);

            // A slot without a bean keeps its old visibility and listener.
            if (bean == null) {
                continue;
            }

            TextView valueText = mangoView.findViewById(R.id.mango_value_text);
            valueText.setText(String.valueOf(bean.nums));

            Rect bounds = mangoBounds.get(index);
            FrameLayout.LayoutParams layoutParams = ( FrameLayout.LayoutParams ) mangoView.getLayoutParams();
            // The random offset stays below the area width minus the mango width, so the view lies
            // inside the area; with a bounds.width() of 240 and a mangoWidthPx of 92, the offset
            // is 0 to 147.
            layoutParams.leftMargin = bounds.left + ( random.nextInt( Integer.MAX_VALUE ) % ( bounds.width() - mangoWidthPx ) );
            layoutParams.topMargin = bounds.top + ( random.nextInt( Integer.MAX_VALUE ) % ( bounds.height() - mangoHeightPx ) );
            mangoView.requestLayout();

            mangoView.setVisibility( View.VISIBLE );
            // Restarts this slot's own sway animation.
            mangoView.startAnimation( swayAnimations.get( i ) );
            // The listener is set again here because animateFall removes it.
            mangoView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMangoClick(view);
                }
            } );
        }

        // Unused slots are hidden and any animation on them is stopped.
        for (int i = count; i < 6; ++i) {
            View mangoView = mMangoContainer.getChildAt( i );

            if (mangoView == null) {
                continue;
            }

            mangoView.setVisibility( View.INVISIBLE );
            mangoView.clearAnimation();
            cancelAnimation(mangoView);
        }
    }

    /**
     * Scales every value with horizontalPixels, including the vertical ones, so the areas keep
     * their proportions at any screen width.
     */
    private static Rect createBounds( int left, int top, int width, int height ) {
        Rect bounds = new Rect();

        bounds.left = AutoSizeUtils.horizontalPixels( left );
        bounds.top = AutoSizeUtils.horizontalPixels( top );
        bounds.right = bounds.left + AutoSizeUtils.horizontalPixels( width );
        bounds.bottom = bounds.top + AutoSizeUtils.horizontalPixels( height );

        return bounds;
    }

    /**
     * 执行掉落动画
     */
    private void animateFall(View mangoView) {
        // Stops the sway and any earlier fall, and removes the click listener so the falling view
        // cannot be tapped again.
        mangoView.clearAnimation();
        cancelAnimation(mangoView);
        mangoView.setVisibility(View.VISIBLE);
        mangoView.setOnClickListener(null);

        // The left margin moves at a steady rate from its current value to exitTargetX.
        ValueAnimator valueAnimatorX = ValueAnimator.ofInt( ViewUtils.getLeftMargin( mangoView ), exitTargetX );
        valueAnimatorX.setInterpolator( new LinearInterpolator() );
        valueAnimatorX.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Margins are written only while isActive() reports true.
                if (isActive()) {
                    ViewUtils.setLeftMargin( mangoView, ( Integer ) valueAnimator.getAnimatedValue() );
                    mangoView.requestLayout();
                }
            }
        } );

        // The top margin speeds up as it goes, which curves the path of the fall.
        ValueAnimator valueAnimatorY = ValueAnimator.ofInt( ViewUtils.getTopMargin( mangoView ), exitTargetY );
        valueAnimatorY.setInterpolator( new AccelerateInterpolator() );
        valueAnimatorY.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (isActive()) {
                    ViewUtils.setTopMargin( mangoView, ( Integer ) valueAnimator.getAnimatedValue() );
                    mangoView.requestLayout();
                }
            }
        } );

        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators run together for 600 ms; the listener recycles the slot when the set
        // ends.
        animatorSet.setDuration( 600 );
        animatorSet.playTogether( valueAnimatorX, valueAnimatorY );
        animatorSet.addListener(new AnimationEndListener(mangoView));
        animatorSet.start();
        // Recording the set makes isAnimating return true until cancelAnimation removes it.
        runningAnimators.put(mangoView, animatorSet);
    }

    /**
     * Runs when a fall ends; it hides the slot and lets loadMangos decide whether the page is
     * finished.
     */
    final void recycleMango( View mangoView ) {
        cancelAnimation(mangoView);
        mangoView.setVisibility( View.INVISIBLE );
        loadMangos();
    }

    /**
     * The entry is removed before cancel because cancelling a running set also reports its end,
     * which calls recycleMango again; that nested call then finds nothing to cancel.
     */
    private void cancelAnimation(View mangoView) {
        AnimatorSet animatorSet = runningAnimators.get(mangoView);

        if (animatorSet != null) {
            runningAnimators.remove(mangoView);
            animatorSet.cancel();
        }
    }

    private boolean isAnimating(View mangoView) {
        AnimatorSet animatorSet = runningAnimators.get(mangoView);
        return animatorSet != null;
    }

    /**
     * 播放收芒果声音
     */
    private void playCollectSound() {
        // The sound plays 300 ms after the tap.
        getHandler().postDelayed( new Runnable() {
            @Override
            public void run() {
                SoundManager.playSound( 0 );
            }
        }, 300 );
    }

    private static class SwayAnimation extends Animation {
        private SwayAnimation() {
            // Each half swing takes 500 ms and repeats forever, changing direction each time.
            setDuration(500);
            setRepeatCount(Animation.INFINITE);
            setRepeatMode(Animation.REVERSE);
            setFillAfter(false);
        }
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // The angle is 5 * sin((t - 0.5) * PI) degrees about the horizontal centre, a tenth of
            // the height down: t = 0 gives -5, t = 0.5 gives 0 and t = 1 gives +5.
            t.getMatrix().setRotate((float)(Math.sin((float) (interpolatedTime - 0.5) * Math.PI) * 5d), mangoWidthPx / 2, mangoHeightPx / 10);
        }
    }

    /**
     * 动画结束回调
     */
    private class AnimationEndListener implements Animator.AnimatorListener {
        /**
         * The slot whose fall this listener tracks. Only onAnimationEnd acts, and it also runs
         * after a cancel.
         */
        private View mMangoView;
        public AnimationEndListener(View view) {
            mMangoView = view;
        }

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            recycleMango(mMangoView);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

}
