/*
 * Each test asks ApiHub.jumper for a navigation and starts it on the application. open then takes
 * Robolectric's next started intent, checks its target class and builds that activity with the
 * same intent. The message test signs in first so the list has a row, and firstRow lays the list
 * out by hand before reading it.
 */
package com.aldevel.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.api.ApiHub;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import aldevel.appbase.net.ResponseData;

/**
 * Screens that ActivityJumper opens and no other test reaches, each started through jumper against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JumperScreensTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void moneySecretsShowsItsTitle() {
        ApiHub.jumper.toMoneySecrets().start(app);
        MoneySecretsActivity activity = open(MoneySecretsActivity.class);

        assertEquals("赚钱秘笈", activity.mTitleTextView.getText().toString());
    }

    @Test
    public void messageListsTheUsersMessages() {
        backend.login("13800000001");
        AtomicReference<ResponseData> signed = new AtomicReference<>();
        // Signing in through the API first gives the message screen a sign-in entry to show in its
        // first row.
        ApiHub.api.signIn(null, signed::set);
        BackendRule.waitFor(() -> signed.get() != null);
        assertTrue(signed.get().check());

        ApiHub.jumper.toMessage().start(app);
        MessageActivity activity = open(MessageActivity.class);
        View row = firstRow(activity.mRecyclerView);

        assertEquals("签到成功", text(row, R.id.title_text));
        // The content starts with a one-day streak because this account signs in only once.
        assertTrue(text(row, R.id.content_text).startsWith("连续签到1天"));
    }

    private <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Building the activity from the started intent keeps any extras jumper put on it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View firstRow(RecyclerView recyclerView) {
        BackendRule.waitFor(() -> {
            // Each poll measures the list and lays it out at 480 by 800, so rows the adapter has
            // bound become child views that can be counted.
            recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            recyclerView.layout(0, 0, 480, 800);
            return recyclerView.getChildCount() > 0;
        });
        // Repeated after the wait, so a list that never fills fails here rather than at
        // getChildAt.
        assertTrue(recyclerView.getChildCount() > 0);
        return recyclerView.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
