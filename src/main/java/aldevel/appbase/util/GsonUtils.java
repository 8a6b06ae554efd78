/*
 * Parses JSON into a generic type with one type argument, using the shared Gson.
 */
package aldevel.appbase.util;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import aldevel.appbase.AppGlobals;

public final class GsonUtils {

    private GsonUtils() {
    }

    /** 解析为 rawType<typeArg>，typeArg为null时解析为rawType */
    public static Object fromJson(String json, Class<?> rawType, Class<?> typeArg) {
        // For example, rawType List with typeArg User builds List<User>, so the elements become
        // User objects instead of generic maps.
        Type type = typeArg == null ? rawType : TypeToken.getParameterized(rawType, typeArg).getType();
        return AppGlobals.gson.fromJson(json, type);
    }
}
