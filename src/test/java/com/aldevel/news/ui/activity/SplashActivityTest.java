/*
 * Tests the launch path. Once the permission prompt is answered, whether granted or denied, the
 * launcher activity finishes and opens MainActivity, which loads the channel tabs and the first
 * news page and then shows the guest invitation. newsTitles and collectTitles read the titles the
 * home tab's current page shows by walking its view tree.
 */
package com.aldevel.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.ui.fragment.main.FragmentHome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void launcherOpensMainWithChannelsFirstNewsPageAndInvitation() throws Exception {
        Activity splash = BackendRule.launch();
        assertTrue(splash instanceof SplashActivity);

        // Granting the permissions lets the splash finish and hand over to MainActivity.
        BackendRule.answerPermissions(splash, true);
        assertTrue(splash.isFinishing());
        MainActivity main = BackendRule.next(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // News comes from the backend, so the test waits until at least one title row is shown
        // before it reads the pager.
        BackendRule.waitFor(() -> newsTitles(main).size() > 0);

        // Channel names are read from the pager adapter in page order.
        PagerAdapter channels = pager.getAdapter();
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < channels.getCount(); i++) {
            tabs.add(String.valueOf(channels.getPageTitle(i)));
        }
        assertEquals("[推荐, 视频, 科技, 生活, 体育]", tabs.toString());
        // The newest article of every channel but video comes first.
        assertEquals("智能手表能否替代体检（3）", newsTitles(main).get(0));

        // This is the same 500 ms start-up delay openMain uses, after which the invitation shows.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(500));
        PopupWindow invitation = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(invitation.isShowing());
        assertEquals("立即登录", ((TextView) invitation.getContentView()
                .findViewById(R.id.un_register_layout)).getText().toString());
    }

    @Test
    public void deniedPermissionsStillOpenMain() throws Exception {
        Activity splash = BackendRule.launch();

        // Denying the permissions must still finish the splash and reach MainActivity.
        BackendRule.answerPermissions(splash, false);

        assertTrue(splash.isFinishing());
        BackendRule.next(MainActivity.class);
    }

    /** The titles of the news rows the home tab's current page shows. */
    static List<String> newsTitles(MainActivity main) {
        // Only a FragmentHome that has a current page adds titles. With none, the list stays
        // empty, which the wait in the launch test depends on.
        List<String> titles = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentHome && ((FragmentHome) fragment).getCurrentFragment() != null) {
                collectTitles(((FragmentHome) fragment).getCurrentFragment().getView(), titles);
            }
        }
        return titles;
    }

    private static void collectTitles(View view, List<String> titles) {
        // Depth-first walk: a shown TextView with id title_text is collected, and ViewGroup
        // children are visited in child order, so titles come back in layout order. isShown also
        // checks ancestors, so rows inside hidden containers are skipped.
        if (view instanceof TextView && view.getId() == R.id.title_text && view.isShown()) {
            titles.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }
}
