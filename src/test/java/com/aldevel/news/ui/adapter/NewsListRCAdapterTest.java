/*
 * Checks NewsListRCAdapter inside an RCWrapperAdapter with a RefreshFooterHelper footer, laid out
 * in a Robolectric activity. setUp builds the list for each test and counts load-more callbacks in
 * loadMoreCount. Each test feeds data through insertData, appendData or setData, calls layout() to
 * create child views, and then reads holders and the footer by child index. The last test builds a
 * list without the wrapper, and there attachFooter adds no footer.
 */
package com.aldevel.news.ui.adapter;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aldevel.news.R;
import com.aldevel.news.data.news.NewsItemBean;
import com.aldevel.news.manager.NativeAdManager;
import com.aldevel.news.ui.base.recycleview.RCWrapperAdapter;
import com.aldevel.news.ui.holder.NewsViewHolder1;
import com.aldevel.news.ui.holder.NewsViewHolder2;
import com.aldevel.news.ui.holder.NewsViewHolder4;
import com.aldevel.news.view.refresh.RefreshFooterHelper;
import com.aldevel.news.view.refresh.RefreshFooterView;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home news list as FragmentNewsList sets it up: NewsListRCAdapter wrapped with a load-more
 * footer.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListRCAdapterTest {

    private Activity activity;
    private RecyclerView recyclerView;
    private NewsListRCAdapter adapter;
    /**
     * Incremented by the footer's load-more callback. It starts at zero in every test because
     * JUnit creates a new test instance for each test method.
     */
    private int loadMoreCount;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new NewsListRCAdapter(activity, null);
        recyclerView.setAdapter(new RCWrapperAdapter(adapter));
        // attachFooter comes after the wrapper is set because, as
        // aListWithoutTheWrapperHasNoFooter shows, it adds no footer unless an RCWrapperAdapter is
        // already on the list.
        RefreshFooterHelper.attachFooter(recyclerView, () -> loadMoreCount++);
        activity.setContentView(recyclerView);
    }

    /**
     * Lays out at 1080 x 20000 px so every row and the footer get a child view. A shorter height
     * could leave rows unbound and break the child-index assertions.
     */
    private void layout() {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 20000);
    }

    private static NewsItemBean news(String id, int images) {
        NewsItemBean bean = new NewsItemBean();
        bean.type = "article";
        bean.info_id = id;
        bean.title = "title " + id;
        bean.img_list = new ArrayList<>();
        for (int i = 0; i < images; i++) {
            // Only the number of entries matters here; it picks the holder type. In
            // rowsBindByTypeAndAClosedAdLeavesTheList, zero images give NewsViewHolder1, one gives
            // NewsViewHolder2 and three give NewsViewHolder1.
            bean.img_list.add("");
        }
        return bean;
    }

    /**
     * Child index matches adapter position here only because the list is unscrolled and tall
     * enough to show every row.
     */
    private RecyclerView.ViewHolder holderAt(int index) {
        return recyclerView.getChildViewHolder(recyclerView.getChildAt(index));
    }

    private String titleAt(int index) {
        // Casts to NewsViewHolder1, so this helper suits only rows built with zero images.
        return ((NewsViewHolder1) holderAt(index)).titleText.getText().toString();
    }

    @Test
    public void refreshPutsNewRowsOnTopAndLoadMoreAppendsAboveTheFooter() {
        // Rows 2 and 3 are inserted and laid out, then 1 is inserted at position 0 and 4 is
        // appended. The expected order 1, 2, 3, 4 shows that insertData at 0 puts rows on top and
        // appendData adds them after the last row, with the footer staying last at child 4.
        adapter.insertData(0, new ArrayList<>(Arrays.asList(news("2", 0), news("3", 0))));
        layout();
        adapter.insertData(0, new ArrayList<>(Arrays.asList(news("1", 0))));
        adapter.appendData(new ArrayList<>(Arrays.asList(news("4", 0))));
        layout();

        assertEquals(5, recyclerView.getChildCount());
        assertEquals("title 1", titleAt(0));
        assertEquals("title 2", titleAt(1));
        assertEquals("title 3", titleAt(2));
        assertEquals("title 4", titleAt(3));
        assertTrue(recyclerView.getChildAt(4) instanceof RefreshFooterView);
        // the last row is read through getItem, and past the end there is none
        assertEquals("4", ((NewsItemBean) adapter.getItem(adapter.getItemCount() - 1)).info_id);
        assertNull(adapter.getItem(adapter.getItemCount()));
    }

    @Test
    public void rowsBindByTypeAndAClosedAdLeavesTheList() {
        NativeExpressADView adView = new NativeExpressADView(activity);
        List items = new ArrayList<>(Arrays.asList(news("1", 0), news("2", 1), news("3", 3)));
        // A raw List lets an ad view sit at index 1 among the beans, so the adapter receives mixed
        // item types.
        items.add(1, adView);
        adapter.setData(items);
        layout();

        assertTrue(holderAt(0) instanceof NewsViewHolder1);
        assertTrue(holderAt(1) instanceof NewsViewHolder4);
        // The NativeExpressADView itself becomes the first child of the NewsViewHolder4 item view.
        assertSame(adView, ((ViewGroup) holderAt(1).itemView).getChildAt(0));
        assertTrue(holderAt(2) instanceof NewsViewHolder2);
        assertTrue(holderAt(3) instanceof NewsViewHolder1);

        // Closing the ad through NativeAdManager.instance removes it from the adapter data. The
        // test idles the main looper so that any posted update runs before the next layout.
        NativeAdManager.instance.onADClosed(adView);
        shadowOf(Looper.getMainLooper()).idle();
        layout();

        // Three beans remain, so there are four children including the footer. The one-image bean
        // moves up to child 1.
        assertEquals(3, adapter.getItemCount());
        assertEquals(4, recyclerView.getChildCount());
        assertEquals("title 2", ((NewsViewHolder2) holderAt(1)).titleText.getText().toString());
        assertTrue(recyclerView.getChildAt(3) instanceof RefreshFooterView);
    }

    @Test
    public void footerFollowsTheLoadMoreStates() {
        adapter.setData(Arrays.asList(news("1", 0)));
        layout();
        RefreshFooterView footer = RefreshFooterHelper.getFooter(recyclerView);
        View endView = footer.findViewById(R.id.refresh_footer_end_view);
        View errorView = footer.findViewById(R.id.refresh_footer_error_view);

        // a short page: nothing more to load
        RefreshFooterHelper.applyFooterState(recyclerView, 4);
        // State 4 shows the end view and turns load-more off.
        assertEquals(View.VISIBLE, endView.getVisibility());
        assertFalse(footer.canLoadMore());

        // a failed page: the error view retries
        RefreshFooterHelper.applyFooterState(recyclerView, 2);
        // State 2 hides the end view and allows load-more again.
        assertEquals(View.GONE, endView.getVisibility());
        assertTrue(footer.canLoadMore());
        // The tap on the error view fires the callback from setUp exactly once, and afterwards
        // canLoadMore reports false.
        errorView.performClick();
        assertEquals(1, loadMoreCount);
        assertFalse(footer.canLoadMore());
    }

    @Test
    public void aListWithoutTheWrapperHasNoFooter() {
        RecyclerView plainList = new RecyclerView(activity);
        plainList.setLayoutManager(new LinearLayoutManager(activity));
        plainList.setAdapter(new NewsListRCAdapter(activity, null));

        // No RCWrapperAdapter here, so attachFooter leaves no footer and applyFooterState returns
        // false.
        RefreshFooterHelper.attachFooter(plainList, () -> loadMoreCount++);

        assertNull(RefreshFooterHelper.getFooter(plainList));
        assertFalse(RefreshFooterHelper.applyFooterState(plainList, 4));
    }
}
