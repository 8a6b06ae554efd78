package com.aldevel.news.ui.fragment.main;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.ui.activity.MainActivity;
import com.aldevel.news.ui.activity.details.NewsDetailsActivity;
import com.aldevel.news.view.redpacket.RedPacketProgress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Explore2Test {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void explore() {
        backend.login("13800000000");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.support.v7.widget.RecyclerView rv = a.findViewById(R.id.recycler_view);
        BackendRule.waitFor(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        android.content.Intent i = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        NewsDetailsActivity d = Robolectric.buildActivity(NewsDetailsActivity.class, i).setup().get();
        BackendRule.waitFor(() -> false);
        ExploreTest.dump(d.getWindow().getDecorView(), "");
        try { java.lang.reflect.Field f = NewsDetailsActivity.class.getDeclaredField("awardInfo"); f.setAccessible(true); Object aw = f.get(d); System.out.println("award " + (aw == null ? null : com.aldevel.news.api.ApiHub.gson2.toJson(aw)));
        f = NewsDetailsActivity.class.getDeclaredField("resumed"); f.setAccessible(true); System.out.println("resumed " + f.get(d) + " normal " + d.isNormalState()); } catch (Exception e) { throw new RuntimeException(e); }
        
        RedPacketProgress p = d.findViewById(R.id.red_packet_progress);
        View c = d.findViewById(R.id.coordinator_layout);
        for (int k = 0; k < 8; k++) {
            c.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
            long t = SystemClock.uptimeMillis();
            for (int y = 10; y < 200; y += 20) { c.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, (k % 2 == 0) ? 300 - y : 100 + y, 0)); ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); }
            System.out.println("offset " + d.findViewById(R.id.app_bar_layout).getTop() + " scrollstate " + ((android.support.v7.widget.RecyclerView) d.findViewById(R.id.recycler_view)).getScrollState());
            System.out.println("down progress " + p.getProgress() + " vis " + ((View) p.getParent()).getVisibility());
            c.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            System.out.println("progress " + p.getProgress() + " toast " + ShadowToast.getTextOfLatestToast());
        }
        BackendRule.waitFor(() -> false);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " gold " + ((android.widget.TextView) d.findViewById(R.id.red_packet_gold_text)).getText());
    }
}
