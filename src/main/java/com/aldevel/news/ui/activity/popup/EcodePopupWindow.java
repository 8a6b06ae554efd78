/*
 * Full-screen popup holding an image and a close icon, with no caller-supplied button listener.
 * The constructor inflates the layout once and wires the close icon. Each show wraps that content
 * view in a new PopupWindow and fades the constructor's anchor view toward translucent black.
 * Closing the popup, through the icon or any other dismissal, fades the dim back out and clears
 * the window reference.
 */
package com.aldevel.news.ui.activity.popup;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.aldevel.news.R;
import com.aldevel.news.util.ClickUtils;

/**
 * @desc: 简单的弹框封装
 */
public class EcodePopupWindow {
    private final Context context;
    private PopupWindow popupWindow;
    private View anchorView;
    private View contentView;

    private final ImageView ecodeImage;
    private final View contentLayout;

    public EcodePopupWindow(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        // No parent is given here, so each new PopupWindow in show can adopt this view.
        contentView = LayoutInflater.from(context).inflate(R.layout.ecode_popup_window, null);
        View cancelButton = contentView.findViewById(R.id.close_image);
        // Close goes through onCloseClick, which applies the fast-click check.
        cancelButton.setOnClickListener(view -> onCloseClick(view));
        ecodeImage = contentView.findViewById(R.id.ecode_image);
        contentLayout = contentView.findViewById(R.id.content_layout);
        // An empty listener makes the content area clickable, so taps inside it are consumed
        // rather than passed on.
        contentLayout.setOnClickListener(view -> {

        });
    }

    public void show(View anchorView) {
        // The content view may still belong to an earlier window, and a view cannot have two
        // parents, so it is detached first.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // Unlike the other popups in this package, clipping is turned off here, so the window may
        // extend past the screen bounds.
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(R.style.default_popup_window_in_anim_style);
        popupWindow.setOutsideTouchable(true);
        Resources resources = anchorView.getContext().getResources();
        Drawable drawable = resources.getDrawable(R.color.transparent);
        popupWindow.setBackgroundDrawable(drawable);
        // Every dismissal fades alpha 179 back to 0 over 180 ms, then unhooks this listener and
        // clears the field for the next show.
        popupWindow.setOnDismissListener(() -> {
            animateBackground(179, 0, 180);
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(null);
                popupWindow = null;
            }
        });
        // Fades in to alpha 179 of 255, about 70 percent black, over 210 ms. This darkens the
        // constructor's anchor, while this method's parameter only positions the window.
        animateBackground(0, 179, 210);
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, 0, 0);
    }

    private void animateBackground(int fromIntValue, int toIntValue, long duration) {
        if (anchorView != null) {
            ValueAnimator animator = ValueAnimator.ofInt(fromIntValue, toIntValue).setDuration(duration);
            animator.addUpdateListener((animation -> {
                int value = (int) animation.getAnimatedValue();
                int argb = Color.argb(value, 0, 0, 0);
                anchorView.setBackgroundColor(argb);
            }));
            animator.start();
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            // If the window exists but isn't showing, it is discarded without a fade.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // The dismiss listener may already have nulled the field during the call above, so it
            // is checked again.
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(null);
                popupWindow = null;
            }
        }
    }

    private void onCloseClick(View view) {
        // The close icon dismisses only when ClickUtils.isNotFastClick lets this tap through.
        if (ClickUtils.isNotFastClick(view)) {
            dismiss();
        }
    }
}
