/*
 * Tests the birthday row of PerfectInformationActivity for a logged-in user. They check the age
 * shown after a date is picked, the saved value, and the date the picker opens on along with its
 * range. openBirthdayPicker taps the row, runs the looper and returns the dialog it shows.
 */
package com.aldevel.news.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.aldevel.news.BackendRule;
import com.aldevel.news.manager.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PerfectInformationActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        // Each test needs a session, because the birthday is saved through a user-info update.
        backend.login("13800000000");
    }

    /**
     * Idling the looper lets the click show the dialog; the cast fails if anything other than a
     * DatePickerDialog appears.
     */
    private static DatePickerDialog openBirthdayPicker(PerfectInformationActivity activity) {
        activity.mAgeView.performClick();
        ShadowLooper.idleMainLooper();
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void choosingBirthday_showsAgeAndSavesIt() {
        PerfectInformationActivity activity = Robolectric.setupActivity(PerfectInformationActivity.class);
        DatePickerDialog dialog = openBirthdayPicker(activity);

        dialog.getDatePicker().updateDate(1990, Calendar.MAY, 6);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The age is the year difference only, for example current year minus 1990, whether or not
        // May 6 has passed this year.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
        assertEquals(age + "岁", activity.mAgeTextView.getText().toString());
        // Stored locally only once the server has accepted update-user-info.
        BackendRule.waitFor(() -> "1990-05-06".equals(UserManager.getUserInfo().birthday));
        // Stored as a zero-padded yyyy-MM-dd string.
        assertEquals("1990-05-06", UserManager.getUserInfo().birthday);
    }

    @Test
    public void birthdayPicker_opensAtStoredBirthdayWithinRange() {
        // Stored before the activity is built, so the picker opens on that date and not on a
        // default.
        UserManager.setBirthday("1990-12-25");
        PerfectInformationActivity activity = Robolectric.setupActivity(PerfectInformationActivity.class);

        DatePicker picker = openBirthdayPicker(activity).getDatePicker();

        assertEquals(1990, picker.getYear());
        assertEquals(Calendar.DECEMBER, picker.getMonth());
        assertEquals(25, picker.getDayOfMonth());
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(picker.getMinDate());
        // The earliest selectable year is 1960.
        assertEquals(1960, min.get(Calendar.YEAR));
        // Future dates cannot be picked.
        assertTrue(picker.getMaxDate() <= System.currentTimeMillis());
    }
}
