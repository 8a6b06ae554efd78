/*
 * Full-screen popup card with a title, an optional description, an icon and one action text whose
 * click goes to the caller's listener. Fill it with setSimpleContent or setFullContent before
 * show. show wraps the one inflated view in a new PopupWindow and fades a caller-given background
 * view to translucent black. Dismissing fades it back and forgets the window.
 */
package com.aldevel.news.ui.activity.popup;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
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

public class LuckyPopupWindow {

  private PopupWindow popupWindow;
  private View contentView;
  private final Context context;
  private View backgroundView;

  private TextView titleText;
  private TextView desText;
  private final TextView functionText;
  private final ImageView iconImage;
  private final View contentLayout;

  public LuckyPopupWindow(Context context, View backgroundView, View.OnClickListener onClickListener) {
    this.context = context;
    this.backgroundView = backgroundView;

    // Inflated once with no parent; every show reuses this view.
    contentView = LayoutInflater.from(context).inflate(R.layout.lucky_popup_window, null);
    titleText = contentView.findViewById(R.id.title_text);
    desText = contentView.findViewById(R.id.des_text);
    functionText = contentView.findViewById(R.id.function_text);
    iconImage = contentView.findViewById(R.id.icon_image);

    // This click does not close the popup; the caller's listener decides.
    functionText.setOnClickListener(onClickListener);
    // 关闭
    contentView.findViewById(R.id.close_image).setOnClickListener(this::onCloseClick);

    contentLayout = contentView.findViewById(R.id.content_layout);
    // 拦截内容区域的点击
    contentLayout.setOnClickListener(view -> {
    });
  }


  public void setSimpleContent(String title, int resId, String function) {
    titleText.setText(title);
    // setFullContent shows the description again.
    desText.setVisibility(View.GONE);
    functionText.setText(function);
    iconImage.setImageResource(resId);
  }

  public void setFullContent(String title, String des, int resId, String function) {
    titleText.setText(title);
    desText.setText(des);
    desText.setVisibility(View.VISIBLE);
    functionText.setText(function);
    iconImage.setImageResource(resId);
  }


  // 显示
  public void show(View rootView) {
    // A view can have only one parent, so it is detached from any earlier window first.
    if (contentView.getParent() instanceof ViewGroup) {
      ((ViewGroup) contentView.getParent()).removeView(contentView);
    }
    popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    popupWindow.setFocusable(true);
    popupWindow.setAnimationStyle(R.style.default_popup_window_in_anim_style);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(rootView.getContext().getResources().getDrawable(R.color.transparent));

    popupWindow.setOnDismissListener(() -> {
      // Fades alpha 179, about 70% of 255, back to 0 in 180 ms, then drops the window so the next
      // show starts fresh.
      fadeBackground(179, 0, 180);
      if (popupWindow != null) {
        popupWindow.setOnDismissListener(null);
        popupWindow = null;
      }
    });
    // Dimming starts before the window appears and reaches 179 after 210 ms.
    fadeBackground(0, 179, 210);
    popupWindow.showAtLocation(rootView, Gravity.LEFT | Gravity.TOP, 0, 0);

  }

  // 逐步改变背景透明度
  private void fadeBackground(int startAlpha, int endAlpha, long duration) {
    if (backgroundView != null) {
      // Each frame paints backgroundView black at the current alpha; with a null backgroundView
      // nothing dims.
      ValueAnimator valueAnimator = ValueAnimator.ofInt(startAlpha, endAlpha).setDuration(duration);
      valueAnimator.addUpdateListener(animation -> {
        int animatedValue = (int) animation.getAnimatedValue();
        int background = Color.argb(animatedValue, 0 , 0, 0);
        backgroundView.setBackgroundColor(background);
      });
      valueAnimator.start();
    }
  }

  // 消失
  public void dismiss() {
    if (popupWindow != null) {
      if (popupWindow.isShowing()) {
        popupWindow.dismiss();
      }
      // popupWindow.dismiss runs the listener, which already nulls the field, hence this second
      // check; a window that is not showing is forgotten without a fade.
      if (popupWindow != null) {
        popupWindow.setOnDismissListener(null);
        popupWindow = null;
      }
    }
  }

  private void onCloseClick(View view) {
    if (ClickUtils.isNotFastClick(view)) {
      dismiss();
    }
  }


}
