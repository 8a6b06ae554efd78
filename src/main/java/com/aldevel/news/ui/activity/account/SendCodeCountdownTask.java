/*
 * Runs as one tick of the resend countdown on SendCodeActivity. On the UI thread it decrements
 * countdownSeconds and rebuilds the "resend in Ns" text with the seconds highlighted. It then
 * reports the state so the activity can swap views, and it finishes the countdown at zero or
 * below.
 */
package com.aldevel.news.ui.activity.account;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.aldevel.news.R;

import java.text.MessageFormat;
import java.util.TimerTask;

class SendCodeCountdownTask extends TimerTask {

	final SendCodeActivity activity;

	SendCodeCountdownTask(SendCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(() -> {
			activity.countdownSeconds--;
			activity.countdownText = MessageFormat.format("没收到验证码？{0}s后可重新发送",
					String.valueOf(activity.countdownSeconds));
			activity.countdownSpannable = new SpannableString(activity.countdownText);
			// Index 7 is where the number begins, after the seven-character prompt. At 59 seconds
			// indexOf("s") is 9, so the span covers indices 7 to 9, which is "59s".
			ForegroundColorSpan span = new ForegroundColorSpan(activity
					.getResources().getColor(R.color
							.activity_login_button_bg_color));
			// highlight the seconds, up to and including the "s"
			activity.countdownSpannable.setSpan(span, 7, activity.countdownText
					.indexOf("s") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			activity.mCodeTextView.setText(activity.countdownSpannable);
			// Every tick reports not finished first, so on the last tick setCountdownState
			// receives false and then true.
			activity.setCountdownState(false);

			if (activity.countdownSeconds <= 0) {
				activity.setCountdownState(true);
			}
		});
	}
}
