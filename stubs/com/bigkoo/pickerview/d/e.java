// Stand-in for the picker library's date listener (not served): called once with the chosen date
// when the user confirms the picker.
package com.bigkoo.pickerview.d;

import android.view.View;

import java.util.Date;

public interface e {

    void a(Date date, View view);
}
