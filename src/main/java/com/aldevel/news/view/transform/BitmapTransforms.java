/*
 * Renders a source bitmap into a width-by-height ARGB_8888 bitmap clipped to a shape. The bitmap
 * is taken from Glide's BitmapPool, or created if the pool has none. Each entry point first has a
 * ShapeDrawer paint the shape, with the paint's default opaque black, onto a cleared canvas. It
 * then draws the source with SRC_IN, so image pixels survive only inside the shape. fitCenter
 * shrinks the target rectangle to the source's aspect ratio and leaves transparent margins.
 * centerCrop scales the source to cover the whole target, centres it and cuts off the overflow.
 */
package com.aldevel.news.view.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

class BitmapTransforms {

    static Bitmap fitCenter(BitmapPool pool, Bitmap sourceBitmap,
                             int width, int height, ShapeDrawer drawer) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);

        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // A pooled bitmap may hold old pixels, so it is erased to transparent before drawing.
        bitmap.eraseColor(Color.TRANSPARENT);

        Rect src = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        RectF dest = new RectF(0, 0, width, height);
        // dest shrinks to the source's aspect ratio, so the shape is drawn in that smaller
        // rectangle too.
        adjustRect(src, dest);

        Canvas canvas = new Canvas(bitmap);
        drawer.draw(canvas, dest, paint);
        // SRC_IN keeps source pixels only where the shape was drawn, weighted by the shape's
        // alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The draw filter adds anti-aliasing and bitmap filtering to every later draw on this
        // canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(sourceBitmap, src, dest, paint);
        return bitmap;
    }

    private static void adjustRect(Rect src, RectF dest) {
        int srcWidth = src.width();
        int srcHeight = src.height();
        float width = dest.width();
        float height = dest.height();
        if (isSameSize(srcWidth, srcHeight, (int) dest.width(), (int) dest.height())) {
            return;
        }

        // Cross-multiplied aspect test: true when the source is relatively wider, so width is kept
        // and height shrinks. E.g. 200x100 into 100x100 gives height 50, top 25, bottom 75.
        if (srcWidth * height > width * srcHeight) {
            float halfMargin = (height - Math.round(width * srcHeight / srcWidth)) * .5f;
            dest.top = Math.round(halfMargin);
            dest.bottom = dest.top + Math.round(width * srcHeight / srcWidth);
        } else {
            // Otherwise height is kept, and the narrower width is centred horizontally.
            float halfMargin = (width - Math.round(height * srcWidth / srcHeight)) * .5f;
            dest.left = Math.round(halfMargin);
            dest.right = dest.left + Math.round(height * srcWidth / srcHeight);
        }
    }

    static Bitmap centerCrop(BitmapPool pool, Bitmap sourceBitmap,
                            int width, int height, ShapeDrawer drawer) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);

        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        bitmap.eraseColor(Color.TRANSPARENT);

        Canvas canvas = new Canvas(bitmap);
        // Here the shape fills the whole target.
        drawer.draw(canvas, new RectF(0, 0, width, height), paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Matrix matrix = computeMatrix(sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), width, height);
        canvas.drawBitmap(sourceBitmap, matrix, paint);
        return bitmap;
    }

    private static Matrix computeMatrix(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        Matrix matrix = new Matrix();
        // Equal or zero sizes keep the identity matrix, so the source draws unscaled at the
        // origin.
        if (isSameSize(srcWidth, srcHeight, dstWidth, dstHeight)) {
            return matrix;
        }
        float scale;
        float dx = 0, dy = 0;

        // If the source is relatively wider, heights are matched and the overflow is split left
        // and right. E.g. 200x100 into 100x100 scales by 1 and shifts left by 50.
        if (srcWidth * dstHeight > dstWidth * srcHeight) {
            scale = (float) dstHeight / srcHeight;
            dx = (dstWidth - srcWidth * scale) * .5f;
        } else {
            // Otherwise widths are matched and the source moves up by half the vertical overflow.
            scale = (float) dstWidth / srcWidth;
            dy = (dstHeight - srcHeight * scale) * .5f;
        }

        matrix.setScale(scale, scale);
        // The translation is rounded to whole pixels and applied after scaling.
        matrix.postTranslate(Math.round(dx), Math.round(dy));
        return matrix;
    }

    // A zero size on either side is treated like equal sizes: nothing to scale.
    private static boolean isSameSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        if (srcWidth == 0 || srcHeight == 0 || dstWidth == 0 || dstHeight == 0) {
            return true;
        }

        return srcWidth == dstWidth && srcHeight == dstHeight;
    }
}
