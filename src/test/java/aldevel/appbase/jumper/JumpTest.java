/*
 * Checks that a Jumper interface turned into a proxy by JumperInvocationHandler builds intents
 * from its annotations. @TargetActivity sets the component, and each @Extra names an argument's
 * extra. Starting from an activity adds no NEW_TASK flag, starting from the application adds it,
 * and startForResult carries the request code.
 */
package aldevel.appbase.jumper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JumpTest {

    public static class WalletActivity extends Activity {
    }

    interface Jumper {
        @TargetActivity(WalletActivity.class)
        Jump toWallet(@Extra("index") int tab, @Extra("news_id") String newsId, @Extra("web_title") String title);
    }

    private final Jumper jumper = (Jumper) Proxy.newProxyInstance(Jumper.class.getClassLoader(),
            new Class[] { Jumper.class }, new JumperInvocationHandler(null));

    @Test
    public void startOpensTargetActivityWithExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        jumper.toWallet(2, "n1", null).start(activity);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("index", 0));
        assertEquals("n1", intent.getStringExtra("news_id"));
        // A null String argument adds no extra at all, so hasExtra is false instead of the extra
        // holding null.
        assertFalse(intent.hasExtra("web_title"));
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        Application app = RuntimeEnvironment.getApplication();
        // An Application context has no task of its own, so NEW_TASK must be set for this start to
        // work.
        jumper.toWallet(1, null, null).start(app);
        intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void startForResultPassesRequestCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        jumper.toWallet(3, null, null).startForResult(activity, 1004);

        // The request code 1004 must reach startActivityForResult unchanged.
        assertEquals(1004, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
