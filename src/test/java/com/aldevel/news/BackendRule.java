package com.aldevel.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.aldevel.news.api.ApiHub;
import com.aldevel.news.manager.UserManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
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
        // ClickUtils keeps the last tap's wall-clock time across tests: a test's first tap must not
        // come within 400 ms of the last test's.
        Thread.sleep(450);
        server = new BackendServer(0);
        System.setProperty(ApiConfig.PORT_PROPERTY, String.valueOf(server.start()));
    }

    @Override
    protected void after() {
        // ButterKnife turns its clicks back on with a post to the main looper: let it run before the next test.
        ShadowLooper.idleMainLooper();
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

    /** The window last added over the activity (a shown PopupWindow's view), or null. */
    public static View latestPopup(Activity activity) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        View last = views.isEmpty() ? null : views.get(views.size() - 1);
        return last == activity.getWindow().getDecorView() ? null : last;
    }

    /** Starts the manifest's launcher activity with its launch intent, as the home screen does. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Answers the system's permission dialog for the activity's last request, as the user would. */
    public static void answerPermissions(Activity activity, boolean allow) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ShadowLooper.idleMainLooper();
    }

    /** Opens the activity the app started last, with its intent, as Android would; it must be a cls. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps a view the way a user does: ClickUtils drops a tap within 400 ms (wall clock) of the last. */
    public static void tap(View view) {
        try {
            Thread.sleep(450);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A friend opens the logged-in user's share link for a channel, leaves a phone number there and then logs in
     * the app with it: the server pays the inviter (cash, a lucky-draw ticket for qq / saoma).
     */
    public void inviteFriend(String channel, String friendPhone) {
        try {
            HttpURLConnection page = (HttpURLConnection) new URL(ApiConfig.getBaseUrl() + "/share").openConnection();
            page.setDoOutput(true);
            page.getOutputStream().write(("user_id=" + UserManager.getUserId() + "&channel=" + channel
                    + "&phone=" + friendPhone).getBytes(StandardCharsets.UTF_8));
            assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains(friendPhone));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        AtomicBoolean sent = new AtomicBoolean();
        ApiHub.api.sendVerifyCode(friendPhone, 1, null, data -> sent.set(true));
        waitFor(sent::get);
        AtomicBoolean done = new AtomicBoolean();
        ApiHub.api.login(friendPhone, server.verifyCode(friendPhone, 1), null, data -> done.set(data.check()));
        waitFor(done::get);
        assertTrue(done.get());
    }
}
