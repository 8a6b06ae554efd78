/*
 * Draws a ring progress indicator: a full circle in the track colour, then an arc in the progress
 * colour running clockwise from the top. Ring thickness and position come from the inner and outer
 * sizes read from XML attributes. setProgress clamps the value to 0 through 360 degrees and
 * requests a redraw.
 */
package com.aldevel.news.view.redpacket;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.aldevel.news.R;

import aldevel.appbase.autolayout.AutoSizeUtils;

public class RedPacketProgress extends View {

    /**
     * Current value, always kept between 0 and maxDegrees by setProgress.
     */
    private int progressDegrees;

    /**
     * Arc length in degrees derived from progressDegrees; with maxDegrees at 360 the two are
     * equal.
     */
    private float sweepAngle;

    private Paint paint;

    private int maxDegrees = 360;

    private int progressColor;

    private int trackColor;

    /**
     * Radius of the ring's inner edge from the view centre, in pixels.
     */
    private float innerInset;

    /**
     * Radius of the ring's outer edge from the view centre, in pixels.
     */
    private float outerSize;

    private RectF arcBounds = new RectF();

    /**
     * Applied in onDraw to turn on anti-aliasing and bitmap filtering for the canvas.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public RedPacketProgress(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public RedPacketProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RedPacketProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RedPacketProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Missing values become 0, and a 0 colour is transparent.
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.RedPacketProgress);
        innerInset = AutoSizeUtils.arrayDimension(context, attributeArray, R.styleable.RedPacketProgress_rppInnerSize,0);
        outerSize = AutoSizeUtils.arrayDimension(context, attributeArray, R.styleable.RedPacketProgress_rppOuterSize,0);
        progressColor = attributeArray.getColor(R.styleable.RedPacketProgress_rppForeColor,0);
        trackColor = attributeArray.getColor(R.styleable.RedPacketProgress_rppBackColor,0);
        // A TypedArray must be recycled once its values have been read.
        attributeArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);

        // The stroke is centred on the arc bounds, so these bounds put the ring's inner edge at
        // innerInset and its outer edge at outerSize from the view centre. For example, a 100 px
        // view with innerInset 10 and outerSize 30 gives ringWidth 20, left 30 and right 70. That
        // is a box of half-width 20 centred at 50, so the stroke spans radii 10 to 30.
        float ringWidth = outerSize - innerInset;
        float centerX = getWidth() / 2.0f - innerInset;
        float centerY = getHeight() / 2.0f - innerInset;
        float left = centerX - ringWidth / 2f;
        float top = centerY - ringWidth / 2f;

        arcBounds.set(left, top, innerInset * 2 + left + ringWidth, innerInset * 2 + top + ringWidth);

        paint.setStrokeWidth(ringWidth);

        // draw background arc
        paint.setColor(trackColor);
        canvas.drawArc(arcBounds, 0f, 360f, false, paint);

        // draw progress arc
        paint.setColor(progressColor);
        // Starts at -90, the top, and positive sweep angles run clockwise, so a progress of 90
        // fills the top-right quarter.
        canvas.drawArc(arcBounds, -90f, sweepAngle, false, paint);
    }

    public void setProgress(int progress) {
        progressDegrees = Math.max(0, Math.min(maxDegrees, progress));
        sweepAngle = progressDegrees * 360f / maxDegrees;
        // postInvalidate queues the redraw and may be called from any thread.
        postInvalidate();
    }

    public int getProgress() {
        return progressDegrees;
    }
}
