/*
 * Reaches the about and agreement screens by tapping settings rows and checks the version shown.
 * It covers both outcomes of the customer-service row. When a package with the QQ name is
 * registered in Robolectric's package manager, the row starts a VIEW intent on the mqqwpa scheme.
 * Without it, a toast appears and nothing starts.
 */
package com.aldevel.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.aldevel.news.BackendRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** About and agreement, as reached from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private static AboutActivity openAbout() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        BackendRule.tap(settings.mAboutView);
        return BackendRule.next(AboutActivity.class);
    }

    @Test
    public void aboutShowsVersionAndOpensQqChat_agreementShowsItsText() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registers a package under that name so Robolectric's package manager reports it as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        AboutActivity about = openAbout();
        assertEquals("v1.0", about.mVersionTextView.getText().toString());

        BackendRule.tap(about.mServiewLayout);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa", chat.getData().getScheme());

        // openAbout keeps its settings screen in a local, so a second one is set up to reach the
        // agreement row.
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        BackendRule.tap(settings.mAgreementLayout);
        AgreementActivity agreement = BackendRule.next(AgreementActivity.class);
        assertEquals("用户隐私协议", agreement.mTitleTextView.getText().toString());
    }

    @Test
    public void customerServiceWithoutQq_showsToast() {
        AboutActivity about = openAbout();

        BackendRule.tap(about.mServiewLayout);

        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes what it returns, so null here means the tap started no
        // activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
