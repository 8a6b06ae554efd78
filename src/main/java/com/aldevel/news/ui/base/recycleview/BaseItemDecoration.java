/*
 * Reserves one-pixel gaps around RecyclerView rows and paints divider lines into them.
 * getItemOffsets and onDraw both ask hasLineBefore and hasLineAfter, so each line is drawn inside
 * the gap reserved for it. Any orientation other than LinearLayoutManager.VERTICAL is treated as
 * horizontal, with lines running top to bottom instead of side to side. Colour and paddings can be
 * set after construction, and the paint keeps its default colour until setDividerColor is called.
 */
package com.aldevel.news.ui.base.recycleview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws 1 px divider lines in one colour: before the first row, between rows and after the last
 * row, as the three flags say. Lines are inset by the left and right paddings.
 */
public class BaseItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_SIZE = 1;

    private int orientation;
    private boolean drawFirst;
    private boolean drawMiddle;
    private boolean drawLast;
    private int leftPadding;
    private int rightPadding;
    private Paint paint = new Paint();

    public BaseItemDecoration(int orientation, boolean drawFirst, boolean drawMiddle, boolean drawLast) {
        this.orientation = orientation;
        this.drawFirst = drawFirst;
        this.drawMiddle = drawMiddle;
        this.drawLast = drawLast;
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    private boolean hasLineBefore(int position) {
        return position == 0 && drawFirst;
    }

    private boolean hasLineAfter(int position, int itemCount) {
        // Every row except the last uses drawMiddle, and the last row uses drawLast. For example,
        // with 3 rows and drawFirst true, drawMiddle true, drawLast false: row 0 has lines before
        // and after, row 1 has a line after, and row 2 has none.
        return position < itemCount - 1 ? drawMiddle : drawLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed has no adapter position, so it reserves no space.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int before = hasLineBefore(position) ? DIVIDER_SIZE : 0;
        int after = hasLineAfter(position, state.getItemCount()) ? DIVIDER_SIZE : 0;
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The item count comes from state rather than from the children, so a visible row is known
        // to be the last in the whole list, not just the last on screen.
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                int left = parent.getPaddingLeft() + leftPadding;
                int right = parent.getWidth() - parent.getPaddingRight() - rightPadding;
                // Adding the translation keeps the lines attached to their rows while item
                // animations move them.
                int top = child.getTop() + Math.round(child.getTranslationY());
                int bottom = child.getBottom() + Math.round(child.getTranslationY());
                if (hasLineBefore(position)) {
                    // The line fills the pixel just above the row, which is the top offset
                    // getItemOffsets reserved.
                    canvas.drawRect(left, top - DIVIDER_SIZE, right, top, paint);
                }
                if (hasLineAfter(position, itemCount)) {
                    canvas.drawRect(left, bottom, right, bottom + DIVIDER_SIZE, paint);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                int left = child.getLeft() + Math.round(child.getTranslationX());
                int right = child.getRight() + Math.round(child.getTranslationX());
                if (hasLineBefore(position)) {
                    canvas.drawRect(left - DIVIDER_SIZE, top, left, bottom, paint);
                }
                if (hasLineAfter(position, itemCount)) {
                    canvas.drawRect(right, top, right + DIVIDER_SIZE, bottom, paint);
                }
            }
        }
    }
}
