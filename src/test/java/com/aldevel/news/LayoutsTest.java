/*
 * Inflates every app layout that has a file under src/main/res/layout, using a context themed with
 * AppTheme, and reports any layout that throws by its name.
 */
package com.aldevel.news;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Every layout of the app (not of the support libraries merged into R) inflates with the app theme.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            // R.layout also lists the merged support library layouts. The file check, relative to
            // the working directory, keeps only the app's own layouts.
            if (!new File("src/main/res/layout", field.getName() + ".xml").exists()) {
                continue;
            }
            try {
                // The FrameLayout only supplies layout params; attachToRoot is false.
                assertNotNull(inflater.inflate(field.getInt(null), new FrameLayout(context), false));
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + field.getName() + " does not inflate", e);
            }
            count++;
        }
        // If the file check matched nothing, for example from the wrong working directory, the
        // loop would pass empty. This count catches that.
        assertTrue(count > 60);
    }
}
