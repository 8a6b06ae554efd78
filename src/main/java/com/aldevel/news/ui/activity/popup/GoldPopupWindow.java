/*
 * Full-screen reward popup with three fill modes, for sign-in gold, invite cash and exchange
 * results. All three share one inflated content view. A "view" link opens MyWalletActivity, the
 * bottom button runs the caller's listener, and a close icon dismisses the popup. The setters
 * change only some views and never reset the others, so text, colours, images and visibility from
 * an earlier call persist into later shows. Each show builds a new PopupWindow and dims the
 * constructor's anchor while it is up.
 */
package com.aldevel.news.ui.activity.popup;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldevel.news.R;
import com.aldevel.news.ui.activity.MyWalletActivity;
import com.aldevel.news.util.ClickUtils;

import java.text.MessageFormat;

import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.util.TextSizeUtils;

/**
 * @desc: 简单的弹框封装
 */
public class GoldPopupWindow {
    private final Context context;
    private PopupWindow popupWindow;
    private View anchorView;
    private View contentView;
    private TextView titleText;

    private TextView desText;
    private final TextView goldDesText;
    private final TextView bottomDesText;
    private final ImageView desImage;
    private final TextView bottomButton;
    private final View contentLayout;

    public GoldPopupWindow(Context context, View anchorView, View.OnClickListener clickListener) {
        this.context = context;
        this.anchorView = anchorView;
        // Inflated without a parent; show attaches this same view to each new window.
        contentView = LayoutInflater.from(context).inflate(R.layout.gold_popup_window, null);
        titleText = contentView.findViewById(R.id.title_text);
        desText = contentView.findViewById(R.id.des_text);
        goldDesText = contentView.findViewById(R.id.glod_des_text);
        bottomDesText = contentView.findViewById(R.id.bottom_des_text);
        desImage = contentView.findViewById(R.id.des_image);
        bottomButton = contentView.findViewById(R.id.bottom_button);
        bottomButton.setOnClickListener(clickListener);
        // Opens the wallet unless the popup's context is already MyWalletActivity, then closes the
        // popup either way.
        bottomDesText.setOnClickListener(view -> {
            if (!(this.context instanceof MyWalletActivity)) {
                this.context.startActivity(new Intent(this.context, MyWalletActivity.class));
            }
            dismiss();
        });
        View cancelButton = contentView.findViewById(R.id.close_image);
        cancelButton.setOnClickListener(view -> onCloseClick(view));
        contentLayout = contentView.findViewById(R.id.content_layout);
        // A no-op listener makes the content area clickable, so it consumes taps that would
        // otherwise fall through.
        contentLayout.setOnClickListener(view -> {

        });
    }

    /**
     * 设置签到的弹框信息
     */
    public void setGoldInfo(String title, String day, String nextDayGold, String gold) {
        // Title size is 56 units converted by AutoSizeUtils; all three modes set the same size.
        TextSizeUtils.setTextSize(titleText, AutoSizeUtils.toAutoPixels(56.0F));
        titleText.setText(title);
        desText.setText(MessageFormat.format("连续签到{0}天，明天签到可得{1}金币", day, nextDayGold));
        // Leaves desImage and bottomButton as they are, so an image or button shown by another
        // mode stays visible.
        SpannableString spanString = new SpannableString(MessageFormat.format("获得金币{0}个", gold));
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.add_gold_color));
        // The prefix before {0} is four characters, so the span starts at 4 and covers exactly the
        // gold digits. With gold "20", characters 4 and 5 are coloured. Gold must not be null.
        spanString.setSpan(span, 4, 4 + gold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 把属性设置给TextView。
        goldDesText.setText(spanString);
        SpannableString bottomSpanString = new SpannableString("金币已放入你的钱包 点击查看");
        ForegroundColorSpan bottomSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.bottom_des_text_color));
        // The fixed text is 14 characters, with the space at index 9. The span from 10 to 14
        // colours only the final four characters, the tappable "view" part.
        bottomSpanString.setSpan(bottomSpan, 10, bottomSpanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 把属性设置给TextView。
        bottomDesText.setText(bottomSpanString);
        bottomDesText.setVisibility(View.VISIBLE);
    }

    /**
     * 设置邀请的弹框信息
     */
    public void setInviteInfo(String title, String gold, String des) {
        // Reuses the sign-in title sizing and the same bottom link text pattern, but with a fixed
        // invite icon.
        TextSizeUtils.setTextSize(titleText, AutoSizeUtils.toAutoPixels(56.0F));
        titleText.setText(title);
        desText.setText(des);
        goldDesText.setText(gold);
        desImage.setImageResource(R.mipmap.main_invite_icon);
        // This colours the whole gold line. The colour persists, so a later setGoldInfo keeps it
        // on the uncoloured part of its span text.
        goldDesText.setTextColor(context.getResources().getColor(R.color.add_gold_color));
        SpannableString bottomSpanString = new SpannableString("现金已放入你的钱包 点击查看");
        ForegroundColorSpan bottomSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.bottom_des_text_color));
        bottomSpanString.setSpan(bottomSpan, 10, bottomSpanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 把属性设置给TextView。
        bottomDesText.setText(bottomSpanString);
        bottomDesText.setVisibility(View.VISIBLE);
    }

    /**
     * 设置兑换的弹框信息
     */
    public void setExchangeInfo(String title, String balance, String des) {
        // Shows the bottom button but leaves bottomDesText visibility unchanged, so a link made
        // visible by an earlier mode remains.
        TextSizeUtils.setTextSize(titleText, AutoSizeUtils.toAutoPixels(56.0F));
        titleText.setText(title);
        goldDesText.setText(balance);
        desText.setText(des);
        goldDesText.setTextColor(context.getResources().getColor(R.color.add_gold_color));
        desImage.setImageResource(R.mipmap.exchange_popup_window_icon);
        bottomButton.setVisibility(View.VISIBLE);
    }

    public void show(View anchorView) {
        // Detaches the reused content view from any earlier window, since a view can have only one
        // parent.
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
        // Each dismissal fades the dim from 179 to 0 over 180 ms, then unhooks this listener and
        // clears the field.
        popupWindow.setOnDismissListener(() -> {
            animateBackground(179, 0, 180);
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(null);
                popupWindow = null;
            }
        });
        // Fades in to alpha 179 of 255, about 70 percent black, over 210 ms on the constructor's
        // anchor. The parameter here only places the window.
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
            // Rechecked because the listener from show may have cleared the field while
            // popupWindow.dismiss() ran.
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(null);
                popupWindow = null;
            }
        }
    }

    private void onCloseClick(View view) {
        // The close icon dismisses only when ClickUtils.isNotFastClick accepts the tap.
        if (ClickUtils.isNotFastClick(view)) {
            dismiss();
        }
    }
}
