/*
 * Full-screen wallet message popup with one text line, a rate line and an action text wired to the
 * caller's listener. It has no close control of its own, so it closes through dismiss() or the
 * window's own dismissal. The constructor inflates the layout once. Each show wraps it in a new
 * PopupWindow and dims the constructor's anchor view while the popup is up.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldevel.news.R;

/**
 * @desc: 简单的弹框封装
 */
public class WalletCommonPopupWindow {
    private final Context context;
    private PopupWindow popupWindow;
    private View anchorView;
    private View contentView;
    private TextView titleText;

    private final TextView rateText;
    private final TextView okText;
    private final View contentLayout;

    public WalletCommonPopupWindow(Context context, View anchorView, View.OnClickListener clickListener) {
        this.context = context;
        this.anchorView = anchorView;
        // Inflated with no parent so each show can place it in a fresh PopupWindow.
        contentView = LayoutInflater.from(context).inflate(R.layout.wallet_common_popup_window, null);
        // The message line is looked up by the des_text id, and both setters below write to it.
        titleText = contentView.findViewById(R.id.des_text);
        rateText = contentView.findViewById(R.id.exchange_rate_text);
        okText = contentView.findViewById(R.id.ok_text);
        // The caller's listener receives the action tap directly, with no debounce applied here.
        okText.setOnClickListener(clickListener);
        contentLayout = contentView.findViewById(R.id.content_layout);
        // An empty listener makes the content area clickable, so taps on it stop there.
        contentLayout.setOnClickListener(view -> {

        });
    }

    /**
     * Each setter writes the message line, so whichever is called last decides it. The rate line
     * and the action text each keep their last value across shows.
     */
    public void setRateInfo(String title, String rate) {
        titleText.setText(title);
        rateText.setText(rate);
    }

    public void setButtonInfo(String title, String buttonText) {
        titleText.setText(title);
        okText.setText(buttonText);
    }

    public void show(View anchorView) {
        // The reused content view must leave its previous window first, because a view can have
        // only one parent.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.default_popup_window_in_anim_style);
        popupWindow.setOutsideTouchable(true);
        Resources resources = anchorView.getContext().getResources();
        Drawable drawable = resources.getDrawable(R.color.transparent);
        popupWindow.setBackgroundDrawable(drawable);
        // Any dismissal fades the anchor's dim from alpha 179 to 0 over 180 ms, unhooks this
        // listener and clears the field.
        popupWindow.setOnDismissListener(() -> {
            animateBackground(179, 0, 180);
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(null);
                popupWindow = null;
            }
        });
        // Alpha 179 of 255, about 70 percent black, is reached over 210 ms. The fade is on the
        // constructor's anchor, while the window is placed against this method's parameter.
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
            // If the window exists but isn't showing, it is discarded without fading back.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Rechecked because the show listener may already have cleared the field inside
            // popupWindow.dismiss().
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(null);
                popupWindow = null;
            }
        }
    }


}
