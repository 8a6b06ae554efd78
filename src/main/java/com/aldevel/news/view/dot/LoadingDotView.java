/*
 * Animates a row of dots as a loading indicator: each dot's radius pulses between minScale and
 * maxScale times the base radius, offset in phase so the pulse travels along the row. startLoading
 * restarts a repeating DotAnimation, and each of its frames calls updateAnimation. That fills
 * dotScale through a ScaleInterpolator if one is set, or the built-in triangle wave otherwise, and
 * then posts a redraw. Layout reserves room for every dot at maxScale, and onMeasure also fixes
 * the dot centres in dotX, so onDraw relies on a measure pass having run.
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
import android.view.animation.Animation;

import com.aldevel.news.R;
import com.aldevel.news.ui.base.LoadingView;

public class LoadingDotView extends DotView implements LoadingView {

    /**
     * Centre x of each dot, written by layoutDots. Its length follows count.
     */
    private float[] dotX;
    private float centerY;

    /**
     * Per-dot radius multiplier, reset to 1 at rest.
     */
    private float[] dotScale;

    private int[] dotColors;
    /**
     * Colors for the first four dots. Later dots fall back to the base color.
     */
    private final int[] colors = new int[4];

    private Animation animation;
    private int duration;
    /**
     * After attributes are read, maxScale is at least 1 and minScale lies in 0..1.
     */
    private float maxScale;
    private float minScale;
    private ScaleInterpolator updater;

    public LoadingDotView(Context context) {
        super(context);
        // Defaults must be set before initAttributes, which uses them as attribute fallbacks. With
        // both scales at 1 the dots do not pulse.
        maxScale = 1f;
        minScale = 1f;
        duration = 300;
        initAttributes(context, null);
    }

    public LoadingDotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        maxScale = 1f;
        minScale = 1f;
        duration = 300;
        initAttributes(context, attrs);
    }

    public LoadingDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxScale = 1f;
        minScale = 1f;
        duration = 300;
        initAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadingDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        maxScale = 1f;
        minScale = 1f;
        duration = 300;
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Base color already read by DotView's constructor.
        int defaultColor = getColor();
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingDotView);
            duration = array.getInt(R.styleable.LoadingDotView_ldvDuration, duration);
            maxScale = array.getFloat(R.styleable.LoadingDotView_ldvMaxScale, maxScale);
            minScale = array.getFloat(R.styleable.LoadingDotView_ldvMinScale, minScale);
            colors[0] = array.getColor(R.styleable.LoadingDotView_ldvColor1, defaultColor);
            colors[1] = array.getColor(R.styleable.LoadingDotView_ldvColor2, defaultColor);
            colors[2] = array.getColor(R.styleable.LoadingDotView_ldvColor3, defaultColor);
            colors[3] = array.getColor(R.styleable.LoadingDotView_ldvColor4, defaultColor);
            array.recycle();

            // Clamp the scales, e.g. a maxScale of 0.8 becomes 1 and a minScale of 1.5 becomes 1.
            maxScale = Math.max(maxScale, 1f);
            minScale = Math.min(minScale, 1f);
            minScale = Math.max(minScale, 0f);
        }

        int count = getCount();
        // With count 0 the arrays stay null. Every loop over count then runs zero times, so
        // nothing reads them.
        if (count > 0) {
            dotX = new float[count];
            dotScale = new float[count];
            resetScales();

            dotColors = new int[count];
            for (int i = 0; i < count; ++i) {
                dotColors[i] = i < 4 ? colors[i] : defaultColor;
            }
        }

        // Built last so it picks up the final duration.
        setupAnimation();
    }

    /**
     * The arrays follow the new count, filled as initAttributes fills them.
     */
    @Override
    public void setCount(int count) {
        dotX = new float[count];
        dotScale = new float[count];
        resetScales();
        dotColors = new int[count];
        for (int i = 0; i < count; ++i) {
            dotColors[i] = i < 4 ? colors[i] : getColor();
        }
        // The base setCount runs last, so the layout and redraw it requests see arrays already
        // sized for the new count.
        super.setCount(count);
    }

    @Override
    public void startLoading() {
        // Clears any running animation and resets all scales to 1 before starting again from the
        // first frame.
        resetAnimation();
        startAnimation(animation);
    }

    @Override
    public void stopLoading() {
        // Scales keep their last values, so the dots freeze mid-pulse until the next startLoading.
        clearAnimation();
    }

    private void resetAnimation() {
        clearAnimation();
        animation.reset();
        resetScales();
    }

    private void resetScales() {
        if (dotScale != null) {
            for (int i = 0; i < dotScale.length; ++i) {
                dotScale[i] = 1f;
            }
        }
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
            // Width reserves every dot at maxScale and rounds up. E.g. 3 dots, radius 5, maxScale
            // 1.5, spacing 4 give 45 + 8 = 53.
            width = getPaddingLeft() + (int) Math.ceil(computeTotalWidth()) + getPaddingRight();
            if (widthMeasureMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthMeasuredSize);
            }
        }

        int height;
        if (heightMeasureMode == MeasureSpec.EXACTLY) {
            height = heightMeasuredSize;
        } else {
            // Height fits one fully grown dot, e.g. radius 5 at maxScale 1.5 needs 15 plus
            // padding.
            height = getPaddingTop() + (int) Math.ceil(getRadius() * 2 * maxScale) + getPaddingBottom();
            if (heightMeasureMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightMeasuredSize);
            }
        }
        setMeasuredDimension(width, height);

        // Dot centres are recomputed on every measure, once the final size is known.
        layoutDots();
    }

    private float computeTotalWidth() {
        int count = getCount();
        int radius = getRadius();
        int spacing = getSpacing();

        float width = 0;
        if (count > 0) {
            width = 2 * radius * maxScale * count + spacing * (count - 1);
        }
        return width;
    }

    private void layoutDots() {
        int height = getMeasuredHeight();
        int topPadding = getPaddingTop();
        int bottomPadding = getPaddingBottom();
        int count = getCount();

        // Vertical centre of the area inside the padding.
        centerY = topPadding + (height - topPadding - bottomPadding) / 2f;
        if (count > 0) {
            int width = getMeasuredWidth();
            int leftPadding = getPaddingLeft();
            int rightPadding = getPaddingRight();
            int spacing = getSpacing();
            float curRadius = getRadius() * maxScale;

            // The grown row is centred inside the padding, and the first centre is one grown
            // radius in. E.g. width 100, no padding, total 53 and radius 7.5 give 7.5 + 23.5 = 31.
            float startX = leftPadding + curRadius + (width - leftPadding - rightPadding - computeTotalWidth()) / 2;
            dotX[0] = startX;
            for (int i = 1; i < dotX.length; ++i) {
                // Centres are a grown diameter plus spacing apart, so fully grown neighbours still
                // keep the spacing between them.
                dotX[i] = dotX[i - 1] + curRadius + spacing + curRadius;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        int count = getCount();
        int radius = getRadius();
        for (int i = 0; i < count; ++i) {
            // The shared DotView paint is recoloured per dot and keeps the last dot's color
            // afterwards.
            paint.setColor(dotColors[i]);
            // Radius is the base radius times this frame's scale.
            canvas.drawCircle(dotX[i], centerY, radius * dotScale[i], paint);
        }
    }

    private void setupAnimation() {
        animation = new DotAnimation(this);
        // Restarts after each cycle and repeats almost without end. Each cycle of duration
        // milliseconds is one grow-and-shrink per dot.
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setDuration(duration);
        animation.setFillAfter(true);
    }

    /**
     * DotAnimation calls this each frame with its interpolated time. It is package-private, so
     * only classes in this package drive it.
     */
    void updateAnimation(float progress) {
        int count = getCount();
        if (count > 0) {
            if (updater != null) {
                updater.interpolate(progress, count, dotScale, minScale, maxScale);
            } else {
                interpolate(progress, count, dotScale, minScale, maxScale);
            }
            postInvalidate();
        }
    }

    private void interpolate(float progress, int count, float[] scales, float minScale, float maxScale) {
        // Triangle wave: phase 0 gives minScale and 0.5 gives maxScale, so the range is doubled.
        // E.g. 4 dots, progress 0.3, min 0.5, max 1.5: dot 1 has phase 0.55, folded to 0.45,
        // giving a scale of 0.5 + 0.45 * 2 = 1.4.
        float interval = 1f / count;
        float scaleInterval = (maxScale - minScale) * 2f;
        for (int i = 0; i < count; ++i) {
            // Each dot is i intervals ahead of the frame's progress, wrapped into 0..1.
            float phase = (progress + i * interval) % 1f;
            // The second half of the cycle mirrors the first, so the scale shrinks back.
            if (phase > .5f) {
                phase = 1f - phase;
            }
            scales[i] = minScale + phase * scaleInterval;
        }
    }

    /**
     * Lets a caller supply its own scale curve, which must write count values into scales.
     */
    public interface ScaleInterpolator {
        void interpolate(float progress, int count, float[] scales, float minScale, float maxScale);
    }
}
