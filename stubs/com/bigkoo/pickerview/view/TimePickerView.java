// Stand-in for the picker library's date picker view (not served): a DatePickerDialog limited to the
// builder's range; confirm hands the chosen date to the listener once, cancel hands on nothing.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.Button;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public final class TimePickerView {

    private final TimePickerBuilder mBuilder;
    private final DatePickerDialog mDialog;

    public TimePickerView(TimePickerBuilder builder) {
        mBuilder = builder;
        Calendar start = builder.mSelectedDate != null ? builder.mSelectedDate : Calendar.getInstance();
        mDialog = new DatePickerDialog(builder.mContext, (view, year, month, dayOfMonth) -> {
            Calendar date = Calendar.getInstance();
            // Unlike the picker library, which draws its own wheels, this stub shows the platform
            // DatePickerDialog and picks a date only. Because of clear(), the hour, minute and
            // second of the Date are always zero, and the view handed on is the DatePicker.
            date.clear();
            date.set(year, month, dayOfMonth);
            builder.mListener.onTimeSelect(date.getTime(), view);
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        if (builder.mStartDate != null) {
            mDialog.getDatePicker().setMinDate(builder.mStartDate.getTimeInMillis());
        }
        if (builder.mEndDate != null) {
            mDialog.getDatePicker().setMaxDate(builder.mEndDate.getTimeInMillis());
        }
        if (builder.mBackgroundColor != null) {
            mDialog.getDatePicker().setBackgroundColor(builder.mBackgroundColor);
        }
    }

    /**
     * Shows the picker.
     */
    public void show() {
        mDialog.show();
        Button submit = mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button cancel = mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (mBuilder.mSubmitColor != null) {
            submit.setTextColor(mBuilder.mSubmitColor);
        }
        if (mBuilder.mCancelColor != null) {
            cancel.setTextColor(mBuilder.mCancelColor);
        }
        if (mBuilder.mButtonTextSize > 0) {
            submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.mButtonTextSize);
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.mButtonTextSize);
        }
    }
}
