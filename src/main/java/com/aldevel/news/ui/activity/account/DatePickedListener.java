/*
 * Takes a date from the picker and stores it as the activity's birthday string. It shows an age
 * derived from the year on the age label and then calls submitUserInfo to send the profile.
 */
package com.aldevel.news.ui.activity.account;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

import aldevel.appbase.util.DateUtils;

class DatePickedListener implements OnTimeSelectListener {

	final PerfectInformationActivity activity;

	DatePickedListener(PerfectInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSelect(Date date, View view) {
		activity.birthday = DateUtils.formatDate(date);
		// The text before the first hyphen of the formatted date is parsed as the year. Age is the
		// current year minus that year, so a year equal to the current one shows 1岁 rather than
		// 0岁.
		int year = Integer.parseInt(activity.birthday.split("-")[0]);
		// age in years, shown as at least 1
		activity.mAgeTextView.setText(new StringBuilder()
				.append(Calendar.getInstance().get(Calendar.YEAR) - year != 0 ? Calendar.getInstance().get(Calendar.YEAR) - year : 1)
				.append("岁").toString());

		// Runs only after the birthday field and the age label are both updated.
		activity.submitUserInfo();
	}
}
