package com.aldevel.news.util.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

    @Test
    public void loginWithoutWeChatInstalledShowsNotInstalled() {
        // WeChatShare.init has run at start-up; WeChat is not installed here.
        WeChatShare.login();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
