/*
 * A Glide transformation that centre-crops an image to a square of the given width and clips it to
 * an oval filling that target. A width of 0 falls back to Glide's requested output size, which
 * need not be square, so the oval can be non-circular.
 */
package com.aldevel.news.view.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCrop extends BitmapTransformation implements ShapeDrawer {

    private int width;
    private int height;

    public CircleCrop(Context context, int width) {
        super(context);
        this.width = width;
        // Height is tied to width, so a non-zero setting always gives a square output.
        this.height = width;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapTransforms.centerCrop(pool, toTransform,
                resolveWidth(outWidth), resolveHeight(outHeight), this);
    }

    @Override
    public void draw(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawOval(rect, paint);
    }


    private int resolveWidth(int outWidth) {
        return width != 0 ? width : outWidth;
    }

    private int resolveHeight(int outHeight) {
        return height != 0 ? height : outHeight;
    }


    /**
     * Differs with the width, so the cache keeps each size apart.
     */
    @Override
    public String getId() {
        return getClass().getName() + width;
    }
}
