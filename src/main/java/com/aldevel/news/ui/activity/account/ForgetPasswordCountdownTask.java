/*
 * Runs as one tick of the forgot-password countdown. It hops to the UI thread, decrements
 * ForgetPasswordActivity's countdownSeconds, writes it on the code button as "Ns" and marks the
 * countdown finished once the count reaches zero or below.
 */
package com.aldevel.news.ui.activity.account;

import java.text.MessageFormat;
import java.util.TimerTask;

class ForgetPasswordCountdownTask extends TimerTask {

	final ForgetPasswordActivity activity;

	ForgetPasswordCountdownTask(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(() -> {
			activity.countdownSeconds--;
			activity.mCodeButton.setText(MessageFormat.format("{0}s", String
					.valueOf(activity.countdownSeconds)));
			// Every tick reports not finished first, so on the last tick the activity gets false
			// followed by true.
			activity.setCountdownFinished(false);

			if (activity.countdownSeconds <= 0) {
				activity.setCountdownFinished(true);
			}
		});
	}
}
