package com.aldevel.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * Starts the app as Android would, on a phone-sized screen: the backend stand-in on 127.0.0.1, then
 * the manifest's launcher activity (the application is created first), following each activity the
 * app starts and letting the main looper run in real time so the app's requests and callbacks come
 * through. For each screen it prints the visible texts and writes a PNG to screens.dir (target/screens).
 * Permission requests are answered as a user allowing them. Not a test (surefire doesn't pick it up):
 * run it with the README's Start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppSession {

    /** How long each screen is left to run before its picture is taken, in real (and looper) time. */
    private static final long SETTLE_MILLIS = Long.getLong("session.settle.millis", 3000);

    private static final String NATIVE_FAILURE = "Robolectric native runtime";

    public static void main(String[] args) throws IOException {
        setDefault("robolectric.usePreinstrumentedJars", "false");
        setDefault("robolectric.graphicsMode", "NATIVE");
        setDefault("screens.dir", "target/screens");
        BackendServer server = new BackendServer(Integer.getInteger(ApiConfig.PORT_PROPERTY, 0));
        System.setProperty(ApiConfig.PORT_PROPERTY, String.valueOf(server.start()));
        System.out.println("[session] backend stand-in on http://127.0.0.1:" + System.getProperty(ApiConfig.PORT_PROPERTY));

        Result result = JUnitCore.runClasses(AppSession.class);
        if (!result.wasSuccessful() && "NATIVE".equals(System.getProperty("robolectric.graphicsMode"))
                && result.getFailures().stream().anyMatch(f -> f.getTrace().contains(NATIVE_FAILURE))) {
            System.out.println("[session] native graphics can't load on this machine");
            System.setProperty("robolectric.graphicsMode", "LEGACY");
            result = JUnitCore.runClasses(AppSession.class);
        }
        for (Failure failure : result.getFailures()) {
            System.out.println("[session] failed: " + failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final boolean pictures = "NATIVE".equals(System.getProperty("robolectric.graphicsMode"));
    private int screens;
    private int toastsSeen;
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void run() throws Exception {
        if (!pictures) {
            System.out.println("[session] graphics mode " + System.getProperty("robolectric.graphicsMode")
                    + ": texts only, no PNGs");
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> current = null;
        while (intent != null) {
            ActivityController<? extends Activity> next = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            // As Android orders it: the leaving activity pauses, the new one comes up, then the
            // leaving one stops (and is destroyed when it has finished).
            if (current != null && !current.get().isDestroyed()) {
                current.pause();
            }
            next.setup();
            if (current != null && !current.get().isDestroyed()) {
                current.stop();
                if (current.get().isFinishing()) {
                    current.destroy();
                }
            }
            current = next;
            intent = settle(current.get());
        }
    }

    /**
     * Lets the main looper run in step with real time until the screen has had SETTLE_MILLIS or
     * the app starts another activity, answering permission requests on the way; then shows the
     * screen and returns the started intent, if any.
     */
    private Intent settle(Activity activity) throws Exception {
        long start = System.currentTimeMillis();
        long last = start;
        Intent started = null;
        while (started == null && last - start < SETTLE_MILLIS) {
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            allowRequestedPermissions(activity);
            started = ownActivity(shadowOf(app).getNextStartedActivity());
        }
        show(activity);
        return started;
    }

    /** The intent with its activity of this app filled in, or null: other apps aren't run here. */
    private Intent ownActivity(Intent intent) {
        if (intent == null || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return null;
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            System.out.println("[session] not in this app, not followed: " + intent);
            return null;
        }
        return new Intent(intent).setClassName(app, info.activityInfo.name);
    }

    private void allowRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            System.out.println("[session] allowed " + String.join(", ", request.requestedPermissions));
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    /** Prints the visible texts of every window of the app, topmost last, and writes their picture. */
    private void show(Activity activity) throws IOException {
        screens++;
        String name = String.format("%02d-%s", screens, activity.getClass().getSimpleName());
        System.out.println("[screen " + name + "]");
        List<View> windows = new ArrayList<>();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.isShown()) {
                windows.add(window);
            }
        }
        for (View window : windows) {
            if (window != activity.getWindow().getDecorView()) {
                System.out.println("  [window " + window.getClass().getSimpleName() + "]");
            }
            printTexts(window);
        }
        printToasts();
        if (!pictures) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // A first frame starts the views' own transitions (e.g. the images' fade-in); the second
        // is taken once they have run.
        draw(windows, new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        draw(windows, new Canvas(bitmap));
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file.getPath());
    }

    private static void draw(List<View> windows, Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        for (View window : windows) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
    }

    /** The texts of the TextViews on screen, and the page titles a tab strip shows for a ViewPager. */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().trim().replace("\n", " / "));
            }
        }
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            PagerAdapter adapter = ((ViewPager) view).getAdapter();
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                titles.add((i == ((ViewPager) view).getCurrentItem() ? "*" : "") + title);
            }
            if (!titles.isEmpty() && adapter.getPageTitle(0) != null) {
                System.out.println("  [tabs] " + String.join(" | ", titles));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private void printToasts() {
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }
}
