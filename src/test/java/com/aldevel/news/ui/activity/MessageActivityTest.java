package com.aldevel.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldevel.news.ApiConfig;
import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.api.ApiHub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;

/** Messages from the Me tab, and the loading / failed / empty states with retry on that screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        backend.login("13800000007");
    }

    private static MessageActivity openFromMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.tap(main.findViewById(R.id.menu_bar_me_layout));
        BackendRule.tap(main.findViewById(R.id.message_layout));
        return BackendRule.next(MessageActivity.class);
    }

    private static String rowTitle(MessageActivity messages, int row) {
        RecyclerView list = messages.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((MessageActivity.RCAdapter.RCViewHolder) list.findViewHolderForAdapterPosition(row)).titleText.getText().toString();
    }

    @Test
    public void meMessages_listsTheUsersNotices() {
        // signing in is one thing that leaves a notice
        AtomicBoolean signed = new AtomicBoolean();
        ApiHub.api.signIn(null, data -> signed.set(data.check()));
        BackendRule.waitFor(signed::get);

        MessageActivity messages = openFromMeTab();
        BackendRule.waitFor(() -> messages.mRecyclerView.getAdapter().getItemCount() > 0);

        assertEquals("消息", messages.mTitleTextView.getText().toString());
        assertEquals(1, messages.mRecyclerView.getAdapter().getItemCount());
        assertEquals("签到成功", rowTitle(messages, 0));
    }

    @Test
    public void failedLoadRetries_offlineRetryShowsToast_emptyListShowsNoData() throws IOException {
        String port = System.getProperty(ApiConfig.PORT_PROPERTY);
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ApiConfig.PORT_PROPERTY, String.valueOf(closed.getLocalPort()));
        }
        MessageActivity messages = Robolectric.setupActivity(MessageActivity.class);
        View failed = messages.findViewById(R.id.failed_view);
        BackendRule.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        BackendRule.tap(messages.findViewById(R.id.failed_click_view));
        assertEquals("网络未连接，请检查网络设置后重试！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, failed.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        System.setProperty(ApiConfig.PORT_PROPERTY, port);
        BackendRule.tap(messages.findViewById(R.id.failed_click_view));
        View noData = messages.findViewById(R.id.no_data_view);
        BackendRule.waitFor(() -> noData.getVisibility() == View.VISIBLE);

        assertEquals(View.INVISIBLE, failed.getVisibility());
        assertEquals(View.INVISIBLE, messages.findViewById(R.id.loading_view).getVisibility());
        assertEquals(0, messages.mRecyclerView.getAdapter().getItemCount());
    }
}
