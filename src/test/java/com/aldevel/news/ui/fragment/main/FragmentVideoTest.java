/*
 * Robolectric tests that drive MainActivity's video tab against the BackendRule backend.
 * openVideoTab builds the activity, switches to the tab, waits for the list and records the first
 * item; playFirst taps that row and, when asked, first gives Robolectric's media player a
 * two-minute stream for its URL. The tests then check the list tip, the player's state and
 * controls, full-screen orientation, the reward ring for a logged-in user and the login and
 * offline paths for a guest. openVideoTab has to run before playFirst, because playFirst reads the
 * list and first fields that it fills.
 */
package com.aldevel.news.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.data.news.NewsItemBean;
import com.aldevel.news.player.PlaybackPositionStore;
import com.aldevel.news.ui.activity.MainActivity;
import com.aldevel.news.ui.activity.account.ChooseLoginActivity;
import com.aldevel.news.ui.base.recycleview.BaseRCAdapter;
import com.aldevel.news.ui.base.recycleview.RCWrapperAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FragmentVideoTest {

    /**
     * Used here through login and through its static tap and waitFor helpers, which the tests call
     * between UI steps.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Filled by openVideoTab and read by the test methods and playFirst; these stay null until
     * openVideoTab runs.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View page;
    private RecyclerView list;
    private NewsItemBean first;

    @Before
    public void setUp() {
        // A static setter, so its value can outlive a test; setting it here gives every test the
        // same starting value.
        PlaybackPositionStore.setMobilePlayAllowed(false);
        // By default the device has a connected Wi-Fi network; the guest test later drops it with
        // setNetwork(false).
        setNetwork(true);
    }

    @Test
    public void videoTab_listsVideos_tapPlaysInRow_leavingTabStopsIt() {
        openVideoTab();
        // The tip counts the items of the first page, and the backend's page size is 20.
        assertEquals("为您更新20条内容", ((TextView) page.findViewById(R.id.refresh_tips_text)).getText().toString());
        // Row 0 of the RecyclerView shows item 0 of the inner adapter, which openVideoTab stored
        // in first.
        assertEquals(first.title, ((TextView) list.getChildAt(0).findViewById(R.id.title_text)).getText().toString());

        ViewGroup frame = playFirst(true);
        // The player state is compared with the raw value the controller reports while the stream
        // plays.
        assertEquals(3, activity.getPlayerController().getPlayerState());
        // 120000 is the duration that playFirst registers in the MediaInfo, so the seek bar's
        // maximum is in milliseconds.
        assertEquals(120000, ((SeekBar) frame.findViewById(R.id.seek_bar)).getMax());
        assertEquals(first.title, ((TextView) frame.findViewById(R.id.controller_title_text)).getText().toString());

        // Leaving the tab removes the controls from the frame, so seek_bar is no longer found
        // there, and the player reports another state.
        BackendRule.tap(activity.findViewById(R.id.menu_bar_home_layout));
        assertNull(frame.findViewById(R.id.seek_bar));
        assertEquals(5, activity.getPlayerController().getPlayerState());
    }

    @Test
    public void fullScreenButton_turnsLandscape_backTurnsPortrait() {
        openVideoTab();
        ViewGroup frame = playFirst(true);

        BackendRule.tap(frame.findViewById(R.id.full_screen_image));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Switches the resources to landscape and delivers the configuration change, as a real
        // rotation would, before back is pressed.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Playback is expected to survive both the configuration change and the return to
        // portrait.
        assertEquals(3, activity.getPlayerController().getPlayerState());
    }

    @Test
    public void loggedIn_watchingFillsRing_creditsGold() {
        // The login happens before openVideoTab builds the activity, so the tab opens for a
        // logged-in user.
        backend.login("13800000000");
        openVideoTab();
        // The ring is the parent of the progress view, and its visibility is what separates a
        // logged-in user from a guest.
        View ring = (View) page.findViewById(R.id.red_packet_progress).getParent();
        assertEquals(View.VISIBLE, ring.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.take_red_packet_icon).getVisibility());

        playFirst(true);
        // The ring fills in per_secs (30 s) of playing and then asks for the reward.
        BackendRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The reward toast uses a custom view; its award_text holds the number of coins credited.
        assertEquals("10", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.award_text))
                .getText().toString());
        assertEquals("+10", ((TextView) page.findViewById(R.id.red_packet_gold_text)).getText().toString());
    }

    @Test
    public void guest_seesLoginButton_offlineRetryOnErrorToasts() {
        openVideoTab();
        // For a guest the ring is INVISIBLE rather than GONE, so it still keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, ((View) page.findViewById(R.id.red_packet_progress).getParent()).getVisibility());
        // getNextStartedActivity takes the intent that the tap started off Robolectric's queue.
        BackendRule.tap(page.findViewById(R.id.take_red_packet_icon));
        assertEquals(ChooseLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // playFirst(false) registers no media info for the URL, so playback cannot start and the
        // row shows its retry layout.
        ViewGroup frame = playFirst(false);
        View retry = frame.findViewById(R.id.retry_layout);
        assertTrue(retry.isShown());
        // The network is dropped only after the retry layout is shown, so the tap on retry is what
        // meets the missing connection.
        setNetwork(false);
        BackendRule.tap(retry);
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
    }

    /**
     * setup() takes the activity through create, start, resume and visible before the video tab is
     * tapped.
     */
    private void openVideoTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        BackendRule.tap(activity.findViewById(R.id.menu_bar_video_layout));
        page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentVideo).findFirst().get().getView();
        list = page.findViewById(R.id.recycler_view);
        // Waits for the network load, then continues once the wrapped adapter reports more than
        // one item.
        BackendRule.waitFor(() -> list.getAdapter().getItemCount() > 1);
        // The item beans live in the inner BaseRCAdapter, so the wrapper is unwrapped to read item
        // 0.
        first = (NewsItemBean) ((BaseRCAdapter) ((RCWrapperAdapter) list.getAdapter()).getInnerAdapter()).getItem(0);
    }

    /** Taps the first row; a playable video gets a 2-minute stream from Robolectric's player. */
    private ViewGroup playFirst(boolean playable) {
        if (playable) {
            // The media info must be registered before the click, because the player looks it up
            // by the data source when it is given the URL. Here 120000 is the duration and 100 the
            // preparation delay, both in milliseconds.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.video_url),
                    new ShadowMediaPlayer.MediaInfo(120000, 100));
        }
        View row = list.getChildAt(0);
        row.performClick();
        // Advancing the main looper by 500 ms runs the click handling and lets the 100 ms
        // preparation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return row.findViewById(R.id.video_frame);
    }

    private static void setNetwork(boolean wifi) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // true gives a CONNECTED Wi-Fi network info (subtype 0, available); false sets no active
        // network at all.
        shadowOf(manager).setActiveNetworkInfo(wifi ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
