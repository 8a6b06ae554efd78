// Stand-in for the picker library's WheelView (not served): only the divider type the date picker
// builder is given. The stand-in picker draws no wheel dividers.
package com.contrarywind.view;

public final class WheelView {

    public enum DividerType {
        WRAP
    }

    private WheelView() {
    }
}
