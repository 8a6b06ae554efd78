/*
 * Marks a parameter whose callback or Cancelable argument ApiInvocationHandler attaches to the
 * builder according to its runtime type.
 */
package aldevel.appbase.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface CallbackParam {
}
