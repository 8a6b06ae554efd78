/*
 * Inflates the layout named by the nearest @ContentLayout on the target's class or its
 * superclasses, returning the view without attaching it to the container.
 */
package aldevel.appbase.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import aldevel.appbase.annotation.ContentLayout;

/**
 * 按类上的ContentLayout加载布局
 */
public final class ContentViewInjector {

    private ContentViewInjector() {
    }

    public static View inflate(Object target, LayoutInflater inflater, ViewGroup container) {
        // Searches from the concrete class upward, so an annotation on a subclass takes precedence
        // over one on its parent.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            ContentLayout layout = c.getAnnotation(ContentLayout.class);
            if (layout != null) {
                // With attachToRoot false, the container only supplies layout params and the view
                // is returned detached.
                return inflater.inflate(layout.value(), container, false);
            }
        }
        // Thrown when no class in the chain carries the annotation.
        throw new IllegalStateException("no @ContentLayout on " + target.getClass().getName());
    }
}
