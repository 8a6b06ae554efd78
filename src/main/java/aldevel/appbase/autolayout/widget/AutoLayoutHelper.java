/*
 * Links two container hooks. scaleParams converts freshly inflated LayoutParams from design px and
 * remembers that object. onAddView scales padding only for the child added with that exact object,
 * so each inflated child has its padding scaled once.
 */
package aldevel.appbase.autolayout.widget;

import android.view.View;
import android.view.ViewGroup;

import aldevel.appbase.autolayout.AutoSizeUtils;

/**
 * 布局文件里子view的宽高、边距、内边距是设计稿px，加到容器时换算一次
 */
final class AutoLayoutHelper {
    /** 最近一个从布局文件生成的LayoutParams */
    private ViewGroup.LayoutParams inflatedParams;

    <T extends ViewGroup.LayoutParams> T scaleParams(T params) {
        // Only positive sizes are scaled; MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 pass through
        // unchanged.
        if (params.width > 0) {
            params.width = AutoSizeUtils.toAutoPixels(params.width);
        }
        if (params.height > 0) {
            params.height = AutoSizeUtils.toAutoPixels(params.height);
        }
        // Margins are scaled whatever their sign; on a 1440-px screen a 15 design px margin
        // becomes 15 * 1440 / 1080 = 20.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
            lp.leftMargin = AutoSizeUtils.toAutoPixels(lp.leftMargin);
            lp.topMargin = AutoSizeUtils.toAutoPixels(lp.topMargin);
            lp.rightMargin = AutoSizeUtils.toAutoPixels(lp.rightMargin);
            lp.bottomMargin = AutoSizeUtils.toAutoPixels(lp.bottomMargin);
        }
        // Stored so onAddView can recognise the matching child by identity.
        inflatedParams = params;
        return params;
    }

    void onAddView(View child, ViewGroup.LayoutParams params) {
        // Compared by reference, so params built in code, or params from an earlier child, do not
        // rescale padding.
        if (params != null && params == inflatedParams) {
            // Cleared first so that a repeated addView with the same object cannot scale the
            // padding a second time.
            inflatedParams = null;
            // The padding read here is what the child's constructor took from XML; 45 design px
            // becomes 30 on a 720-px screen.
            child.setPadding(AutoSizeUtils.toAutoPixels(child.getPaddingLeft()),
                    AutoSizeUtils.toAutoPixels(child.getPaddingTop()),
                    AutoSizeUtils.toAutoPixels(child.getPaddingRight()),
                    AutoSizeUtils.toAutoPixels(child.getPaddingBottom()));
        }
    }
}
