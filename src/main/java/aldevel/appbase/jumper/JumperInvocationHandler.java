/*
 * Backs dynamic proxies of navigation interfaces. Each interface method needs @TargetActivity, and
 * calling it returns a Jump whose extras come from the @Extra-annotated arguments. Object methods
 * such as toString, equals and hashCode are answered by the handler itself.
 */
package aldevel.appbase.jumper;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 把跳转接口的方法调用变成Jump
 */
public class JumperInvocationHandler implements InvocationHandler {
    // Intent在Jump打开时用传入的context生成，这里的context可能还是null
    public JumperInvocationHandler(Context context) {
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Object methods are invoked on the handler, so the proxy hashes, compares and prints as
        // its handler does.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        TargetActivity target = method.getAnnotation(TargetActivity.class);
        if (target == null) {
            // This is reported when the method is called, not when the proxy is created.
            throw new IllegalStateException("no @TargetActivity on " + method.getName());
        }
        Bundle extras = new Bundle();
        // The proxy passes null args for a method with no parameters.
        if (args != null) {
            // Parameter annotations are indexed like args, so annotations[i] belongs to args[i].
            Annotation[][] annotations = method.getParameterAnnotations();
            for (int i = 0; i < args.length; i++) {
                Extra extra = findExtra(annotations[i]);
                // Arguments without @Extra are left out of the extras.
                if (extra != null) {
                    putExtra(extras, extra.value(), args[i]);
                }
            }
        }
        // The interface method's return type must accept a Jump, otherwise the proxy call fails
        // with ClassCastException.
        return new Jump(target.value(), extras);
    }

    private static Extra findExtra(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            // If a parameter has several annotations, the first @Extra found is used.
            if (annotation instanceof Extra) {
                return (Extra) annotation;
            }
        }
        return null;
    }

    private static void putExtra(Bundle extras, String name, Object value) {
        // The order matters. Integer and String are also Serializable, so they are checked first
        // to be stored as int and string extras; null and any unlisted type match no branch and
        // are dropped.
        if (value instanceof Integer) {
            extras.putInt(name, (Integer) value);
        } else if (value instanceof String) {
            extras.putString(name, (String) value);
        } else if (value instanceof Parcelable) {
            extras.putParcelable(name, (Parcelable) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(name, (Serializable) value);
        }
    }
}
