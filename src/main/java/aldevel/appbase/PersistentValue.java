/*
 * Stores one value per key in a private SharedPreferences file. String values are written as raw
 * text and every other type as Gson JSON. load, save and clear each reopen the preferences through
 * the global application context, so none of them can run before the application is attached.
 */
package aldevel.appbase;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按key保存的一个值，以json存在SharedPreferences里
 */
public class PersistentValue<T> {
    private static final String PREFS_NAME = "persistent_values";

    private final Class<T> type;
    private final String key;

    public PersistentValue(Class<T> type, String key) {
        this.type = type;
        this.key = key;
    }

    public T load() {
        // A key that was never saved or was cleared returns null here.
        String str = getPreferences().getString(key, null);
        if (str == null) {
            return null;
        }
        // Strings skip JSON on both save and load, so a saved abc is stored and returned as abc,
        // not as "abc" with quotes.
        if (type == String.class) {
            return type.cast(str);
        }
        try {
            return AppGlobals.gson.fromJson(str, type);
        } catch (Exception e) {
            return null;
        }
    }

    public void save(T value) {
        String str = value instanceof String ? (String) value : AppGlobals.gson.toJson(value);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        getPreferences().edit().putString(key, str).apply();
    }

    public void clear() {
        getPreferences().edit().remove(key).apply();
    }

    // 用到时才打开，构造时全局context可能还没有
    private SharedPreferences getPreferences() {
        return BaseApplication.getGlobalContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
