/*
 * Runs MainActivity against the BackendRule server and checks the home tab. It covers the channel
 * tabs and their page titles, which fragment type each tab shows, and the failed state when
 * loading channels fails, with retry both offline and online. It also checks that rows whose item
 * has a jump_url open WebViewActivity. The static helpers home and rows find the home fragment and
 * count list rows, and BackendRule.waitFor polls until the asynchronous loads reach the views.
 */
package com.aldevel.news.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevel.news.ApiConfig;
import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.data.news.NewsItemBean;
import com.aldevel.news.ui.activity.MainActivity;
import com.aldevel.news.ui.activity.WebViewActivity;
import com.aldevel.news.ui.base.recycleview.BaseRCAdapter;
import com.aldevel.news.ui.base.recycleview.RCWrapperAdapter;
import com.aldevel.news.ui.fragment.main.home.FragmentNewsList;
import com.aldevel.news.ui.fragment.main.home.FragmentVideoList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void homeShowsOneTabPerChannel_videoChannelOpensVideoList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab strip's first child holds one view per tab, so its child count equals the number
        // of channels loaded.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.pager_sliding_tab_strip)).getChildAt(0);
        // Five is the number of channels the test server returns, as the title check below spells
        // out.
        BackendRule.waitFor(() -> tabs.getChildCount() == 5);

        ViewPager pager = activity.findViewById(R.id.view_pager);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Titles come from the pager adapter, one per tab index, each followed by a space.
            titles.append(pager.getAdapter().getPageTitle(i)).append(' ');
        }
        assertEquals("推荐 视频 科技 生活 体育 ", titles.toString());
        FragmentHome home = home(activity);
        // Tab 0 is a news channel and shows FragmentNewsList.
        assertTrue(home.getCurrentFragment() instanceof FragmentNewsList);

        // Tab 1 is the video channel. Clicking it moves the pager, and the wait lasts until its
        // list has rows besides the footer.
        tabs.getChildAt(1).performClick();
        BackendRule.waitFor(() -> rows(home) > 0);

        assertEquals(1, pager.getCurrentItem());
        assertTrue(home.getCurrentFragment() instanceof FragmentVideoList);
        View page = home.getCurrentFragment().getView();
        // After the first load, the video page shows a refresh tip naming 20 items and a total
        // time in two-digit:two-digit form.
        assertEquals("为您更新20条内容", ((TextView) page.findViewById(R.id.refresh_tips_text)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.total_time_text)).getText().toString().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void channelsFailing_showFailedState_retryOfflineToasts_retryOnlineShowsTabs() throws Exception {
        // Stopping the server before the activity starts makes the channel load fail.
        backend.server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View failed = activity.findViewById(R.id.failed_view);
        BackendRule.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, failed.getVisibility());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the retry tap shows the not-connected toast at once, and the
        // failed view stays visible.
        shadowOf(manager).setActiveNetworkInfo(null);
        BackendRule.tap(activity.findViewById(R.id.failed_click_view));
        assertEquals("网络未连接，请检查网络设置后重试！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, failed.getVisibility());

        // The server restarts on a new port, and that port is written back to ApiConfig's property
        // so the next request reaches it.
        System.setProperty(ApiConfig.PORT_PROPERTY, String.valueOf(backend.server.start()));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        BackendRule.tap(activity.findViewById(R.id.failed_click_view));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.pager_sliding_tab_strip)).getChildAt(0);
        BackendRule.waitFor(() -> tabs.getChildCount() == 5);
        assertEquals(5, tabs.getChildCount());
        assertEquals(View.INVISIBLE, failed.getVisibility());
    }

    @Test
    public void rowsNamingAPage_openItInsteadOfDetailsOrPlayer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentHome home = home(activity);
        BackendRule.waitFor(() -> rows(home) > 0);
        // The server data puts the page of the first linked row at /page/garden for the news tab
        // and at /page/snow for the video tab.
        assertTrue(tapRowWithPage(activity, home).endsWith("/page/garden"));

        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.pager_sliding_tab_strip)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        BackendRule.waitFor(() -> home.getCurrentFragment() instanceof FragmentVideoList && rows(home) > 0);
        assertTrue(tapRowWithPage(activity, home).endsWith("/page/snow"));
    }

    /** Taps the first row of the shown page whose item has a jump_url; the url the web screen is opened with. */
    private static String tapRowWithPage(MainActivity activity, FragmentHome home) {
        RecyclerView list = home.getCurrentFragment().getView().findViewById(R.id.recycler_view);
        BaseRCAdapter adapter = (BaseRCAdapter) ((RCWrapperAdapter) list.getAdapter()).getInnerAdapter();
        int position = 0;
        // Skips items whose jump_url is empty. It expects at least one item with a non-empty
        // jump_url.
        while (((NewsItemBean) adapter.getItem(position)).jump_url.isEmpty()) {
            position++;
        }
        // A final copy of position so the lambda below can use it.
        int row = position;
        // The row may be off screen, so the list scrolls to it and waits until a holder is bound
        // at that adapter position before clicking.
        list.scrollToPosition(row);
        BackendRule.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("web_url");
    }

    /**
     * Scans the support fragment manager's fragments and throws AssertionError when no
     * FragmentHome is added, so callers fail with a clear message.
     */
    public static FragmentHome home(MainActivity activity) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentHome) {
                return (FragmentHome) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Rows of the list on the home page now shown, the footer included. */
    public static int rows(FragmentHome home) {
        // Returns 0 while the pager has no current fragment or that fragment has no view yet, so
        // waitFor can poll before the page exists.
        if (home.getCurrentFragment() == null || home.getCurrentFragment().getView() == null) {
            return 0;
        }
        RecyclerView list = home.getCurrentFragment().getView().findViewById(R.id.recycler_view);
        // The wrapper counts one item more than the data rows. Subtracting it leaves only the data
        // rows, so 0 means the list shows just the footer.
        return list.getAdapter().getItemCount() - 1;
    }
}
