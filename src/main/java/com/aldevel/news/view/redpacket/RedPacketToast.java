/*
 * Shows a reward message as a long toast with a custom layout near the bottom centre of the
 * screen. It is built on the application context, so it needs no activity.
 */
package com.aldevel.news.view.redpacket;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevel.news.GlobalApplication;
import com.aldevel.news.R;

import aldevel.appbase.BaseApplication;
import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.util.ToastUtil;

/**
 * 红包金币toast
 */
public class RedPacketToast {

    /**
     * Computed once when the class loads, by AutoSizeUtils from 280, and used as the toast's y
     * offset from the bottom.
     */
    private static final int toastYOffset = AutoSizeUtils.horizontalPixels(280.0F);

    public static void show(String text) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        BaseApplication application = GlobalApplication.getGlobalContext();
        Toast toast = new Toast(application);
        View toastView = LayoutInflater.from(application).inflate(R.layout.red_packet_award_toast, null);
        TextView awardText = toastView.findViewById(R.id.award_text);
        awardText.setText(text);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG);
        // The custom view, text, duration, gravity and offset are all handed to ToastUtil.show,
        // which decides how the toast is displayed.
        ToastUtil.show(text, Toast.LENGTH_LONG, toast, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, toastYOffset);
    }

}
