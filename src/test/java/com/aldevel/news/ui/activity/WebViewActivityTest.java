/*
 * Tests the web page screen opened from a search hot key. They cover the loaded URL, the progress
 * bar, links kept inside the WebView, the back and close buttons, and, for a logged-in user, the
 * timed gold reward. The page is built from the intent SearchActivity started, and the WebView
 * callbacks are invoked by hand through ShadowWebView because no real page loads.
 */
package com.aldevel.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.ui.activity.search.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void hotKeyPage_loadsWithProgress_linksStayInView_backThenCloses() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView keys = search.findViewById(R.id.recycler_view);
        // Hot keys come from the backend, so the list is awaited before its first row is tapped.
        BackendRule.waitFor(() -> keys.getAdapter().getItemCount() > 0);
        keys.getChildAt(0).performClick();
        // The intent the search screen started for a result is reused to build WebViewActivity
        // directly.
        Intent intent = shadowOf(search).getNextStartedActivityForResult().intent;
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        ShadowWebView web = shadowOf(innerWebView(page));
        // The WebView must have loaded exactly the web_url extra.
        assertEquals(intent.getStringExtra("web_url"), web.getLastLoadedUrl());
        ProgressBar progress = page.findViewById(R.id.progress_bar);
        // A progress value below 100 shows the bar at that value. Reaching 100 hides it as
        // INVISIBLE, not GONE.
        web.getWebChromeClient().onProgressChanged(innerWebView(page), 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        web.getWebChromeClient().onProgressChanged(innerWebView(page), 100);
        assertEquals(View.INVISIBLE, progress.getVisibility());

        String link = intent.getStringExtra("web_url").replaceFirst("/search.*", "/article?id=1");
        // A true return together with the link becoming the last loaded URL shows that links open
        // inside the same view.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(innerWebView(page), link));
        assertEquals(link, web.getLastLoadedUrl());

        // With history available, the title bar back button steps back once in the WebView instead
        // of closing. Idling the looper lets the click handling run.
        web.setCanGoBack(true);
        page.findViewById(R.id.common_title_bar_back_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(!page.isFinishing());
        // The close icon finishes the page even though history remains.
        page.findViewById(R.id.close_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void loggedInSearch_showsRewardAndCounter_hotKeyPageCreditsGoldAfterPerSecs() {
        backend.login("13800000000");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView keys = search.findViewById(R.id.recycler_view);
        BackendRule.waitFor(() -> keys.getAdapter().getItemCount() > 0);
        // Logged in, each hot key shows its +10 reward, the counter starts at 0/5 and its
        // container is visible.
        assertEquals("+10", ((TextView) keys.getChildAt(0).findViewById(R.id.gold_text)).getText().toString());
        assertEquals("0/5", ((TextView) search.findViewById(R.id.times_text)).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.times_container).getVisibility());

        keys.getChildAt(0).performClick();
        Intent intent = shadowOf(search).getNextStartedActivityForResult().intent;
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The page load is simulated by calling onPageFinished by hand before the clock is
        // advanced.
        shadowOf(innerWebView(page)).getWebViewClient().onPageFinished(innerWebView(page), "");
        // The reward is asked for once per_secs (10 s) have passed, not before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(null, ShadowToast.getLatestToast());

        // One more second brings the total to 10 s. The reward then comes back from the backend,
        // so the toast is awaited, and its award_text must read 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BackendRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("10", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.award_text))
                .getText().toString());
    }

    /**
     * Descends through first children from web_view_container until it reaches a WebView. Every
     * view on the way must be a ViewGroup whose first child leads there, or the cast throws.
     */
    private static android.webkit.WebView innerWebView(WebViewActivity page) {
        View view = page.findViewById(R.id.web_view_container);
        while (!(view instanceof android.webkit.WebView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (android.webkit.WebView) view;
    }
}
