/*
 * Runs as one tick of the modify-password countdown. It hops to the UI thread, decrements
 * ModifyPasswordActivity's countdownSeconds, writes it on the code button as "Ns" and switches the
 * button state to finished once the count reaches zero or below.
 */
package com.aldevel.news.ui.activity.account;

import java.text.MessageFormat;
import java.util.TimerTask;

class ModifyPasswordCountdownTask extends TimerTask {

	final ModifyPasswordActivity activity;

	ModifyPasswordCountdownTask(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(() -> {
			activity.countdownSeconds--;
			activity.mCodeButton.setText(MessageFormat.format("{0}s", String
					.valueOf(activity.countdownSeconds)));
			// Every tick sets the not-finished state first, so on the last tick setCodeButtonState
			// gets false followed by true.
			activity.setCodeButtonState(false);

			if (activity.countdownSeconds <= 0) {
				activity.setCodeButtonState(true);
			}
		});
	}
}
