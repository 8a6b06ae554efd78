/*
 * Tests the settings screen for a user logged in before each test. They cover the cache size shown
 * and cleared, the change-password entry, rating through an app-market intent, the toast when no
 * market handles that intent, and cancelling logout. Confirmation dialogs are driven through
 * confirm.
 */
package com.aldevel.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.ui.activity.account.ModifyPasswordActivity;
import com.aldevel.news.util.FilePathUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        backend.login("13800000006");
    }

    /**
     * Taps the row, presses the given button on the newest AlertDialog, then idles the main looper
     * so the dialog's result is applied before the caller checks it.
     */
    private static void confirm(View row, int button) {
        BackendRule.tap(row);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void clearCacheChangePasswordAndRate() throws IOException {
        // A file of 3 × 1024 bytes under the storage root's cache folder gives a known size, shown
        // as 3.00KB.
        File cached = new File(FilePathUtils.getStorageRoot(), "cache/page.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("3.00KB", settings.mCacheTextView.getText().toString());

        confirm(settings.mCacheLayout, AlertDialog.BUTTON_POSITIVE);
        // Once confirmed, the size reads 0K and the file is gone from disk.
        assertEquals("0K", settings.mCacheTextView.getText().toString());
        assertFalse(cached.exists());

        BackendRule.tap(settings.mModifyPasswordView);
        ModifyPasswordActivity modify = BackendRule.next(ModifyPasswordActivity.class);
        BackendRule.tap(modify.findViewById(R.id.code_button));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        BackendRule.tap(settings.mScoreLayout);
        // Without activity checks, Robolectric records the started intent, and its data must be
        // the market details URI for this package.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.aldevel.news"), market.getData());
    }

    @Test
    public void noMarketShowsToast_cancelKeepsTheUser() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // With checkActivities(true), starting an intent that no activity resolves throws
        // ActivityNotFoundException. That is how the no-market toast is reached.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        BackendRule.tap(settings.mScoreLayout);
        assertEquals("您的手机没有安装应用市场", ShadowToast.getTextOfLatestToast());

        // Pressing the negative button on the logout dialog leaves the user logged in and the
        // screen open.
        confirm(settings.mLogoutButton, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(UserManager.isLoggedIn());
        assertFalse(settings.isFinishing());
    }
}
