package com.aldevel.news.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private String imagePath;
    private ImageView imageView;

    @Before
    public void setUp() throws Exception {
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "local.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        imagePath = file.getAbsolutePath();

        imageView = new ImageView(RuntimeEnvironment.getApplication());
        imageView.setLayoutParams(new FrameLayout.LayoutParams(100, 100));
    }

    @Test
    public void circleTransformGivesASquareOfTheGivenWidth() {
        // The source is 200x100 and the view asks for 100x100; the circle's width 60 wins.
        ImageLoader.loadImageWithFilter(imageView, imagePath, 60, 0);

        Bitmap bitmap = awaitBitmap();
        assertEquals(60, bitmap.getWidth());
        assertEquals(60, bitmap.getHeight());

        // The same picture at another width is not the one cached at 60.
        ImageLoader.loadImageWithFilter(imageView, imagePath, 90, 0);
        assertEquals(90, awaitBitmap().getWidth());
    }

    @Test
    public void roundedTransformGivesTheGivenWidthAndHeight() {
        // The view asks for 100x100; the transform's own width 80 and height 60 win.
        ImageLoader.loadRoundedImage(imageView, imagePath, 80, 60, 20f, 0);

        Bitmap bitmap = awaitBitmap();
        assertEquals(80, bitmap.getWidth());
        assertEquals(60, bitmap.getHeight());

        // The same picture at another size is not the one cached at 80x60.
        ImageLoader.loadRoundedImage(imageView, imagePath, 40, 30, 20f, 0);
        assertEquals(40, awaitBitmap().getWidth());
    }

    /**
     * Glide decodes on its own threads and sets the result from the main looper.
     */
    private Bitmap awaitBitmap() {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof GlideBitmapDrawable) {
                return ((GlideBitmapDrawable) drawable).getBitmap();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("image not loaded, drawable: " + imageView.getDrawable(), false);
        return null;
    }
}
