/*
 * Process-wide shared instances: a handler on the main looper, one Gson and one event bus, created
 * once when the interface is first used.
 */
package aldevel.appbase;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import aldevel.appbase.eventbus.EventBus;

/**
 * 全局共用的对象
 */
public interface AppGlobals {
    Handler mainHandler = new Handler(Looper.getMainLooper());

    Gson gson = new Gson();

    EventBus eventBus = new EventBus();
}
