package com.aldevel.news;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;

import com.aldevel.news.manager.BannerManager;
import com.aldevel.news.ui.activity.AboutActivity;
import com.aldevel.news.ui.activity.AgreementActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new BackendServer(0);
        System.setProperty(ApiConfig.PORT_PROPERTY, String.valueOf(server.start()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void startUpLoadsTheBanners() throws InterruptedException {
        // The request runs off the main thread and answers through the main looper.
        for (int i = 0; i < 100 && BannerManager.getBannerInfo() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(BannerManager.getBannerInfo());
        assertFalse(BannerManager.getBannerInfo().b1.isEmpty());
    }

    @Test
    public void aCrashFinishesEveryScreenWithoutEndingTheJvm() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        assertSame(agreement, GlobalApplication.getLatestActivity());

        // Calling the handler directly stands for a crash without throwing on the test thread.
        // ShadowProcess then records the kill instead of stopping the JVM.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("crash"));

        assertTrue(about.isFinishing());
        assertTrue(agreement.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(ShadowLog.getLogsForTag("CrashHandler").get(0).msg.contains("IllegalStateException: crash"));
    }

    @Test
    public void finishActivityClosesOnlyScreensOfThatClass() {
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();

        GlobalApplication.finishActivity(AboutActivity.class);
        // The lifecycle is driven to destroy so the finished screen leaves the list that is
        // compared below.
        about.pause().stop().destroy();

        assertTrue(about.get().isFinishing());
        assertFalse(agreement.isFinishing());
        assertEquals(Collections.singletonList(agreement), GlobalApplication.getActivityList());
    }
}
