package com.aldevel.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.aldevel.news.api.ApiHub;
import com.aldevel.news.manager.UserManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import aldevel.appbase.AppGlobals;
import backend.BackendServer;

/**
 * Starts the backend stand-in on a free port of 127.0.0.1 for one test, points ApiConfig at it, and
 * logs the user out afterwards (UserManager keeps its user in a static field).
 */
public class BackendRule extends ExternalResource {

    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new BackendServer(0);
        System.setProperty(ApiConfig.PORT_PROPERTY, String.valueOf(server.start()));
    }

    @Override
    protected void after() {
        // The event bus outlives the test: screens left open must not take a later test's events.
        for (Activity activity : GlobalApplication.getActivityList()) {
            AppGlobals.eventBus.unregister(activity);
            if (activity instanceof FragmentActivity) {
                unregister(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
            }
        }
        if (UserManager.isLoggedIn()) {
            UserManager.logout();
        }
        server.stop();
        System.clearProperty(ApiConfig.PORT_PROPERTY);
    }

    private static void unregister(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            AppGlobals.eventBus.unregister(fragment);
            if (fragment.isAdded()) {
                unregister(fragment.getChildFragmentManager().getFragments());
            }
        }
    }

    /** Logs in as the app does after SendCodeActivity: a code sent to the phone, then login with it. */
    public void login(String phone) {
        AtomicBoolean sent = new AtomicBoolean();
        ApiHub.api.sendVerifyCode(phone, 1, null, data -> sent.set(true));
        waitFor(sent::get);
        AtomicBoolean done = new AtomicBoolean();
        ApiHub.api.login(phone, server.verifyCode(phone, 1), null, data -> {
            UserManager.login(data.data);
            done.set(true);
        });
        waitFor(done::get);
        assertTrue(UserManager.isLoggedIn());
    }

    /** Idles the main looper until done holds or 5 s have passed; requests answer from OkHttp's threads. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps a view as a user does; ClickUtils drops a tap within 400 ms (wall clock) of the last one. */
    public static void tap(View view) {
        try {
            Thread.sleep(410);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The activity the app started last, which must be a cls, built from its intent and shown. */
    public static <T extends Activity> T follow(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
