// Stand-in for the picker library's date listener (not served): called once with the chosen date
// when the user confirms the picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View view);
}
