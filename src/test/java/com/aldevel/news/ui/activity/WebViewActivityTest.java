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
import com.aldevel.news.api.ApiHub;
import com.aldevel.news.data.award.AwardInfoBean;
import com.aldevel.news.ui.activity.search.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void hotKeyPage_loadsWithProgress_linksStayInView_backThenCloses() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView keys = search.findViewById(R.id.recycler_view);
        BackendRule.waitFor(() -> keys.getAdapter().getItemCount() > 0);
        keys.getChildAt(0).performClick();
        Intent intent = shadowOf(search).getNextStartedActivityForResult().intent;
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        ShadowWebView web = shadowOf(innerWebView(page));
        assertEquals(intent.getStringExtra("web_url"), web.getLastLoadedUrl());
        ProgressBar progress = page.findViewById(R.id.progress_bar);
        web.getWebChromeClient().onProgressChanged(innerWebView(page), 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        web.getWebChromeClient().onProgressChanged(innerWebView(page), 100);
        assertEquals(View.INVISIBLE, progress.getVisibility());

        String link = intent.getStringExtra("web_url").replaceFirst("/search.*", "/article?id=1");
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(innerWebView(page), link));
        assertEquals(link, web.getLastLoadedUrl());

        web.setCanGoBack(true);
        page.findViewById(R.id.common_title_bar_back_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(!page.isFinishing());
        page.findViewById(R.id.close_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void searchPageWithRewardInfo_creditsGoldAfterPerSecs() {
        backend.login("13800000000");
        WebViewActivity page = openSearchPageWithReward();
        shadowOf(innerWebView(page)).getWebViewClient().onPageFinished(innerWebView(page), "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        BackendRule.waitFor(() -> false);
        assertEquals(null, ShadowToast.getLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BackendRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("10", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.award_text))
                .getText().toString());
    }

    /**
     * Opens a search page as the search screen does, with the award_info that /search/hot-keys
     * answers.
     */
    private WebViewActivity openSearchPageWithReward() {
        AtomicReference<AwardInfoBean> award = new AtomicReference<>();
        AtomicReference<String> url = new AtomicReference<>();
        ApiHub.api.getHotKeys(10, null, data -> {
            award.set(AwardInfoBean.fromJson(data.data.award_info));
            url.set(data.data.list.get(0).url);
        });
        BackendRule.waitFor(() -> url.get() != null);
        ApiHub.jumper.toWebView("web_type_search", award.get(), url.get(), null).start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static android.webkit.WebView innerWebView(WebViewActivity page) {
        View view = page.findViewById(R.id.web_view_container);
        while (!(view instanceof android.webkit.WebView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (android.webkit.WebView) view;
    }
}
