/*
 * Robolectric tests of the first home channel's news list, run against the BackendRule backend.
 * setUp waits until the home page has rows, then keeps that page's view, its RecyclerView and the
 * inner adapter that holds the NewsItemBean rows. The tests cover pull-to-refresh with nothing
 * new, loading older items from the footer, opening a row's details and its greyed title on
 * return, a failed load while the server is stopped, and a drag that the pull header and the list
 * share between them. pullDown is static and package-visible so other tests can drag a view the
 * same way.
 */
package com.aldevel.news.ui.fragment.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.data.news.NewsItemBean;
import com.aldevel.news.ui.activity.MainActivity;
import com.aldevel.news.ui.activity.account.ChooseLoginActivity;
import com.aldevel.news.ui.activity.details.NewsDetailsActivity;
import com.aldevel.news.ui.fragment.main.FragmentHomeTest;
import com.aldevel.news.ui.base.recycleview.BaseRCAdapter;
import com.aldevel.news.ui.base.recycleview.RCWrapperAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FragmentNewsListTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View page;
    private RecyclerView list;
    private BaseRCAdapter adapter;

    @Before
    public void setUp() {
        // Each test gets a freshly built activity that is already resumed.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The "rec" channel is the first home page.
        BackendRule.waitFor(() -> FragmentHomeTest.rows(FragmentHomeTest.home(activity)) > 0);
        // The current fragment of the home pager is the page whose list the tests use.
        page = FragmentHomeTest.home(activity).getCurrentFragment().getView();
        list = page.findViewById(R.id.recycler_view);
        // Items are read from the inner adapter, because the wrapper's positions and count are not
        // the items'.
        adapter = (BaseRCAdapter) ((RCWrapperAdapter) list.getAdapter()).getInnerAdapter();
    }

    @Test
    public void firstPage_pullDownFindsNothingNew_footerLoadsOlderItems() {
        TextView tips = page.findViewById(R.id.refresh_tips_text);
        assertEquals("为您更新20条内容", tips.getText().toString());
        // The first load fills exactly one page of 20 items.
        assertEquals(20, adapter.getItemCount());
        // Logged out, the "rec" channel offers the red packet instead of the mango button.
        assertEquals(View.VISIBLE, page.findViewById(R.id.take_red_packet_icon).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.take_mango_view).getVisibility());

        // The drag is sent to the list itself, from y 10 down to 390 and released at 400.
        pullDown(list);
        // The backend releases its newest items ten minutes apart after it starts, so a refresh
        // right after the first load finds nothing new and the count stays 20.
        BackendRule.waitFor(() -> "暂无内容更新".contentEquals(tips.getText()));
        assertEquals("暂无内容更新", tips.getText().toString());
        assertEquals(20, adapter.getItemCount());

        // The id of the oldest item on the first page, to compare with the page that loads next.
        String lastId = ((NewsItemBean) adapter.getItem(19)).info_id;
        // Clicking this footer view starts a load of older items; the wait below ends once the
        // count passes 20.
        footer(R.id.refresh_footer_gone_view).performClick();
        BackendRule.waitFor(() -> adapter.getItemCount() > 20);
        // 40 is two pages of 20.
        assertEquals(40, adapter.getItemCount());
        NewsItemBean older = (NewsItemBean) adapter.getItem(20);
        // Long.compareTo gives -1 here, so the first older item has a smaller id than the last
        // item of the first page.
        assertEquals(-1, Long.valueOf(older.info_id).compareTo(Long.valueOf(lastId)));
    }

    @Test
    public void tappingRow_opensItsDetails_titleGreyOnReturn() {
        View row = list.getChildAt(0);
        TextView title = row.findViewById(R.id.title_text);
        // The title colour before the row is opened, kept to compare with the grey it takes after
        // the row is read.
        assertEquals(0xff333333, title.getCurrentTextColor());

        row.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The details screen receives the row's info_id in the news_id extra.
        assertEquals(((NewsItemBean) adapter.getItem(0)).info_id, intent.getStringExtra("news_id"));
        // Pausing and resuming stands for the return from the details screen and lets the list
        // show the row as read.
        controller.pause().resume();
        BackendRule.waitFor(() -> ((TextView) list.getChildAt(0).findViewById(R.id.title_text)).getCurrentTextColor() == 0xffa0a0a0);
        title = list.getChildAt(0).findViewById(R.id.title_text);
        assertEquals(0xffa0a0a0, title.getCurrentTextColor());
    }

    @Test
    public void loadMoreWhileServerDown_showsFooterError_redPacketOpensLogin() {
        // With the server stopped, the load-more request fails, so the footer turns to its error
        // view and the count stays at 20.
        backend.server.stop();
        footer(R.id.refresh_footer_gone_view).performClick();
        View error = footer(R.id.refresh_footer_error_view);
        BackendRule.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(20, adapter.getItemCount());

        // The red packet still opens the login screen while the server is down.
        BackendRule.tap(page.findViewById(R.id.take_red_packet_icon));
        assertEquals(ChooseLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushingBackUpPastThePulledHeader_scrollsTheListByTheRest() {
        // A one-element array, because the listener may only capture an effectively final
        // variable; it adds up every dy the list scrolls by.
        int[] scrolled = new int[1];
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrolled[0] += dy;
            }
        });
        // The finger moves on the screen, so the events go to the refresh layout around the list.
        View screen = (View) list.getParent();
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Nine moves from y 30 to 190 drag the finger 180 px down from the first touch.
        for (int y = 30; y <= 190; y += 20) {
            screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // The list's top is the offset by which the refresh layout has pulled it down.
        int pulled = list.getTop();
        assertNotEquals(0, pulled);

        // One move up by the header's offset and 100 more.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, 90 - pulled, 0));

        // The header takes its offset back, the list the rest (within a pixel), not the offset.
        assertEquals(0, list.getTop());
        // A tolerance of 1 allows the rounding of touch distances. With pulled 60, the finger goes
        // from 190 to 30, which is 160 px: the header takes its 60 back and the list scrolls the
        // other 100.
        assertEquals(100, scrolled[0], 1);
        // ACTION_UP ends the gesture so that no drag is left open.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 90 - pulled, 0));
    }

    /** A view of the footer, scrolled into sight as the user scrolls to the end. */
    private View footer(int id) {
        // The footer sits at the wrapper's last position, so the list scrolls there to attach it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // findViewById searches only attached children, so it returns null until the footer row is
        // laid out.
        BackendRule.waitFor(() -> list.findViewById(id) != null);
        return list.findViewById(id);
    }

    /** A finger dragging the list down from its top. */
    static void pullDown(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Nineteen moves from y 30 to 390 in steps of 20, then the release at 400.
        for (int y = 30; y <= 400; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 400, 0));
    }
}
