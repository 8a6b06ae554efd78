/*
 * Full-screen message popup showing a title and a description loaded from a string resource,
 * closed by its OK text. Each show wraps the one inflated view in a new PopupWindow and fades
 * backgroundView to translucent black; dismissing fades it back and drops the window. Unlike the
 * other popups it takes no click listener, and its context field serves the resource lookup.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldevel.news.R;
import com.aldevel.news.util.ClickUtils;

public class TaskPopupWindow {

  private PopupWindow popupWindow;
  private View contentView;
  private final Context context;
  private View backgroundView;

  private TextView titleText;
  private TextView desText;
  private final View titleImage;
  private final View contentLayout;

  public TaskPopupWindow(Context context, View backgroundView) {
    this.context = context;
    this.backgroundView = backgroundView;

    contentView = LayoutInflater.from(context).inflate(R.layout.task_popup_window, null);
    titleText = contentView.findViewById(R.id.title_text);
    desText = contentView.findViewById(R.id.des_text);
    titleImage = contentView.findViewById(R.id.title_image);

    // The OK text only dismisses; no caller callback runs.
    contentView.findViewById(R.id.ok_text).setOnClickListener(this::onOkClick);

    contentLayout = contentView.findViewById(R.id.content_layout);
    // 拦截内容区域的点击
    contentLayout.setOnClickListener(view -> {
    });
  }

  public void setContent(String title, int resId) {
    titleText.setText(title);
    // resId must name a string resource; it is resolved here through the stored context.
    desText.setText(context.getResources().getString(resId));
  }


  // 显示
  public void show(View rootView) {
    // Detached from a previous window first, since a view can belong to only one parent.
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
      // Fades alpha 179 to 0 over 180 ms, then clears the reference so dismiss and the next show
      // see null.
      fadeBackground(179, 0, 180);
      if (popupWindow != null) {
        popupWindow.setOnDismissListener(null);
        popupWindow = null;
      }
    });
    // Dimming starts just before showAtLocation and reaches 179 of 255, about 70% black, after 210
    // ms.
    fadeBackground(0, 179, 210);
    popupWindow.showAtLocation(rootView, Gravity.LEFT | Gravity.TOP, 0, 0);

  }

  // 逐步改变背景透明度
  private void fadeBackground(int startAlpha, int endAlpha, long duration) {
    if (backgroundView != null) {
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
      // Checked again because the dismiss above runs the listener, which may already have nulled
      // the field.
      if (popupWindow != null) {
        popupWindow.setOnDismissListener(null);
        popupWindow = null;
      }
    }
  }

  private void onOkClick(View view) {
    if (ClickUtils.isNotFastClick(view)) {
      dismiss();
    }
  }

}
