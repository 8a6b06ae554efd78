/*
 * Runtime annotation on a page or holder class that ContentViewInjector reads to choose the layout
 * to inflate.
 */
package aldevel.appbase.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面或holder的布局
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentLayout {
    // Layout resource id passed to LayoutInflater.inflate.
    int value();
}
