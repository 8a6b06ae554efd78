/*
 * Shows one channel's video feed with the same refresh and load-more flow as the news list but
 * without ads, and runs a timed red packet reward over it. A static per-channel cache holds a copy
 * of the adapter's items, saved in clearData and read in setupRecyclerView. Each refresh response
 * may carry encrypted award info, which applyAward parses for the RedPacketAnimator; player toggle
 * events set currentVideoId, and updateRedPacket pushes award, playing state and visibility to the
 * animator. When its countdown finishes, the finish listener claims the reward through
 * api.getViewData and redraws the red packet from the result.
 */
package com.aldevel.news.ui.fragment.main.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.common.AppFlags;
import com.aldevel.news.event.LoginSuccessEvent;
import com.aldevel.news.event.ToggleEvent;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.data.award.AwardInfoBean;
import com.aldevel.news.data.news.NewsItemBean;
import com.aldevel.news.ui.adapter.VideoListRCAdapter;
import com.aldevel.news.ui.base.BaseFragment;
import com.aldevel.news.ui.base.pager.FragmentPagerParent;
import com.aldevel.news.ui.base.pager.LazyLoadable;
import com.aldevel.news.ui.base.recycleview.BaseItemDecoration;
import com.aldevel.news.ui.base.recycleview.RCWrapperAdapter;
import com.aldevel.news.view.MyRecyclerView;
import com.aldevel.news.view.redpacket.RedPacketAnimator;
import com.aldevel.news.view.redpacket.RedPacketToast;
import com.aldevel.news.view.refresh.RefreshFooterHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.AesUtils;
import aldevel.appbase.util.EmptyUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.util.ViewUtils;

/**
 * 视频列表
 */


@ContentLayout(R.layout.fragment_video_list)
public class FragmentVideoList extends BaseFragment implements LazyLoadable {
    /**
     * Shared by every instance and keyed by channel id; holds copies, so later changes to an
     * adapter's list don't reach the stored one.
     */
    private static Map<String, List> listCache = new HashMap<String, List>();

    private VideoListRCAdapter adapter;

    private String channelId;

    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;

    /**
     * Null until the first refresh response is applied; left_times is zeroed locally when a claim
     * hits the limit.
     */
    private AwardInfoBean awardInfo;

    /**
     * Set from ToggleEvent while the player is enabled and null otherwise; a non-blank value
     * counts as playing.
     */
    private String currentVideoId;

    private RedPacketAnimator redPacketController;

    @Override
    protected String getPageName() {
        return "FragmentVideoList";
    }

    public static FragmentVideoList newInstance(String channelId) {
        FragmentVideoList fragment = new FragmentVideoList();
        Bundle args = new Bundle();
        args.putString("channel_id", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    public static void clearCache() {
        listCache.clear();
    }

    @Override
    protected void initData() {
        // Arguments first: setupRecyclerView looks up the cache by channelId.
        loadArguments();
        setupRecyclerView();
        setupRedPacket();
    }

    private void loadArguments() {
        channelId = getArguments().getString("channel_id");
    }

    @Override
    protected void clearData() {
        // The ArrayList copy keeps the cached list independent of this adapter.
        listCache.put(channelId, new ArrayList<>(adapter.getData()));
    }

    //结合ViewPager来使用
    @Override
    protected void afterCreate() {
        if (getParentFragment() instanceof FragmentPagerParent) {
            if (((FragmentPagerParent) getParentFragment()).getCurrentFragment() == this) {
                refreshIfStale();
            }
        }
    }

    //结合ViewPager来使用
    private long lastRefreshTime = System.currentTimeMillis();

    @Override
    public void refreshIfStale() {
        if (isViewActive()) {
            if (!RefreshFooterHelper.isRefreshing(mRecyclerView)) {
                long now = System.currentTimeMillis();
                // Same staleness rule as the news list: empty, or six minutes since the last
                // refresh started.
                if (adapter.getItemCount() == 0 || now - lastRefreshTime >= 360000L) {//缓存超过6分钟,刷新数据
                    if (mRecyclerView.getHeight() > 0) {
                        RefreshFooterHelper.beginRefresh(mRecyclerView);
                    } else {
                        getHandler().post(() -> RefreshFooterHelper.beginRefresh(mRecyclerView));
                    }
                }
            }
        }
        // The red packet is redrawn whether or not a refresh was started.
        updateRedPacket();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateRedPacket();
    }

    /**
     * After a login the list is refreshed directly, without starting the refresh spinner, so a new
     * response and its award info are fetched.
     */
    @Event(runOn = ThreadType.MAIN)
    void onLoginEvent(LoginSuccessEvent event) {
        if (isViewActive()) {
            refreshVideos();
        }
    }

    private void refreshVideos() {
        mRecyclerView.scrollToPosition(0);
        lastRefreshTime = System.currentTimeMillis();
        api.getNewsList(channelId, firstVideoId(), 20, null, this, data -> {
            RefreshFooterHelper.endRefresh(mRecyclerView);
            if (data.failed()) {
                mRefreshTipsText.setText("");
                return;
            }
            // Award info is applied from any successful response, even one with no new videos.
            if (data.data != null) {
                applyAward(data.data.award_info);
            }
            if (data.data == null || EmptyUtils.isEmpty(data.data.list)) {
                if (adapter.getItemCount() > 0) {
                    mRefreshTipsText.setText("暂无内容更新");
                } else {
                    mRefreshTipsText.setText("");
                }
            } else {
                String tipsText = String.format(Locale.getDefault(), "为您更新%d条内容", data.data.list.size());
                mRefreshTipsText.setText(tipsText);
                adapter.insertData(0, data.data.list);
                mRecyclerView.scrollToPosition(0);
                mPlaceHolderView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Same footer rules as the news list, but the page size itself is compared since no ads are
     * inserted: fewer than 20 videos sets state 4.
     */
    private void loadMoreVideos() {
        api.getNewsListByMinId(channelId, null, lastVideoId(), 20, null, this, data -> {
            if (data.failed()) {
                RefreshFooterHelper.applyFooterState(mRecyclerView, 2);
                return;
            }
            if (EmptyUtils.isNull(data.data) || EmptyUtils.isEmpty(data.data.list)) {
                RefreshFooterHelper.applyFooterState(mRecyclerView, 4);
            } else {
                adapter.appendData(data.data.list);
                if (data.data.list.size() < 20) {
                    RefreshFooterHelper.applyFooterState(mRecyclerView, 4);
                } else {
                    RefreshFooterHelper.applyFooterState(mRecyclerView, 0);
                }
            }
        });
    }

    private String firstVideoId() {
        // Casts row 0 to NewsItemBean, so the list is expected to hold only news items; a null row
        // gives a null id.
        NewsItemBean newsItemBean = (NewsItemBean) adapter.getItem(0);
        return newsItemBean != null ? newsItemBean.info_id : null;
    }

    private String lastVideoId() {
        // The last row's id is the paging anchor for load-more, read the same way as firstVideoId.
        NewsItemBean newsItemBean = (NewsItemBean) adapter.getItem(adapter.getItemCount() - 1);
        return newsItemBean != null ? newsItemBean.info_id : null;
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        List cachedItems = listCache.get(channelId);
        adapter = new VideoListRCAdapter(context, cachedItems);
        mRecyclerView.setAdapter(new RCWrapperAdapter(adapter));
        if (adapter.getItemCount() > 0) {
            mPlaceHolderView.setVisibility(View.INVISIBLE);
        }
        BaseItemDecoration mBaseItemDecoration = new BaseItemDecoration(1, false, true, false);
        mBaseItemDecoration.setDividerColor(0xffededed);
        mBaseItemDecoration.setLeftPadding(AutoSizeUtils.dimenPixels(getContext(), R.dimen.common_padding1));
        mBaseItemDecoration.setRightPadding(AutoSizeUtils.dimenPixels(getContext(), R.dimen.common_padding1));
        mRecyclerView.addItemDecoration(mBaseItemDecoration);

        RefreshFooterHelper.setRefreshListener(mRecyclerView, this::refreshVideos);
        RefreshFooterHelper.attachFooter(mRecyclerView, this::loadMoreVideos);
        // Both scroll movement and scroll state changes go to the player controller through
        // VideoListScrollListener.
        mRecyclerView.addOnScrollListener(new VideoListScrollListener(this));
    }

    private void setupRedPacket() {
        // The numeric arguments reach the animator as given; applyAward may later replace the
        // duration with the award's per_secs.
        redPacketController = new RedPacketAnimator(mRootView, 360, 60000L);
        redPacketController.setFinishListener(() -> {
            // A countdown that ends while the root view is hidden or the fragment isn't resumed
            // claims nothing.
            if (!ViewUtils.isShown(mRootView) || !isResumed()) {
                return;
            }
            // With no reward left nothing is claimed; AppFlags.limit is reset only if the award is
            // ready and a video is playing, then the state is redrawn.
            if (!redPacketController.hasRewardLeft(awardInfo)) {
                if (redPacketController.isAwardReady(awardInfo) && EmptyUtils.isNotBlank(currentVideoId)) {
                    AppFlags.limit = 0;
                }
                updateRedPacket();
                return;
            }

            AppFlags.limit = 0;
            int nums = awardInfo.per_value;
            // The award's per-view value, the type and the current video id are formatted with
            // Locale.US into a JSON string, which is encrypted and sent as the claim parameter.
            String params = AesUtils.encrypt("", "", String.format(Locale.US, "{\"type\":\"video\",\"nums\":%d,\"id\":\"%s\"}", nums, currentVideoId));
            api.getViewData(params, this, data -> {
                if (data.success()) {
                    RedPacketToast.show("" + nums + "");
                    updateRedPacket();
                    return;
                }
                // A limit error zeroes left_times locally so the animator is given an award with
                // no times left.
                if (data.limitError()) {
                    if (awardInfo != null) {
                        awardInfo.left_times = 0;
                    }
                    updateRedPacket();
                    return;
                }
                // A token error logs out a logged-in user and asks them to log in again; a
                // logged-out user is told to log in to collect coins.
                if (data.tokenError()) {
                    if (UserManager.isLoggedIn()) {
                        UserManager.logout();
                        ToastUtil.show("登录过期，重新登录即可领取金币");
                    } else {
                        ToastUtil.show("登录后即可领取金币");
                    }
                    updateRedPacket();
                    return;
                }
                updateRedPacket();
                ToastUtil.show(data.msg);
            });
            // The gold animation runs as soon as the claim is sent, without waiting for the
            // response.
            redPacketController.showGold("+" + nums, 3000L);
        });
    }

    /**
     * True only when the pager parent reports this fragment as its current page; false when hosted
     * outside a FragmentPagerParent.
     */
    boolean isCurrentVisibleTab() {
        if (getParentFragment() instanceof FragmentPagerParent) {
            return ((FragmentPagerParent) getParentFragment()).getCurrentFragment() == this;
        }
        return false;
    }

    @Event(runOn = ThreadType.MAIN)
    void onPlayerEvent(ToggleEvent event) {
        if (isViewActive()) {
            // A disabled toggle clears the id, so updateRedPacket reports nothing playing.
            currentVideoId = event.enabled ? event.message : null;
            updateRedPacket();
        }
    }

    private void applyAward(String awardInfoJson) {
        // Decrypts and parses the award JSON; the duration is set to per_secs seconds, for example
        // 30 becomes 30000 ms, only when the animator reports reward left.
        awardInfo = AwardInfoBean.fromJson(AesUtils.decrypt("", "", awardInfoJson));
        if (redPacketController.hasRewardLeft(awardInfo)) {
            redPacketController.setDuration(awardInfo.per_secs * 1000);
        }
        updateRedPacket();
    }

    private void updateRedPacket() {
        if (!isViewActive()) {
            return;
        }
        // Active means this tab is current and the fragment is resumed; the animator's own
        // progress flag is read back and passed in with the rest.
        boolean active = isCurrentVisibleTab() && isResumed();
        boolean progress = redPacketController.isProgressAnimating();
        redPacketController.updateState(awardInfo, EmptyUtils.isNotBlank(currentVideoId), active, progress, true);
    }


}
