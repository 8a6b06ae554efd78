/*
 * Drives the video player inside a real MainActivity under Robolectric. setUp starts a local
 * BackendServer, disallows mobile playback, reports Wi-Fi and attaches an empty frame to play
 * into. Each test registers a media file with ShadowMediaPlayer, starts playback through
 * PlayerController.playWithContext, advances the paused main looper with idle and taps cover
 * views. It then checks both view visibility and the number getPlayerState returns. Taps sleep in
 * real time first, because the click filter reads the wall clock and idling does not move it.
 */
package com.aldevel.news.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aldevel.news.ApiConfig;
import com.aldevel.news.R;
import com.aldevel.news.ui.activity.MainActivity;
import com.kk.taurus.playerbase.entity.DataSource;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PlayerControllerTest {

    private BackendServer server;
    private MainActivity activity;
    private PlayerController controller;
    private FrameLayout videoFrame;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets start() take any free port. The number it returns is stored under
        // ApiConfig.PORT_PROPERTY before the activity is built.
        server = new BackendServer(0);
        System.setProperty(ApiConfig.PORT_PROPERTY, String.valueOf(server.start()));
        // Every test starts with no mobile consent and on Wi-Fi; the mobile test changes only the
        // network, so its consent prompt comes from this reset flag.
        PlaybackPositionStore.setMobilePlayAllowed(false);
        setNetwork(ConnectivityManager.TYPE_WIFI);

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        controller = activity.getPlayerController();
        // Stands for a video row's video_frame.
        videoFrame = new FrameLayout(activity);
        activity.addContentView(videoFrame,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pausesAndResumesFromControllerCover() {
        String url = playable("http://127.0.0.1/video/pause.mp4");
        PlayerController.playWithContext(activity, videoFrame, videoItem(url));
        // 1500 ms covers the 100 ms preparation delay that playable registers, plus the start of
        // playback.
        idle(1500);

        tap(videoFrame.findViewById(R.id.player_playing_image));
        idle(500);
        // 4 is the state this flow expects after the pause tap, and 3 the state after resuming.
        assertEquals(4, controller.getPlayerState());
        assertEquals(View.VISIBLE, videoFrame.findViewById(R.id.player_paused_image).getVisibility());
        assertEquals(View.INVISIBLE,
                videoFrame.findViewById(R.id.player_playing_image).getVisibility());

        tap(videoFrame.findViewById(R.id.player_paused_image));
        idle(500);
        assertEquals(3, controller.getPlayerState());
        assertEquals(View.VISIBLE, videoFrame.findViewById(R.id.player_playing_image).getVisibility());
    }

    @Test
    public void draggedThumbStaysWhileTheVideoPlays_releaseSeeksThere() {
        String url = playable("http://127.0.0.1/video/drag.mp4");
        PlayerController.playWithContext(activity, videoFrame, videoItem(url));
        idle(1500);

        SeekBar seekBar = videoFrame.findViewById(R.id.seek_bar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // Starting a touch before setProgress marks the bar as dragged. The 3 s of playback that
        // follow must then leave the thumb at 40000 instead of pulling it back to the play
        // position.
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(40000);
        idle(3000);
        assertEquals(40000, seekBar.getProgress());

        listener.onStopTrackingTouch(seekBar);
        idle(1500);
        // After release the player seeks to 40000 ms and keeps playing, so progress can only be at
        // that point or past it.
        assertTrue(seekBar.getProgress() >= 40000);
    }

    @Test
    public void completionShowsCompleteCoverAndReplayPlaysAgain() {
        String url = playable("http://127.0.0.1/video/complete.mp4");
        PlayerController.playWithContext(activity, videoFrame, videoItem(url));
        // 62000 ms runs past the 60000 ms length that playable registered, so completion has
        // fired.
        idle(62000);

        View replay = videoFrame.findViewById(R.id.complete_root_view);
        assertTrue(replay.isShown());
        // MainActivity stops the player on completion.
        assertEquals(5, controller.getPlayerState());
        // Turning the phone while the prompt shows swaps in the landscape replay text.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(landscape);
        assertTrue(videoFrame.findViewById(R.id.landscape_replay_text).isShown());
        assertFalse(videoFrame.findViewById(R.id.portrait_replay_text).isShown());

        tap(replay);
        idle(1500);
        assertFalse(replay.isShown());
        assertEquals(3, controller.getPlayerState());
    }

    @Test
    public void unplayableSourceShowsErrorCoverAndRetryPlays() {
        // No MediaInfo is registered for this url yet, so Robolectric's MediaPlayer cannot play it
        // and the error cover appears.
        String url = "http://127.0.0.1/video/broken.mp4";
        PlayerController.playWithContext(activity, videoFrame, videoItem(url));
        idle(500);

        View retry = videoFrame.findViewById(R.id.retry_layout);
        assertTrue(retry.isShown());
        assertEquals("视频播放出错了",
                ((TextView) videoFrame.findViewById(R.id.error_tips_text)).getText().toString());
        assertFalse(controller.getPlayerState() == 3);

        // Registering the same url only now lets the retry tap succeed where the first attempt
        // failed.
        playable(url);
        tap(retry);
        idle(1500);
        assertFalse(retry.isShown());
        assertEquals(3, controller.getPlayerState());
    }

    @Test
    public void mobileNetworkWaitsForConsentThenPlays() {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        String url = playable("http://127.0.0.1/video/mobile.mp4");
        PlayerController.playWithContext(activity, videoFrame, videoItem(url));
        idle(1500);

        View retry = videoFrame.findViewById(R.id.retry_layout);
        assertTrue(retry.isShown());
        assertEquals("继续播放",
                ((TextView) videoFrame.findViewById(R.id.retry_text)).getText().toString());
        // The state stays 0 while the consent prompt shows; tapping the prompt both starts
        // playback and stores the consent, which is checked below.
        assertEquals(0, controller.getPlayerState());

        tap(retry);
        idle(1500);
        assertFalse(retry.isShown());
        assertEquals(3, controller.getPlayerState());
        assertTrue(PlaybackPositionStore.isMobilePlayAllowed());
    }

    /**
     * Builds the source as VideoListRCAdapter does for a tapped row.
     */
    private static DataSource videoItem(String url) {
        // The "01:00" duration agrees with the 60000 ms file that playable registers; coverUrl is
        // left empty.
        DataSource dataSource = new DataSource(url);
        HashMap<String, String> extra = new HashMap<>();
        extra.put("coverUrl", "");
        extra.put("duration", "01:00");
        extra.put("videoId", "v1");
        dataSource.setExtra(extra);
        dataSource.setTitle("A video");
        return dataSource;
    }

    /**
     * Gives Robolectric's MediaPlayer a 60 s video behind the url, ready 100 ms after prepare.
     */
    private static String playable(String url) {
        // Returns its argument, so a test can register the url and use it in one expression. A
        // later call for a url that failed, as in the retry test, makes it playable from then on.
        ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new ShadowMediaPlayer.MediaInfo(60000, 100));
        return url;
    }

    private static void setNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the network type, subtype 0, available and
        // connected. Only the type differs between Wi-Fi and mobile.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * ClickUtils drops a tap that comes within 400 ms, by the wall clock, of the last one it took.
     */
    private static void tap(View view) {
        try {
            // 450 ms of real sleep keeps each tap more than 400 ms after the previous one, since
            // idling the looper does not advance the wall clock.
            Thread.sleep(450);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    private static void idle(long millis) {
        // Runs every main-looper task that falls due within this span of Robolectric's clock; this
        // is how preparation, playback progress and completion advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
