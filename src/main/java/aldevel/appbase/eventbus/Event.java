/*
 * Runtime annotation that EventBus.register looks for; methods that do not take exactly one
 * parameter are skipped.
 */
package aldevel.appbase.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接收事件的方法，只有一个参数，参数类型即事件类型
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Event {
    // Defaults to MAIN, the only ThreadType value.
    ThreadType runOn() default ThreadType.MAIN;
}
