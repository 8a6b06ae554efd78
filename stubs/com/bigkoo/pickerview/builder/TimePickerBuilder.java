// Stand-in for the picker library's date picker builder (not served): collects the range, start date,
// colours and sizes, and builds a TimePickerView around android.widget.DatePicker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public final class TimePickerBuilder {

    // Read by TimePickerView.
    public final Context mContext;
    public final OnTimeSelectListener mListener;
    public Integer mSubmitColor;
    public Integer mCancelColor;
    public Integer mBackgroundColor;
    public int mButtonTextSize;
    public Calendar mStartDate;
    public Calendar mEndDate;
    public Calendar mSelectedDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Text colour of the confirm button.
     */
    public TimePickerBuilder setSubmitColor(int color) {
        mSubmitColor = color;
        return this;
    }

    /**
     * Text colour of the cancel button.
     */
    public TimePickerBuilder setCancelColor(int color) {
        mCancelColor = color;
        return this;
    }

    /**
     * Background colour of the picker.
     */
    public TimePickerBuilder setBgColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    /**
     * Text size of the confirm and cancel buttons, in sp.
     */
    public TimePickerBuilder setSubCalSize(int size) {
        mButtonTextSize = size;
        return this;
    }

    /**
     * Text size of the title, in sp; the dialog shows no title, so it takes none.
     */
    public TimePickerBuilder setTitleSize(int size) {
        return this;
    }

    /**
     * The earliest and latest dates that can be chosen.
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
        return this;
    }

    /**
     * The date the picker starts at.
     */
    public TimePickerBuilder setDate(Calendar selectedDate) {
        mSelectedDate = selectedDate;
        return this;
    }

    public TimePickerBuilder setDividerType(WheelView.DividerType dividerType) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
