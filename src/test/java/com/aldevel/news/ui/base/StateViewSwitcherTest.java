/*
 * Logs a user in on the BackendRule server, then points ApiConfig at a port with no listener
 * before opening MessageActivity, so the first load fails and the failed view and a toast appear.
 * Once the real port is restored, tapping the retry view reloads and ends in the empty state, with
 * the loading and failed views hidden and no rows.
 */
package com.aldevel.news.ui.base;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldevel.news.ApiConfig;
import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.ui.activity.MessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * The loading / failed / empty states with retry, on the messages screen (the offline retry toast is
 * tested with the home channels).
 */
@RunWith(RobolectricTestRunner.class)
public class StateViewSwitcherTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void failedLoadShowsRetry_retryEndsInTheEmptyState() throws IOException {
        backend.login("13800000007");
        // The real port is kept so it can be restored before the retry.
        String port = System.getProperty(ApiConfig.PORT_PROPERTY);
        // A ServerSocket on port 0 gets a free port from the system. Closing it when the try block
        // ends leaves a port with nothing listening, so requests to it fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ApiConfig.PORT_PROPERTY, String.valueOf(closed.getLocalPort()));
        }
        MessageActivity messages = Robolectric.setupActivity(MessageActivity.class);
        View failed = messages.findViewById(R.id.failed_view);
        BackendRule.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        // The failed load also raises the toast checked here.
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());

        System.setProperty(ApiConfig.PORT_PROPERTY, port);
        BackendRule.tap(messages.findViewById(R.id.failed_click_view));
        View noData = messages.findViewById(R.id.no_data_view);
        BackendRule.waitFor(() -> noData.getVisibility() == View.VISIBLE);

        assertEquals(View.INVISIBLE, failed.getVisibility());
        assertEquals(View.INVISIBLE, messages.findViewById(R.id.loading_view).getVisibility());
        // The test account has no messages on the server, so the adapter holds zero items.
        assertEquals(0, ((RecyclerView) messages.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
