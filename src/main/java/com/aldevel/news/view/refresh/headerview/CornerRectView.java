/*
 * Draws a rounded-rectangle outline progressively, clockwise from the top center, up to a sweep
 * angle between 0 and 360 degrees measured from the view center. onLayout splits the outline into
 * eight straight half-edges and four corner arcs and computes the angles where the straight parts
 * meet the corners. setAngle uses those to choose how many whole segments and arcs to draw plus
 * one partial line or partial arc, then asks for a redraw; onDraw only replays that result.
 * setAngle relies on onLayout having run, since before it every boundary angle and rect is zero.
 */
package com.aldevel.news.view.refresh.headerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.aldevel.news.R;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.autolayout.AutoSizeUtils;

public class CornerRectView extends View {

    private Paint strokePaint;

    /**
     * Corner radius in pixels, 0 unless set through attributes.
     */
    private float cornerRadius;
    /**
     * 当前线条的角度
     * 线条从十二点钟方向开始计算角度，按照顺时针递增
     */
    private float currentAngle;

    /**
     * Angles from the center, measured from twelve o'clock, where the top edge meets the top-right
     * arc and where that arc meets the right edge. The bottom-left corner lies 180 degrees on; the
     * other two corners mirror them, from 180 - endAngle to 180 - startAngle and from 360 - endAngle
     * to 360 - startAngle. They are set in onLayout and are 0 before it.
     */
    private double startAngle;
    private double endAngle;
    /**
     * The eight half-edges in clockwise order from the top center; each RectF holds a line's two
     * end points as (left, top) and (right, bottom). segmentCount is how many of them, from index
     * 0, are drawn whole.
     */
    private List<RectF> segmentRects;
    private int segmentCount = 0;

    /**
     * The line being partly drawn, empty while the angle falls on a corner; cornerRects holds the
     * corners' arc bounds clockwise from top-right, arcCount how many are drawn whole and
     * partialSweep the degrees drawn of the next one.
     */
    private RectF partialRect = new RectF();
    private List<RectF> cornerRects;
    private int arcCount = 0;
    private float partialSweep = 0;

    /**
     * Canvas start angles of each corner arc (0 at three o'clock, growing clockwise), in
     * cornerRects order; each arc then sweeps 90 degrees, so the top-right one runs from -90 to 0.
     */
    private float[] startAngles = {-90f, 0, 90f, 180f};

    public CornerRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public CornerRectView(Context context) {
        this(context, null);
    }

    public CornerRectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // 获取自定义属性
        int strokeColor = Color.BLUE;
        float defaultStrokeWidth = 0f;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerRectView);
            strokeColor = a.getColor(R.styleable.CornerRectView_stroke_color, Color.BLUE);
            defaultStrokeWidth = AutoSizeUtils.arrayPixels(context, a, R.styleable.CornerRectView_stroke_width, 0);
            cornerRadius = AutoSizeUtils.arrayPixels(context, a, R.styleable.CornerRectView_corner_radius, 0);
            a.recycle();
        }
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(defaultStrokeWidth <= 0 ? 3 : defaultStrokeWidth);

        segmentRects = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            segmentRects.add(new RectF());
        }

        cornerRects = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            cornerRects.add(new RectF());
        }
    }

    public void setAngle(float angle) {
        // Clamped to 0..360; an unchanged angle returns without recomputing or redrawing, so a
        // later layout change shows only after the angle moves.
        angle = Math.max(0, Math.min(angle, 360));
        if (currentAngle != angle) {
            float strokeWidth = strokePaint.getStrokeWidth();
            // Half-extents of the stroke-centered rectangle, matching onLayout; each branch below
            // finds where the ray at this angle from twelve o'clock crosses the outline.
            float w = (getWidth() - strokeWidth) / 2;
            float h = (getHeight() - strokeWidth) / 2;
            if (angle == 0) {
                // 不绘制
                segmentCount = 0;
                partialRect.setEmpty();
                arcCount = 0;
                partialSweep = 0;
            } else if (angle <= startAngle) {
                // 上边右侧
                segmentCount = 0;
                partialRect.set(segmentRects.get(0));
                // Example: a 100 by 60 view with stroke 4 and radius 8 has w 48, h 28, startAngle
                // about 55 and endAngle about 67.4; at 30 degrees the ray meets the top edge
                // h·tan(30) ≈ 16.2 px right of center, and the clamp keeps the line short of the
                // corner.
                double offset = h * Math.tan(Math.toRadians(angle));
                partialRect.right = (float) Math.min(partialRect.left + offset, partialRect.right);
                arcCount = 0;
                partialSweep = 0;
            } else if (angle <= endAngle) {
                // 右上角圆弧
                segmentCount = 1;
                partialRect.setEmpty();
                arcCount = 0;
                // At 60 degrees in the same view the sweep is (60 - 55) · 90 / 12.4 ≈ 36 degrees
                // of the top-right arc.
                partialSweep = computePartialSweep(angle - startAngle);
            } else if (angle <= 90) {
                // 右侧上边
                segmentCount = 1;
                partialRect.set(segmentRects.get(1));
                // On the right edge the crossing lies w·tan(90 - angle) above center; the line
                // runs from the corner's end down to it.
                double offset = w * Math.tan(Math.toRadians(90 - angle));
                partialRect.bottom = (float) Math.max(partialRect.bottom - offset, partialRect.top);
                arcCount = 1;
                partialSweep = 0;
            } else if (angle <= 180 - endAngle) {
                // 右侧下边
                segmentCount = 2;
                partialRect.set(segmentRects.get(2));
                double offset = w * Math.tan(Math.toRadians(angle - 90));
                partialRect.bottom = (float) Math.min(partialRect.top + offset, partialRect.bottom);
                arcCount = 1;
                partialSweep = 0;
            } else if (angle <= 180 - startAngle) {
                // 右下角圆弧
                segmentCount = 3;
                partialRect.setEmpty();
                arcCount = 1;
                // angle + endAngle - 180 is how far the angle has gone past 180 - endAngle, where
                // this corner starts.
                partialSweep = computePartialSweep(angle + endAngle - 180);
            } else if (angle <= 180) {
                // 下边右侧
                segmentCount = 3;
                partialRect.set(segmentRects.get(3));
                double offset = h * Math.tan(Math.toRadians(180 - angle));
                // The bottom edge is traveled right to left, so the line starts at the crossing
                // and ends at the corner.
                partialRect.left = (float) Math.min(partialRect.left + offset, partialRect.right);
                arcCount = 2;
                partialSweep = 0;
            } else if (angle <= 180 + startAngle) {
                // 下边左侧
                segmentCount = 4;
                partialRect.set(segmentRects.get(4));
                double offset = h * Math.tan(Math.toRadians(angle - 180));
                partialRect.left = (float) Math.max(partialRect.right - offset, partialRect.left);
                arcCount = 2;
                partialSweep = 0;
            } else if (angle <= 180 + endAngle) {
                // 左下角圆弧
                segmentCount = 5;
                partialRect.setEmpty();
                arcCount = 2;
                // Progress past 180 + startAngle, where the bottom-left corner starts.
                partialSweep = computePartialSweep(angle - startAngle - 180);
            } else if (angle <= 270) {
                // 左侧下边
                segmentCount = 5;
                partialRect.set(segmentRects.get(5));
                double offset = w * Math.tan(Math.toRadians(270 - angle));
                // The left edge is traveled upward, so top moves down to the crossing while bottom
                // stays at the corner.
                partialRect.top = (float) Math.min(partialRect.top + offset, partialRect.bottom);
                arcCount = 3;
                partialSweep = 0;
            } else if (angle <= 360 - endAngle) {
                // 左侧上边
                segmentCount = 6;
                partialRect.set(segmentRects.get(6));
                double offset = w * Math.tan(Math.toRadians(angle - 270));
                partialRect.top = (float) Math.max(partialRect.bottom - offset, partialRect.top);
                arcCount = 3;
                partialSweep = 0;
            } else if (angle <= 360 - startAngle) {
                // 左上角圆弧
                segmentCount = 7;
                partialRect.setEmpty();
                arcCount = 3;
                // Progress past 360 - endAngle, where the top-left corner starts.
                partialSweep = computePartialSweep(angle + endAngle - 360);
            } else {
                // 上边左侧
                segmentCount = 7;
                partialRect.set(segmentRects.get(7));
                double offset = h * Math.tan(Math.toRadians(360 - angle));
                partialRect.right = (float) Math.max(partialRect.right - offset, partialRect.left);
                arcCount = 4;
                partialSweep = 0;
            }
            currentAngle = angle;
            postInvalidate();
        }
    }

    /**
     * Maps the degrees gone past a corner's first boundary linearly onto a sweep of 0 to 90
     * degrees; if endAngle is not above startAngle the corner gets no partial arc.
     */
    private float computePartialSweep(double partialAngle) {
        // sweep的最大值是90
        if (endAngle > startAngle) {
            return (float) (partialAngle * 90.0 / (endAngle - startAngle));
        } else {
            return 0;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 算出矩形的left,right,top,bottom四个有效坐标
        float strokeWidth = strokePaint.getStrokeWidth();
        // The outline is inset by half the stroke width so the stroke stays inside the view;
        // centerX and centerY use integer division, so a width of 101 gives 50.0.
        float w = (getWidth() - strokeWidth) / 2;
        float h = (getHeight() - strokeWidth) / 2;
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;
        float rectLeft = centerX - w;
        float rectRight = centerX + w;
        float rectTop = centerY - h;
        float rectBottom = centerY + h;
        float rx = cornerRadius * 2;

        // The top edge's straight part ends w - r right of center at height h, and the right
        // edge's starts h - r above center at distance w, which gives these two angles from twelve
        // o'clock.
        startAngle = Math.toDegrees(Math.atan((double) (w - cornerRadius) / h));
        endAngle = Math.toDegrees(Math.atan((double) w / (h - cornerRadius)));

        int index = 0;
        segmentRects.get(index++).set(centerX, rectTop, rectRight - cornerRadius, rectTop);

        segmentRects.get(index++).set(rectRight, cornerRadius + rectTop, rectRight, centerY);

        segmentRects.get(index++).set(rectRight, centerY, rectRight, rectBottom - cornerRadius);

        segmentRects.get(index++).set(centerX, rectBottom, rectRight - cornerRadius, rectBottom);

        segmentRects.get(index++).set(cornerRadius + rectLeft, rectBottom, centerX, rectBottom);

        segmentRects.get(index++).set(rectLeft, centerY, rectLeft, rectBottom - cornerRadius);

        segmentRects.get(index++).set(rectLeft, cornerRadius + rectTop, rectLeft, centerY);

        segmentRects.get(index++).set(cornerRadius + rectLeft, rectTop, centerX, rectTop);

        index = 0;
        cornerRects.get(index++).set(rectRight - rx, rectTop, rectRight, rectTop + rx);

        cornerRects.get(index++).set(rectRight - rx, rectBottom - rx, rectRight, rectBottom);

        cornerRects.get(index++).set(rectLeft, rectBottom - rx, rectLeft + rx, rectBottom);

        cornerRects.get(index).set(rectLeft, rectTop, rectLeft + rx, rectTop + rx);
    }

    /**
     * Replays setAngle's result: whole segments, then the partial line, then whole arcs, then the
     * partial arc at index arcCount.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制边线
        for (int i = 0; i < segmentCount; i++) {
            RectF rectF = segmentRects.get(i);
            canvas.drawLine(rectF.left, rectF.top, rectF.right, rectF.bottom, strokePaint);
        }

        // 绘制部分直线
        if (partialRect.right > partialRect.left || partialRect.bottom > partialRect.top) {
            // Skipped when partialRect is empty, as it is while the angle is on a corner.
            canvas.drawLine(partialRect.left, partialRect.top, partialRect.right, partialRect.bottom, strokePaint);
        }

        for (int i = 0; i < arcCount; i++) {
            canvas.drawArc(cornerRects.get(i), startAngles[i], 90, false, strokePaint);
        }

        // 绘制部分圆弧
        if (arcCount < startAngles.length) {
            // After the last stretch arcCount is 4 and there is no next corner, which the
            // enclosing check keeps in range.
            if (partialSweep > 0) {
                canvas.drawArc(cornerRects.get(arcCount), startAngles[arcCount], partialSweep, false, strokePaint);
            }
        }
    }
}
