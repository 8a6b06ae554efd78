package com.aldevel.news.ui.fragment.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FragmentTaskTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void openingTaskTab_signsInAndShowsCalendarAndDialog() {
        backend.login("13800000000");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.menu_bar_task_layout).performClick();
        ShadowLooper.idleMainLooper();
        LinearLayout days = activity.findViewById(R.id.des_parent_linear);
        BackendRule.waitFor(() -> ((TextView) days.getChildAt(0)).length() > 0);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        assertEquals("已领取", ((TextView) days.getChildAt(0)).getText().toString());
        assertEquals("明天", ((TextView) days.getChildAt(1)).getText().toString());
        assertEquals("3天", ((TextView) days.getChildAt(2)).getText().toString());
        LinearLayout coins = activity.findViewById(R.id.calendar_parent_linear);
        assertEquals("+20", ((TextView) coins.getChildAt(1).findViewById(R.id.gold_text)).getText().toString());
        View popup = BackendRule.latestPopup(activity);
        assertEquals("连续签到1天，明天签到可得20金币",
                ((TextView) popup.findViewById(R.id.des_text)).getText().toString());
        assertEquals(1, UserManager.getQiandao());
        assertEquals(10, UserManager.getGoldCoins());
    }
}
