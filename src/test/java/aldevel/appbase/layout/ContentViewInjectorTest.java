/*
 * Checks that ContentViewInjector.inflate takes its layout from a @ContentLayout on the object's
 * class or a superclass, inflates it against the container without attaching it, and throws
 * IllegalStateException when no class in the chain carries the annotation.
 */
package aldevel.appbase.layout;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import aldevel.appbase.annotation.ContentLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentViewInjectorTest {

    @ContentLayout(android.R.layout.simple_list_item_1)
    static class Page {
    }

    /**
     * SubPage has no annotation of its own, so the first test passes only if the lookup climbs to
     * Page.
     */
    static class SubPage extends Page {
    }

    static class Unannotated {
    }

    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void inflatesLayoutOfAnnotatedSuperclassWithoutAttaching() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = ContentViewInjector.inflate(new SubPage(), inflater, container);

        assertTrue(view instanceof TextView);
        // A null parent shows the view was not attached, yet the next check shows the container
        // still supplied FrameLayout layout params.
        assertNull(view.getParent());
        assertTrue(view.getLayoutParams() instanceof FrameLayout.LayoutParams);
    }

    @Test(expected = IllegalStateException.class)
    public void missingAnnotationFails() {
        ContentViewInjector.inflate(new Unannotated(), inflater, null);
    }
}
