/*
 * Tests the news details screen as opened from the first row of the home list in MainActivity.
 * They cover the article's title, source and HTML, the related list and its cap on stacked pages,
 * the failed state when the server is down, and the red-packet ring for logged-in users versus
 * guests. openFirstItem records the chosen list item in the item field and waits until the details
 * have left their loading state. drag sends a full touch gesture through the page. innerWebView
 * digs the WebView out of its container.
 */
package com.aldevel.news.ui.activity.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.data.news.NewsItemBean;
import com.aldevel.news.ui.activity.MainActivity;
import com.aldevel.news.ui.activity.account.ChooseLoginActivity;
import com.aldevel.news.ui.base.recycleview.BaseRCAdapter;
import com.aldevel.news.ui.base.recycleview.RCWrapperAdapter;
import com.aldevel.news.ui.fragment.main.FragmentHomeTest;
import com.aldevel.news.view.redpacket.RedPacketProgress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Set by openFirstItem to the bean behind the tapped row; assertions compare the rendered page
     * against it.
     */
    private NewsItemBean item;

    @Test
    public void openedFromList_showsArticle_relatedItemOpensNextDetails() throws Exception {
        NewsDetailsActivity details = openFirstItem(false);

        assertEquals(item.title, ((TextView) details.findViewById(R.id.title_text)).getText().toString());
        assertEquals(item.getMediaName(), ((TextView) details.findViewById(R.id.info_text)).getText().toString());
        // The article reaches the WebView through loadDataWithBaseURL, and the shadow keeps the
        // last data passed.
        String html = shadowOf(innerWebView(details)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(item.abstracts));
        assertTrue(html.contains("<img"));

        details.findViewById(R.id.read_more_text).performClick();
        // Tapping "read more" hides its layout as INVISIBLE, not GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.read_more_layout).getVisibility());

        RecyclerView related = details.findViewById(R.id.recycler_view);
        assertTrue(related.getAdapter().getItemCount() > 1);
        // Uses child 1, which is why at least two items are required above.
        related.getChildAt(1).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The related item starts a details page for a different news id.
        assertNotEquals(item.info_id, next.getStringExtra("news_id"));

        // ButterKnife takes the next tap only after the looper has turned.
        shadowOf(Looper.getMainLooper()).idle();
        BackendRule.tap(details.findViewById(R.id.back_image));
        assertTrue(details.isFinishing());
    }

    @Test
    public void aFourthStackedDetailsPage_finishesTheOldest() throws Exception {
        NewsDetailsActivity first = openFirstItem(false);
        NewsDetailsActivity details = first;
        // Pages 2 to 4 are each opened from the previous page's related list; the first page stays
        // alive until the fourth is built.
        for (int page = 2; page <= 4; page++) {
            assertTrue(!first.isFinishing());
            BackendRule.tap(((RecyclerView) details.findViewById(R.id.recycler_view)).getChildAt(1));
            Intent next = shadowOf(details).getNextStartedActivity();
            // Robolectric does not launch the started intent, so each page is built from it by
            // hand.
            details = Robolectric.buildActivity(NewsDetailsActivity.class, next).setup().get();
            View loading = details.findViewById(R.id.loading_view);
            BackendRule.waitFor(() -> loading.getVisibility() != View.VISIBLE);
        }
        // Building the fourth stacked page finishes the oldest one.
        assertTrue(first.isFinishing());
    }

    @Test
    public void serverDown_showsFailedState() {
        // The server is stopped after the list has loaded but before the details request.
        NewsDetailsActivity details = openFirstItem(true);
        assertEquals(View.VISIBLE, details.findViewById(R.id.failed_view).getVisibility());
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // With the request failed, no title is ever filled in.
        assertEquals("", ((TextView) details.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void loggedIn_ringGrowsOneStepPerScroll_fullRingCreditsGold() {
        // Must come before the details open, because the ring is shown only for a logged-in user.
        backend.login("13800000000");
        NewsDetailsActivity details = openFirstItem(false);
        RedPacketProgress ring = details.findViewById(R.id.red_packet_progress);
        assertEquals(View.VISIBLE, ((View) ring.getParent()).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.take_red_packet_icon).getVisibility());
        // The page's first 60° step runs once the article shows; each scroll adds one more.
        assertEquals(60, ring.getProgress());

        // Drags go to the coordinator layout so the collapsing header sees them as scrolls.
        View page = details.findViewById(R.id.coordinator_layout);
        // Alternates up and down drags (even steps go up), and each one adds 60 to the ring: steps
        // 2 to 5 give 120, 180, 240 and 300.
        for (int step = 2; step <= 5; step++) {
            drag(page, step % 2 == 0);
            int progress = step * 60;
            BackendRule.waitFor(() -> ring.getProgress() == progress);
            assertEquals(progress, ring.getProgress());
        }
        // Without a scroll the ring waits, however long a step would take.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        // No drag means no progress, even after five idle seconds.
        assertEquals(300, ring.getProgress());

        // The sixth step takes the ring to 360, a full turn, which credits 10 gold on the page and
        // in a custom toast.
        drag(page, true);
        TextView gold = details.findViewById(R.id.red_packet_gold_text);
        BackendRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("+10", gold.getText().toString());
        assertEquals("10", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.award_text))
                .getText().toString());
    }

    @Test
    public void guest_seesLoginButtonInsteadOfRing() {
        NewsDetailsActivity details = openFirstItem(false);
        // For guests the ring's container is INVISIBLE.
        assertEquals(View.INVISIBLE, ((View) details.findViewById(R.id.red_packet_progress).getParent()).getVisibility());

        // The icon shown to guests opens the login chooser instead.
        BackendRule.tap(details.findViewById(R.id.take_red_packet_icon));
        assertEquals(ChooseLoginActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the app, taps the first row of the home list and opens the details it asks for (the server first stopped). */
    private NewsDetailsActivity openFirstItem(boolean serverDown) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home tab has at least one row, using the helpers from the home
        // fragment's test.
        BackendRule.waitFor(() -> FragmentHomeTest.rows(FragmentHomeTest.home(main)) > 0);
        RecyclerView list = FragmentHomeTest.home(main).getCurrentFragment().getView().findViewById(R.id.recycler_view);
        // The list's adapter wraps the one that holds the beans, so the bean for row 0 is read
        // from the inner adapter.
        item = (NewsItemBean) ((BaseRCAdapter) ((RCWrapperAdapter) list.getAdapter()).getInnerAdapter()).getItem(0);
        if (serverDown) {
            // Stopped only now, so the home list has already loaded.
            backend.server.stop();
        }
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric records the intent without launching it, so the details activity is built
        // from it here.
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        View loading = details.findViewById(R.id.loading_view);
        BackendRule.waitFor(() -> loading.getVisibility() != View.VISIBLE);
        return details;
    }

    /** A finger dragging the page up (the header collapses) or down (it expands). */
    private static void drag(View view, boolean up) {
        // One down time is shared by every event of the gesture, as a single touch stream
        // requires.
        long down = SystemClock.uptimeMillis();
        // Upward drags run from y 300 to 100 and downward ones from 100 to 300, in ten moves of 20
        // px each.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, up ? 300 : 100, 0));
        for (int y = 20; y <= 200; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    10, up ? 300 - y : 100 + y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                10, up ? 100 : 300, 0));
    }

    /**
     * Follows first children from the container down to the WebView; it throws if a non-ViewGroup
     * other than a WebView comes first.
     */
    private static android.webkit.WebView innerWebView(NewsDetailsActivity details) {
        View view = details.findViewById(R.id.web_view_container);
        while (!(view instanceof android.webkit.WebView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (android.webkit.WebView) view;
    }
}
