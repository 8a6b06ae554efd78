/*
 * Runs as one tick of the bind-phone countdown. It hops to the UI thread, decrements
 * BindPhoneActivity's countdownSeconds, shows the value on the code button (for example "59s") and
 * marks the countdown finished once the count reaches zero or below.
 */
package com.aldevel.news.ui.activity.account;

import java.text.MessageFormat;
import java.util.TimerTask;

class BindPhoneCountdownTask extends TimerTask {

	final BindPhoneActivity activity;

	BindPhoneCountdownTask(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(() -> {
			activity.countdownSeconds--;
			activity.mCodeButton.setText(MessageFormat.format("{0}s", String
					.valueOf(activity.countdownSeconds)));
			// Every tick reports not finished first, so on the last tick the activity sees false
			// and then true.
			activity.setCountdownFinished(false);

			if (activity.countdownSeconds <= 0) {
				activity.setCountdownFinished(true);
			}
		});
	}
}
