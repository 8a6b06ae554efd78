package com.aldevel.news.view.transform;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The shape is drawn first, and the image then keeps only the pixels this shape covers.
 */
public interface ShapeDrawer {

    /**
     * draw a shape.
     * @param canvas a Canvas class for drawing.
     * @param rectF the rectF of the drawn bitmap.
     * @param paint a Paint for drawing.
     */
    void draw(Canvas canvas, RectF rectF, Paint paint);

}
