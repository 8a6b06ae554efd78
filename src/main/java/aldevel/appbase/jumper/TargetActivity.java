/*
 * Runtime method annotation naming the activity class that a navigation-interface method opens.
 */
package aldevel.appbase.jumper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 要打开的页面
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TargetActivity {
    // Becomes the Intent's component class.
    Class<?> value();
}
