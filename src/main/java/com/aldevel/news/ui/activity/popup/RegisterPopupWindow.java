/*
 * Full-screen popup with a close icon and one un_register_layout row whose clicks go to the
 * caller's listener; it has no text to set. show wraps the single inflated view in a new
 * PopupWindow and dims backgroundView. The dismiss listener or dismiss undoes both, as in
 * LuckyPopupWindow.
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

import com.aldevel.news.R;
import com.aldevel.news.util.ClickUtils;

public class RegisterPopupWindow {

  private PopupWindow popupWindow;
  private View contentView;
  private final Context context;
  private View backgroundView;

  private final View unRegisterLayout;

  public RegisterPopupWindow(Context context, View backgroundView, View.OnClickListener onClickListener) {
    this.context = context;
    this.backgroundView = backgroundView;

    contentView = LayoutInflater.from(context).inflate(R.layout.register_popup_window, null);

    unRegisterLayout = contentView.findViewById(R.id.un_register_layout);
    // Tapping the row does not close the popup; the caller's listener must call dismiss.
    unRegisterLayout.setOnClickListener(onClickListener);

    // 关闭
    contentView.findViewById(R.id.close_image).setOnClickListener(this::onCloseClick);
  }



  // 显示
  public void show(View rootView) {
    // The view is detached from a previous window because a view can have only one parent.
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
      // Alpha 179 of 255 is about 70% black; it fades to 0 in 180 ms and the window reference is
      // cleared.
      fadeBackground(179, 0, 180);
      if (popupWindow != null) {
        popupWindow.setOnDismissListener(null);
        popupWindow = null;
      }
    });
    // The dim runs for 210 ms, starting just before showAtLocation.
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
      // After a dismiss the listener has already nulled the field, so it is checked again; a
      // hidden window is cleared without a fade.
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
