/*
 * Runtime parameter annotation giving the Intent extra key under which JumperInvocationHandler
 * stores that argument.
 */
package aldevel.appbase.jumper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 传给页面的参数名
 */
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface Extra {
    // Extra key used in the Bundle.
    String value();
}
