package com.aldevel.news.view.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Masks the image with a rounded rectangle. Bits in cornerFlags choose which corners stay rounded.
 */
public class RoundedCornersCrop extends BitmapTransformation implements ShapeDrawer {

    private ImageView.ScaleType scaleType;
    private int cornerFlags = 0x0F;
    private float radius;
    private int width;
    private int height;

    /**
     * @param scaleType  FIT_CENTER keeps the whole image, other types crop it.
     * @param corners    the corners that draw.
     * @param radius     corners'radius.
     */
    public RoundedCornersCrop(Context context,  ImageView.ScaleType scaleType,
                              int corners, int width, int height, float radius) {
        super(context);
        this.scaleType = scaleType;
        this.cornerFlags = corners;
        this.radius = radius;
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            return BitmapTransforms.fitCenter(pool, toTransform,
                    resolveWidth(outWidth), resolveHeight(outHeight), this);
        }
        return BitmapTransforms.centerCrop(pool, toTransform,
                resolveWidth(outWidth), resolveHeight(outHeight), this);
    }

    @Override
    public void draw(Canvas canvas, RectF rect, Paint paint) {
        // The whole rounded rectangle is drawn first, and the squares below only add pixels back,
        // so a cleared bit can never cut more away. With radius 0 the squares are empty.
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Bits 1, 2, 4 and 8 mark top-left, top-right, bottom-left and bottom-right as rounded;
        // a corner without its bit is filled back to a square one.
        if ((cornerFlags & 1) == 0) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if ((cornerFlags & 2) == 0) {
            canvas.drawRect(rect.right - radius, 0, rect.right, radius, paint);
        }
        if ((cornerFlags & 4) == 0) {
            canvas.drawRect(0, rect.bottom - radius, radius, rect.bottom, paint);
        }
        if ((cornerFlags & 8) == 0) {
            canvas.drawRect(rect.right - radius, rect.bottom - radius, rect.right, rect.bottom, paint);
        }
    }

    /**
     * Each side resolves on its own. For example, width 0 and height 200 give outWidth by 200.
     */
    private int resolveWidth(int outWidth) {
        return width != 0 ? width : outWidth;
    }

    private int resolveHeight(int outHeight) {
        return height != 0 ? height : outHeight;
    }


    /**
     * Differs with the scale type, corners, radius and size, so the cache keeps each shape apart.
     */
    @Override
    public String getId() {
        return getClass().getName() + scaleType + cornerFlags + "_" + radius + "_" + width + "x" + height;
    }
}
