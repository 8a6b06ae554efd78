/*
 * Converts sizes given on a 1080-px-wide design to real pixels by linear scaling against the
 * screen width. The int variants round to the nearest pixel and the float variants keep the
 * fraction. The resource and TypedArray variants first read the resolved dimension and then scale
 * it.
 */
package aldevel.appbase.autolayout;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

/**
 * 设计稿宽1080px，设计稿上的px按屏幕宽度换算成实际px
 */
public final class AutoSizeUtils {
    /**
     * On a 720-px-wide screen, 30 design px becomes 30 * 720 / 1080 = 20 px.
     */
    private static final float DESIGN_WIDTH = 1080f;

    private AutoSizeUtils() {
    }

    public static int toAutoPixels(float designPx) {
        return horizontalPixels(designPx);
    }

    public static int horizontalPixels(float designPx) {
        // Math.round rounds halves up, so a scaled 12.5 becomes 13.
        return Math.round(scale(designPx));
    }

    public static int dimenPixels(Context context, int dimenResId) {
        // getDimension has already converted the resource's unit to pixels, and that converted
        // value is what gets scaled.
        return toAutoPixels(context.getResources().getDimension(dimenResId));
    }

    public static float dimenFloat(Context context, int dimenResId) {
        return scale(context.getResources().getDimension(dimenResId));
    }

    /** 没有设置该属性时原样返回defValue */
    public static int arrayPixels(Context context, TypedArray array, int index, int defValue) {
        // An unset attribute returns defValue unscaled, while a set attribute is scaled.
        if (!array.hasValue(index)) {
            return defValue;
        }
        return toAutoPixels(array.getDimension(index, defValue));
    }

    public static float arrayDimension(Context context, TypedArray array, int index, float defValue) {
        if (!array.hasValue(index)) {
            return defValue;
        }
        return scale(array.getDimension(index, defValue));
    }

    // 静态初始化时可能还没有Activity，用系统的屏幕参数
    private static float scale(float designPx) {
        // Uses system resources, so it needs no Context and works before any activity exists. The
        // multiply comes before the divide, and both run in float.
        return designPx * Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }
}
