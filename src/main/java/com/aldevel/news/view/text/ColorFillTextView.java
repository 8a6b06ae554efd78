/*
 * Draws one line of text, centred in the view, in two colours split at a horizontal fraction: the
 * text is drawn twice, and each pass is clipped to its own side of the split. Callers set the
 * text, size, style, colours, fill mode and progress, then call refresh(). Only text, size and
 * style mark the cached width and bounds dirty; refresh() then re-measures them and requests
 * layout. Colour, mode and progress changes appear only when refresh() invalidates. onMeasure
 * sizes the view from the cached values and computes the left text origin used by every draw pass.
 */
package com.aldevel.news.view.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.aldevel.news.util.FontUtils;

public class ColorFillTextView extends View {

    private Paint paint;
    /**
     * Advance width of text, set by measureTextBounds; it drives measuring, centring and the split
     * position.
     */
    private float textWidth;
    private float textX;
    /**
     * 0 fills from the left edge with backColor; any other value fills from the right edge.
     */
    private int fillMode = 0;
    /**
     * Fraction of textWidth drawn in backColor; it is read only in onDraw and is not clamped.
     */
    private float progress;

    private String text = "";
    private int frontColor = Color.BLACK;
    private int backColor = Color.RED;

    /**
     * Glyph box from Paint.getTextBounds; only its height is used, as the content height when the
     * height spec is not exact.
     */
    private Rect textBounds = new Rect();

    /**
     * 缓存的内容，是否变脏了，控制要不要重新计算Rect
     */
    private boolean dirty = true;

    public ColorFillTextView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The NORMAL style is offered to FontUtils; if it returns null, the paint keeps its
        // default typeface.
        Typeface typeface= FontUtils.applyTypefaceStyle(paint, Typeface.NORMAL);
        if(typeface!=null)
            paint.setTypeface(typeface);
    }

    public void setFillMode(int mode) {
        this.fillMode = mode;
    }

    public void setTextSize(float size) {
        if (size != paint.getTextSize()) {
            paint.setTextSize(size);
            dirty = true;
        }
    }
    public void setTextStyle(int style) {
        Typeface typeface;
        typeface= FontUtils.applyTypefaceStyle(paint, style);
        if(typeface==null)
        {
            // With no typeface from FontUtils, style is simulated on the paint: fake bold for
            // BOLD, and a skew of -0.25 for ITALIC or 0 otherwise.
            paint.setFakeBoldText((style & Typeface.BOLD) != 0);
            paint.setTextSkewX((style & Typeface.ITALIC) != 0?-0.25f:0f);
        }
        else if(paint.getTypeface()!=typeface)
            paint.setTypeface(typeface);
        // Marked dirty even when nothing changed, so the next refresh() re-measures.
        dirty = true;
    }


    public void setColors(int front, int back) {
        this.frontColor = front;
        this.backColor = back;
     }

    public final void setText(CharSequence text) {
        this.text = text.toString();
        dirty = true;
    }

    /**
     * 把文本以及填充的设置放置完毕之后，调用这个
     * 进行局部测量，局部刷新
     */
    public void refresh() {
        // measureTextBounds runs even when detached, but dirty is cleared only with a parent, so a
        // detached view measures and requests layout again on a later refresh.
        if (dirty) {
            measureTextBounds();
            if (getParent() != null) {
                requestLayout();
                invalidate();
                dirty = false;
            }

        } else {
            if (getParent() != null) {
                invalidate();
            }
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measuredWidth = measureWidth(widthMeasureSpec);
        final int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);

        // Left edge of the text, centred in the padded width: measured 300, padding 10 on each
        // side and textWidth 200 give (300 - 20 - 200) / 2 + 10 = 50.
        textX = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - textWidth) / 2 + getPaddingLeft();

    }

    private void measureTextBounds() {
        textWidth = paint.measureText(text);

        paint.getTextBounds(text, 0, text.length(), textBounds);
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result = 0;

        switch (mode) {
            // AT_MOST falls through to use the bounds height and is capped at the spec size below;
            // padding is added afterwards in all three modes.
            case MeasureSpec.AT_MOST:
                //得到的是字符串 的高度
            case MeasureSpec.UNSPECIFIED:
                result = textBounds.height();
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                break;

        }

        if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(result, size);
        }
        return result + getPaddingTop() + getPaddingBottom();
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                result = Math.round(textWidth);
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                break;
        }
        if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(result, size);
        }
        return result + getPaddingLeft() + getPaddingRight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With textWidth 200 and progress 0.25, mode 0 paints textX..textX+50 in backColor and the
        // rest in frontColor; any other mode paints textX..textX+150 in frontColor and the last 50
        // in backColor.
        if (fillMode == 0) {
            drawLeftFilled(canvas);
            drawRightUnfilled(canvas);
        } else {
            drawLeftUnfilled(canvas);
            drawRightFilled(canvas);
        }

    }

    private void drawRightFilled(Canvas canvas) {
        drawClippedText(canvas, backColor, textX + textWidth * (1 - progress), textX + textWidth);
    }

    private void drawLeftUnfilled(Canvas canvas) {
        drawClippedText(canvas, frontColor, textX, textX + textWidth * (1 - progress));
    }

    private void drawLeftFilled(Canvas canvas) {
        drawClippedText(canvas, backColor, textX, textX + textWidth * progress);
    }

    private void drawRightUnfilled(Canvas canvas) {
        drawClippedText(canvas, frontColor, textX + textWidth * progress, textX + textWidth);
    }

    private void drawClippedText(Canvas canvas, int textColor, float startX, float stopX) {


        paint.setColor(textColor);


        // Saving before the clip and restoring after keeps one pass's clip from limiting the other
        // pass.
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.clipRect(startX, 0, stopX, getMeasuredHeight());

        Paint.FontMetricsInt fn = paint.getFontMetricsInt();

        // Baseline that centres the font's top-to-bottom box: height 60, top -40 and bottom 10
        // give (60 - 10 - 40) / 2 + 40 = 45.
        final int textY = (getMeasuredHeight() - fn.bottom + fn.top) / 2 - fn.top;

        canvas.drawText(text, textX, textY, paint);

        canvas.restore();
    }
}
