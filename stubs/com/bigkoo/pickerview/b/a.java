// Stand-in for the picker library's date picker builder (not served): collects the range, start date,
// colours and sizes, and builds a PickerDialog around android.widget.DatePicker.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.d.e;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public final class a {

    final Context mContext;
    final e mListener;
    Integer mSubmitColor;
    Integer mCancelColor;
    Integer mBackgroundColor;
    int mButtonTextSize;
    Calendar mStartDate;
    Calendar mEndDate;
    Calendar mSelectedDate;

    public a(Context context, e listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Text colour of the confirm button.
     */
    public a a(int color) {
        mSubmitColor = color;
        return this;
    }

    /**
     * Text colour of the cancel button.
     */
    public a b(int color) {
        mCancelColor = color;
        return this;
    }

    /**
     * Background colour of the picker.
     */
    public a c(int color) {
        mBackgroundColor = color;
        return this;
    }

    /**
     * Text size of the confirm and cancel buttons, in sp.
     */
    public a d(int size) {
        mButtonTextSize = size;
        return this;
    }

    /**
     * Text size of the title, in sp; the dialog shows no title, so it takes none.
     */
    public a e(int size) {
        return this;
    }

    /**
     * The earliest and latest dates that can be chosen.
     */
    public a a(Calendar startDate, Calendar endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
        return this;
    }

    /**
     * The date the picker starts at.
     */
    public a a(Calendar selectedDate) {
        mSelectedDate = selectedDate;
        return this;
    }

    public a a(WheelView.DividerType dividerType) {
        return this;
    }

    public PickerDialog a() {
        return new PickerDialog(this);
    }
}
