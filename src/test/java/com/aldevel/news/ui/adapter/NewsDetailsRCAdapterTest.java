/*
 * Drives NewsDetailsRCAdapter directly on a RecyclerView, with no wrapper, inside a Robolectric
 * activity. The single test replaces the rows and header text in mixed order, forces a layout at a
 * fixed size, and then checks four things: the header holder, the row holder, the extra on the
 * started activity, and the read flag that a tap sets.
 */
package com.aldevel.news.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldevel.news.data.news.NewsItemBean;
import com.aldevel.news.ui.holder.NewsViewHolder1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The related news under a details page, on the unwrapped list NewsDetailsActivity uses.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsRCAdapterTest {

    /**
     * Builds a minimal article bean with an empty image list. The cast to NewsViewHolder1 below
     * relies on this adapter binding such a bean with that holder.
     */
    private static NewsItemBean news(String id) {
        NewsItemBean bean = new NewsItemBean();
        bean.type = "article";
        bean.info_id = id;
        bean.title = "title " + id;
        bean.img_list = new ArrayList<>();
        return bean;
    }

    @Test
    public void relatedNewsKeepTheTitleRowAndOpenOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        NewsDetailsRCAdapter adapter = new NewsDetailsRCAdapter(activity);
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);

        // setData is called twice and only the second one-bean list shows up, so a later call
        // replaces the earlier rows. The later header text also wins over the empty one.
        adapter.setHeaderText("", false);
        adapter.setData(Arrays.asList(news("1"), news("2")), false);
        adapter.setData(Arrays.asList(news("3")), false);
        adapter.setHeaderText("相关新闻", false);
        // The notify, then measure and layout at exactly 1080 x 5000, create the child views
        // without a running frame loop. That height leaves room for the header and one row.
        adapter.notifyDataSetChanged();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 5000);

        // Two children: the header at position 0 and the single news row at position 1.
        assertEquals(2, recyclerView.getChildCount());
        NewsDetailsRCAdapter.RCViewHolder4 title =
                (NewsDetailsRCAdapter.RCViewHolder4) recyclerView.getChildViewHolder(recyclerView.getChildAt(0));
        assertEquals("相关新闻", title.titleText.getText().toString());
        NewsViewHolder1 row = (NewsViewHolder1) recyclerView.getChildViewHolder(recyclerView.getChildAt(1));
        assertEquals("title 3", row.titleText.getText().toString());

        // The tap starts an activity with the row's info_id as the news_id extra and marks the
        // bean read. getItem(1) returns that bean because position 0 is the header.
        row.itemView.performClick();
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("news_id"));
        assertTrue(((NewsItemBean) adapter.getItem(1)).is_read);
    }
}
