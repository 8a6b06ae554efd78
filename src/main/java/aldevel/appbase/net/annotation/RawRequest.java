/*
 * Checked before every verb annotation, so its value is set as the URL and the call goes to
 * download() whatever other annotations are present.
 */
package aldevel.appbase.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 下载路径
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface RawRequest {
    String value() default "";
}
