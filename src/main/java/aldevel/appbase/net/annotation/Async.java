/*
 * Method flag read at runtime; ApiInvocationHandler passes its value, true unless set, to the
 * builder's setEncrypt.
 */
package aldevel.appbase.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Async {
    boolean value() default true;
}
