/*
 * Reflection-based publish/subscribe. register scans a subscriber's class chain once and caches
 * its annotated one-argument methods. post takes a snapshot of the registrations and calls each
 * cached method whose parameter type accepts the event, running it on the main thread. The map is
 * guarded by the instance lock, but delivery runs outside the lock.
 */
package aldevel.appbase.eventbus;

import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import aldevel.appbase.AppGlobals;
import aldevel.appbase.util.LogUtils;

public class EventBus {
    private static final String TAG = "EventBus";

    /**
     * Keyed by subscriber equality. LinkedHashMap makes subscribers receive events in registration
     * order.
     */
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    public synchronized void register(Object subscriber) {
        // A second register of the same subscriber does nothing, so its methods are never cached
        // twice.
        if (subscriber == null || subscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        // Stops before Object, so inherited handlers are collected as well as the subclass's own.
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Event.class) && method.getParameterTypes().length == 1) {
                    // Allows private and package-private handlers to be invoked.
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        // A subscriber with no handlers is still stored, with an empty list.
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        List<Map.Entry<Object, List<Method>>> snapshot;
        synchronized (this) {
            // Copied under the lock so a handler that registers or unregisters during delivery
            // does not change the collection being iterated.
            snapshot = new ArrayList<>(subscribers.entrySet());
        }
        for (Map.Entry<Object, List<Method>> e : snapshot) {
            for (Method method : e.getValue()) {
                // Subtypes match too: a handler taking BaseEvent receives every subclass of
                // BaseEvent.
                if (method.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                    dispatch(e.getKey(), method, event);
                }
            }
        }
    }

    private void dispatch(final Object subscriber, final Method method, final Object event) {
        // ThreadType只有MAIN
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invoke(subscriber, method, event);
        } else {
            AppGlobals.mainHandler.post(() -> invoke(subscriber, method, event));
        }
    }

    private void invoke(Object subscriber, Method method, Object event) {
        try {
            // A handler's exception arrives wrapped in InvocationTargetException and is logged, so
            // one failing handler does not stop the rest.
            method.invoke(subscriber, event);
        } catch (Exception e) {
            LogUtils.logError(TAG, "event " + event.getClass().getName() + " failed: " + e);
        }
    }
}
