/*
 * Wraps Glide loads into an ImageView. Every load uses the same drawable as placeholder and error
 * image, source-data disk caching and the FIT_XY scale type. The methods differ only in the
 * transformation they apply: center crop, CircleCrop, or RoundedCornersCrop. loadRoundedImage is
 * loadCroppedImage with corners fixed at 15.
 */
package com.aldevel.news.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.aldevel.news.view.transform.CircleCrop;
import com.aldevel.news.view.transform.RoundedCornersCrop;

public class ImageLoader {

    public static void loadImage(ImageView imageView, String url, int defaultImage) {
        // FIT_XY stretches whatever bitmap Glide delivers to the view bounds, so the
        // transformation decides the framing.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(defaultImage)
                .error(defaultImage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Same as loadImage, except that CircleCrop is applied with the given width.
     */
    public static void loadImageWithFilter(ImageView imageView, String url, int width, int defaultImage) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(defaultImage)
                .error(defaultImage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new CircleCrop(imageView.getContext(), width))
                .into(imageView);
    }

    public static void loadRoundedImage(ImageView imageView, String url, int width,
                                        int height, float radius,
                                        int defaultImage) {

        // Passes a fixed corners value of 15; the other arguments go through unchanged.
        loadCroppedImage(imageView, url, 15, width,
                height, radius, defaultImage);
    }

    public static void loadCroppedImage(ImageView imageView, String url, int corners, int width,
                                        int height, float radius,
                                        int defaultImage) {

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(defaultImage)
                .error(defaultImage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new RoundedCornersCrop(imageView.getContext(), ImageView.ScaleType.CENTER_CROP, corners, width, height, radius))
                .into(imageView);
    }
}
