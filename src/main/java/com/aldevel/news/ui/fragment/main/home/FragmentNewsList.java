/*
 * Shows one channel's news feed in a RecyclerView, with pull-to-refresh that prepends newer items
 * and a footer that appends older ones. The channel id comes from the fragment arguments.
 * setupRecyclerView seeds the adapter from a static per-channel cache, and clearData writes the
 * current items and both ad counters back into it, so a new instance for the same channel resumes
 * from that state. RefreshFooterHelper drives loading: refreshIfStale starts a refresh that runs
 * refreshFromTop, and reaching the footer runs loadMore. For the "rec" channel it also swaps two
 * action buttons by login state.
 */
package com.aldevel.news.ui.fragment.main.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldevel.news.R;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.manager.NativeAdManager;
import com.aldevel.news.data.news.NewsItemBean;
import com.aldevel.news.ui.adapter.NewsListRCAdapter;
import com.aldevel.news.ui.base.BaseFragment;
import com.aldevel.news.ui.base.pager.FragmentPagerParent;
import com.aldevel.news.ui.base.pager.LazyLoadable;
import com.aldevel.news.ui.base.recycleview.BaseItemDecoration;
import com.aldevel.news.ui.base.recycleview.RCWrapperAdapter;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.view.MyRecyclerView;
import com.aldevel.news.view.refresh.RefreshFooterHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.util.EmptyUtils;

/**
 * 新闻列表
 */


@ContentLayout(R.layout.fragment_news_list)
public class FragmentNewsList extends BaseFragment implements LazyLoadable {

    /**
     * Keyed by channel id and shared by every instance; entries outlive the fragment until
     * clearCache empties the map.
     */
    private static Map<String, ListCache> pageCache = new HashMap<>();
    private NewsListRCAdapter adapter;

    private String channelId;

    /**
     * Counters handed to NativeAdManager on each refresh or load-more and replaced by its return
     * value; restoreCache seeds them and clearData saves them with the items.
     */
    private int maxId;
    private int minId;

    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.take_mango_view)
    View mTakeMangoView;
    @BindView(R.id.take_red_packet_icon)
    View mTakeRedPacketView;
    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;

    /**
     * Set at construction, so a new fragment that restores cached items is not seen as stale until
     * six minutes pass; refreshFromTop resets it.
     */
    private long lastRefreshTime = System.currentTimeMillis();

    @Override
    protected String getPageName() {
        return "FragmentNewsList";
    }

    /**
     * The channel id travels in the arguments Bundle so it survives recreation; loadArguments
     * reads it back under the same key.
     */
    public static FragmentNewsList newInstance(String channelId) {
        FragmentNewsList fragment = new FragmentNewsList();
        Bundle args = new Bundle();
        args.putString("channel_id", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Drops the cached lists for every channel; fragments already on screen keep their adapters.
     */
    public static void clearCache() {
        pageCache.clear();
    }

    @Override
    protected void initData() {
        // Arguments must be read first, because restoreCache, called from setupRecyclerView, looks
        // the cache up by channelId.
        loadArguments();
        setupRecyclerView();
    }

    private void loadArguments() {
        channelId = getArguments().getString("channel_id");
    }

    @Override
    protected void clearData() {
        // Saves the adapter's list and both counters under this channel so the next instance can
        // restore them.
        pageCache.put(channelId, new ListCache(adapter.getData(), maxId, minId));
    }

    @OnClick(R.id.take_mango_view)
    void onTakeMangoClick(View view) {
        // Navigation runs only when ClickUtils.isNotFastClick accepts the click.
        if (ClickUtils.isNotFastClick(view)) {
            jumper.toCropMango().start(context);
        }
    }

    @OnClick(R.id.take_red_packet_icon)
    void onTakeRedPacketClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            jumper.toChooseLogin().start(context);
        }
    }

    /**
     * Only the "rec" channel changes these buttons: logged in shows the take-mango view and hides
     * the red packet icon, logged out does the reverse; other channels keep the layout's
     * visibility.
     */
    private void updateTakeButtons() {
        if (!isViewActive()) {
            return;
        }
        if ("rec".equalsIgnoreCase(channelId)) {
            if (UserManager.isLoggedIn()) {
                mTakeMangoView.setVisibility(View.VISIBLE);
                mTakeRedPacketView.setVisibility(View.GONE);
            } else {
                mTakeMangoView.setVisibility(View.GONE);
                mTakeRedPacketView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        // Rebinds all rows when there is content before the base resume runs; the buttons are
        // rechecked afterwards because login state is read fresh each time.
        if (adapter.getItemCount() > 0) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
        updateTakeButtons();
    }

    //结合ViewPager来使用
    @Override
    protected void afterCreate() {
        // Only the tab the pager parent reports as current refreshes on creation; other tabs wait
        // until refreshIfStale is called for them.
        if (getParentFragment() instanceof FragmentPagerParent) {
            if (((FragmentPagerParent) getParentFragment()).getCurrentFragment() == this) {
                refreshIfStale();
            }
        }
    }

    //结合ViewPager来使用
    @Override
    public void refreshIfStale() {
        if (isViewActive()) {
            if (!RefreshFooterHelper.isRefreshing(mRecyclerView)) {
                long now = System.currentTimeMillis();
                // An empty list refreshes regardless of age.
                if (adapter.getItemCount() == 0 || now - lastRefreshTime >= 360000L) {//缓存超过6分钟,刷新数据
                    // With no height yet, the start is posted to the fragment's handler so it runs
                    // on a later pass of the message loop.
                    if (mRecyclerView.getHeight() > 0) {
                        RefreshFooterHelper.beginRefresh(mRecyclerView);
                    } else {
                        getHandler().post(() -> RefreshFooterHelper.beginRefresh(mRecyclerView));
                    }
                }
            }
        }
        updateTakeButtons();
    }


    /**
     * Requests up to 20 items newer than the first news item (null id when there is none) and
     * prepends them. lastRefreshTime is set at request time, not on success, so a failed refresh
     * still counts for the staleness check.
     */
    private void refreshFromTop() {
        mRecyclerView.scrollToPosition(0);
        lastRefreshTime = System.currentTimeMillis();
        api.getNewsList(channelId, firstNewsId(), 20, null, this, data -> {
            RefreshFooterHelper.endRefresh(mRecyclerView);
            // The spinner is already stopped; on failure only the tip is cleared and the list
            // stays as is.
            if (data.failed()) {
                mRefreshTipsText.setText("");
                return;
            }
            if (!EmptyUtils.isNull(data.data) && !EmptyUtils.isEmpty(data.data.list)) {
                String tipsText = String.format(Locale.getDefault(), "为您更新%d条内容", data.data.list.size());
                mRefreshTipsText.setText(tipsText);
                // Ads go into the page before the adapter sees it, and maxId takes the counter
                // returned for the next call.
                maxId = NativeAdManager.instance.insertAds(data.data.list, maxId);
                adapter.insertData(0, data.data.list);
                mRecyclerView.scrollToPosition(0);
                mPlaceHolderView.setVisibility(View.INVISIBLE);

            } else {
                // With no new items, the "nothing new" tip shows only if something is already
                // listed; an empty list gets a blank tip.
                if (adapter.getItemCount() > 0) {
                    mRefreshTipsText.setText("暂无内容更新");
                } else {
                    mRefreshTipsText.setText("");
                }
            }
        });


    }

    /**
     * Requests up to 20 items older than the last news item and appends them. Footer state is 2 on
     * failure, 4 for an empty page or fewer than 20 news items, 0 otherwise; for example 15 news
     * items plus inserted ads still gives 4.
     */
    private void loadMore() {
        api.getNewsListByMinId(channelId, null, lastNewsId(), 20, null, this, data -> {
            if (data.failed()) {
                RefreshFooterHelper.applyFooterState(mRecyclerView, 2);
                return;
            }
            if (EmptyUtils.isNull(data.data) || EmptyUtils.isEmpty(data.data.list)) {
                RefreshFooterHelper.applyFooterState(mRecyclerView, 4);
            } else {
                // Counted before ads are inserted, so a short page still ends the feed.
                int newsCount = data.data.list.size();
                minId = NativeAdManager.instance.insertAdsOffset2(data.data.list, minId);
                adapter.appendData(data.data.list);
                if (newsCount < 20) {
                    RefreshFooterHelper.applyFooterState(mRecyclerView, 4);
                } else {
                    RefreshFooterHelper.applyFooterState(mRecyclerView, 0);
                }
            }
        });
    }

    /**
     * Scans from the top and skips rows that aren't NewsItemBean; returns null for an empty list
     * or one without news items.
     */
    private String firstNewsId() {
        NewsItemBean newsItemBean;
        int size = adapter.getItemCount();
        for (int i = 0; i < size; i++) {
            Object object = adapter.getItem(i);
            if (object instanceof NewsItemBean) {
                newsItemBean = (NewsItemBean) object;
                return newsItemBean.info_id;
            }
        }
        return null;
    }

    /**
     * Same as firstNewsId but scanning from the bottom, giving the anchor for load-more.
     */
    private String lastNewsId() {
        NewsItemBean newsItemBean;
        int size = adapter.getItemCount();
        for (int i = size - 1; i >= 0; i--) {
            Object object = adapter.getItem(i);
            if (object instanceof NewsItemBean) {
                newsItemBean = (NewsItemBean) object;
                return newsItemBean.info_id;
            }
        }
        return null;
    }

    /**
     * The placeholder is hidden up front when restored items exist. Refresh and footer listeners
     * are attached last, after the adapter exists, since both callbacks read it.
     */
    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setHasFixedSize(true);
        adapter = new NewsListRCAdapter(context, restoreCache());
        mRecyclerView.setAdapter(new RCWrapperAdapter(adapter));
        if (adapter.getItemCount() > 0) {
            mPlaceHolderView.setVisibility(View.INVISIBLE);
        }
        BaseItemDecoration mBaseItemDecoration = new BaseItemDecoration(1, false, true, false);
        mBaseItemDecoration.setDividerColor(0xffededed);
        mBaseItemDecoration.setLeftPadding(AutoSizeUtils.dimenPixels(getContext(), R.dimen.common_padding1));
        mBaseItemDecoration.setRightPadding(AutoSizeUtils.dimenPixels(getContext(), R.dimen.common_padding1));
        mRecyclerView.addItemDecoration(mBaseItemDecoration);

        RefreshFooterHelper.setRefreshListener(mRecyclerView, this::refreshFromTop);
        RefreshFooterHelper.attachFooter(mRecyclerView, this::loadMore);
    }

    /**
     * Resets the counters to their starting values; a cache entry for this channel overrides them
     * and supplies the items, otherwise null is returned as the adapter's initial data.
     */
    private List restoreCache() {
        maxId = 12;
        minId = 6;
        ListCache cache = null;
        cache = pageCache.get(channelId);
        if (cache != null) {
            maxId = cache.maxId;
            minId = cache.minId;
            return cache.items;
        }
        return null;
    }


    /**
     * One channel's snapshot: the list object returned by adapter.getData plus the two ad
     * counters.
     */
    private static class ListCache {
        List items;
        int maxId;
        int minId;

        ListCache(List items, int maxId, int minId) {
            this.items = items;
            this.maxId = maxId;
            this.minId = minId;
        }
    }


}
