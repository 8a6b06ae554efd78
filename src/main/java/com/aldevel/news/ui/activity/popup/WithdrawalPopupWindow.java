/*
 * Full-screen withdrawal popup showing a title, nickname and image, with a bottom button that runs
 * the caller's listener and a close icon that dismisses it. The constructor inflates and wires the
 * layout once, and setInfo writes into those views. Each show wraps the same content view in a new
 * PopupWindow, so earlier values remain on later shows. The constructor's anchor is dimmed toward
 * translucent black while the popup is visible.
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
import android.widget.TextView;

import com.aldevel.news.R;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.util.ImageLoader;

import aldevel.appbase.autolayout.AutoSizeUtils;

public class WithdrawalPopupWindow {
    private final Context context;
    private PopupWindow popupWindow;
    private View anchorView;
    private View contentView;
    private TextView titleText;

    private final TextView desText;
    private final TextView nicknameText;
    private final ImageView desImage;
    private final TextView bottomButton;
    private final View contentLayout;

    public WithdrawalPopupWindow(Context context, View anchorView, View.OnClickListener clickListener) {
        this.context = context;
        this.anchorView = anchorView;
        // Inflated without a parent, ready to be attached to a new window on each show.
        contentView = LayoutInflater.from(context).inflate(R.layout.withdrawal_popup_window, null);
        titleText = contentView.findViewById(R.id.title_text);
        desText = contentView.findViewById(R.id.des_text);
        nicknameText = contentView.findViewById(R.id.nickname_text);
        desImage = contentView.findViewById(R.id.des_image);
        bottomButton = contentView.findViewById(R.id.bottom_button);
        // The bottom button forwards taps straight to the caller, without the fast-click check
        // used by the close icon.
        bottomButton.setOnClickListener(clickListener);
        View cancelButton = contentView.findViewById(R.id.close_image);
        cancelButton.setOnClickListener(view -> onCloseClick(view));
        contentLayout = contentView.findViewById(R.id.content_layout);
        // The no-op listener makes the content area clickable, so taps inside it are consumed
        // there.
        contentLayout.setOnClickListener(view -> {

        });
    }

    /**
     * Safe to call before or between shows, because the views live in the reused content view. The
     * image is loaded at 156 units converted by AutoSizeUtils, with the default avatar resource id
     * passed along.
     */
    public void setInfo(String title, String imageUrl, String nickname) {
        titleText.setText(title);
        nicknameText.setText(nickname);
        ImageLoader.loadImageWithFilter(desImage, imageUrl, AutoSizeUtils.toAutoPixels(156.0F), R.mipmap.default_avatar_icon);
    }

    public void show(View anchorView) {
        // Detaches the content from any previous window, because a view can have only one parent.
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
        // Each dismissal fades alpha 179 back to 0 over 180 ms, then unhooks this listener and
        // clears the field so the next show starts fresh.
        popupWindow.setOnDismissListener(() -> {
            animateBackground(179, 0, 180);
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(null);
                popupWindow = null;
            }
        });
        // Alpha 179 of 255 is about 70 percent black, reached over 210 ms on the constructor's
        // anchor. This method's parameter is used only for placement.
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
            // A window that exists but is not showing is dropped without the fade-out.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // The listener from show may already have cleared the field during
            // popupWindow.dismiss(), hence the second check.
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(null);
                popupWindow = null;
            }
        }
    }

    private void onCloseClick(View view) {
        // Dismisses only when ClickUtils.isNotFastClick accepts the tap.
        if (ClickUtils.isNotFastClick(view)) {
            dismiss();
        }
    }
}
