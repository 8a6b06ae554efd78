package com.aldevel.news.ui.fragment.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.ui.activity.MainActivity;
import com.aldevel.news.ui.activity.WebViewActivity;
import com.aldevel.news.view.redpacket.RedPacketProgress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Explore3Test {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void explore() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        backend.login("13800000000");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.waitFor(() -> false);
        Thread.sleep(450);
        a.findViewById(R.id.menu_bar_video_layout).performClick();
        BackendRule.waitFor(() -> false);
        ExploreTest.dump(a.findViewById(R.id.main_frame_layout), "");
        RecyclerView rv = null;
        rv = findShownRecycler(a.findViewById(R.id.main_frame_layout));
        System.out.println("rv " + rv + " items " + rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        System.out.println("row " + row);
        // find url
        com.aldevel.news.data.news.NewsItemBean b = (com.aldevel.news.data.news.NewsItemBean) ((com.aldevel.news.ui.base.recycleview.BaseRCAdapter) ((com.aldevel.news.ui.base.recycleview.RCWrapperAdapter) rv.getAdapter()).getInnerAdapter()).getItem(0);
        System.out.println("url " + b.video_url);
        ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(b.video_url), new ShadowMediaPlayer.MediaInfo(120000, 100));
        a.getPlayerController().addPlayerListener((code, bundle) -> System.out.println(android.os.SystemClock.uptimeMillis() + " EVENT " + code + " " + bundle + " state " + a.getPlayerController().getPlayerState()));
        ((RedPacketProgress) a.findViewById(R.id.red_packet_progress)).getClass(); a.getPlayerController().addErrorListener((code, bundle) -> System.out.println("ERROR " + code));
        row.performClick();
        for (int k = 0; k < 30; k++) { Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS); System.out.println(android.os.SystemClock.uptimeMillis() + " t state " + a.getPlayerController().getPlayerState()); }
        RedPacketProgress p = a.findViewById(R.id.red_packet_progress);
        System.out.println("state " + a.getPlayerController().getPlayerState() + " progress " + p.getProgress());
        for (int k = 0; k < 7; k++) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
            System.out.println("state " + a.getPlayerController().getPlayerState() + " progress " + p.getProgress());
        }
        BackendRule.waitFor(() -> false);
        System.out.println("toast " + ShadowToast.getLatestToast() + " gold " + ((android.widget.TextView) a.findViewById(R.id.red_packet_gold_text)).getText());
    }

    static RecyclerView findShownRecycler(View v) {
        if (v instanceof RecyclerView && v.isShown() && v.getId() == R.id.recycler_view) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) { RecyclerView r = findShownRecycler(((android.view.ViewGroup) v).getChildAt(i)); if (r != null) return r; }
        return null;
    }
}
