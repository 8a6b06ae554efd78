package com.aldevel.news.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.ui.activity.MainActivity;
import com.aldevel.news.util.FilePathUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void newerVersionIsDownloadedAndOfferedThenCheckedBeforeInstalling() {
        // The installed build is versionCode 1.
        backend.server.setUpgradeVersion(2);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // waitFor idles the main looper for up to 5 s, long enough for the version check and the
        // download to finish before the dialog appears.
        BackendRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复已知问题\n提升阅读体验\n",
                ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        File apk = new File(FilePathUtils.getNewsDownloadDir(), "news_2.apk");
        assertTrue(apk.exists());

        // Installing from here first needs the unknown-sources permission; the dialog waits.
        BackendRule.tap(dialog.findViewById(R.id.ok_text));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertTrue(dialog.isShowing());

        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        // receiveResult delivers the settings screen's RESULT_OK to the activity, and only after
        // the line above enables package installs.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);

        assertFalse(dialog.isShowing());
        // The stand-in's download is no package of this app's signer: deleted, not installed.
        assertFalse(apk.exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void sameVersionOffersNothing() {
        backend.server.setUpgradeVersion(1);
        Robolectric.setupActivity(MainActivity.class);

        // No dialog is expected here, so waitFor runs its full 5 s. This gives the version check
        // time to answer before the assertions below.
        BackendRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, new File(FilePathUtils.getNewsDownloadDir()).list().length);
    }
}
