/*
 * Shows a video feed as a list. Pull-to-refresh adds newer items at the top, and a footer loads
 * older ones at the bottom. A red-packet reward widget is driven by the award info that comes back
 * with each refresh. initData sets up the list and the reward animator, and afterCreate or tab
 * selection starts a refresh. Player toggle events set mCurrentVideoId, which enables the widget
 * and is sent with each claim when the reward animation finishes. refreshRedPacketView is the
 * single place that pushes award info, play state and visibility into the animator, and many paths
 * end by calling it.
 */
package com.aldevel.news.ui.fragment.main;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.common.AppFlags;
import com.aldevel.news.data.award.AwardInfoBean;
import com.aldevel.news.data.news.NewsItemBean;
import com.aldevel.news.event.LoginSuccessEvent;
import com.aldevel.news.event.ToggleEvent;
import com.aldevel.news.ui.adapter.VideoListRCAdapter;
import com.aldevel.news.ui.base.BaseFragment;
import com.aldevel.news.ui.base.recycleview.BaseItemDecoration;
import com.aldevel.news.ui.base.recycleview.RCWrapperAdapter;
import com.aldevel.news.ui.base.TabFragmentSwitcher;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.view.MyRecyclerView;
import com.aldevel.news.view.redpacket.RedPacketAnimator;
import com.aldevel.news.view.redpacket.RedPacketToast;
import com.aldevel.news.view.refresh.RefreshFooterHelper;

import java.util.List;
import java.util.Locale;

import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.util.AesUtils;
import aldevel.appbase.util.EmptyUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.util.ViewUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;

/**
 * 视频列表
 */
@ContentLayout(R.layout.fragment_video)
public class FragmentVideo extends BaseFragment implements TabFragmentSwitcher.TabFragmentListener {

    @BindView(R.id.root_view)
    View mRootView;

    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;

    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;

    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;

    /**
     * Rebuilt by initRecyclerView each time the view is created, but it carries over the previous
     * adapter's items so the list survives view recreation.
     */
    private VideoListRCAdapter mVideoAdapter;
    // 红包 View 帮助类
    private RedPacketAnimator mRedPacketHelper;

    /**
     * Award state decoded from the latest refresh response; may be null until the first refresh
     * succeeds, and is passed as-is to the animator checks.
     */
    private AwardInfoBean mAwardInfo;
    // 当前正在播放的视频 ID，用于领取金币参数
    private String mCurrentVideoId;
    // 最后一次下拉刷新的时间
    private long mLastRefreshTime = 0;

    /**
     * Channel key sent with both the refresh and the load-more requests.
     */
    private String mChannelType = "video";

    /**
     * Insets the root for the status bar first, then builds the list and the reward animator,
     * which later steps rely on being non-null.
     */
    @Override
    protected void initData() {
        ScreenUtils.setStatusBarPadding(mRootView);
        initRecyclerView();
        initRedPacket();
    }

    @Override
    protected void afterCreate() {
        // Treats creation like a tab selection, so the first display triggers the same refresh
        // decision.
        onFragmentSelected(this);
    }

    @Override
    public void onFragmentSelected(Fragment page) {
        // 正在刷新时不重新加载
        if (isViewActive() && !RefreshFooterHelper.isRefreshing(mRecyclerView)) {
            // 加载数据，超过 6 分钟刷新
            long now = System.currentTimeMillis();

            // 如果已经有数据显示，每隔一段时间才刷新，否则每次切换都刷新
            if (mVideoAdapter.getItemCount() == 0 || now - mLastRefreshTime >= 360000) {
                // A height of 0 means the list has not been laid out yet, as right after creation,
                // so starting the refresh header now could misbehave.
                if (mRecyclerView.getHeight() > 0) {
                    RefreshFooterHelper.beginRefresh(mRecyclerView);
                } else {
                    // Deferring to a later main-thread message gives layout a chance to run before
                    // the refresh begins.
                    getHandler().post(() -> RefreshFooterHelper.beginRefresh(mRecyclerView));
                }
            }
        }

        // Runs even when no refresh starts, because selection changes visibility and so changes
        // the widget's expanded state.
        refreshRedPacketView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRedPacketView();
    }

    /**
     * After a login, pulls fresh data so the award info reflects the logged-in account.
     */
    @Event(runOn = ThreadType.MAIN)
    void onLoginEvent(LoginSuccessEvent event) {
        if (isViewActive()) {
            refreshLatest();
        }
    }

    @Override
    public void onFragmentUnselected(Fragment page) {

    }

    @Override
    protected String getPageName() {
        return "FragmentVideo";
    }

    @Override
    protected void clearData() {

    }

    private void refreshLatest() {
        mRecyclerView.scrollToPosition(0);

        // Stamped before the request, so the 6-minute throttle counts from when a refresh starts,
        // even if it fails; e.g. a failed refresh at time T still blocks a tab-switch refresh
        // until T+360000 ms.
        mLastRefreshTime = System.currentTimeMillis();
        // Passes the id of the top item so the server can return only newer items; with an empty
        // list this is null.
        api.getNewsList(mChannelType, getFirstInfoId(), 20, "rec", this, newResp -> {
            // The refresh header is closed first on every outcome, so it never stays stuck
            // spinning.
            RefreshFooterHelper.endRefresh(mRecyclerView);
            if (newResp.failed()) {
                mRefreshTipsText.setText("");
                return;
            }

            // Award info is applied whenever data exists, even if the item list below turns out
            // empty.
            if (newResp.data != null) {
                handleAwardInfo(newResp.data.award_info);
            }

            // An "no new content" tip is shown only when old items are still on screen; for an
            // empty list the tip is cleared instead.
            if (newResp.data == null || EmptyUtils.isEmpty(newResp.data.list)) {
                if (mVideoAdapter.getItemCount() > 0) {
                    mRefreshTipsText.setText("暂无内容更新");
                } else {
                    mRefreshTipsText.setText("");
                }
                return;
            }

            // 显示更新消息
            String tipsText = String.format(Locale.getDefault(), "为您更新%d条内容", newResp.data.list.size());
            mRefreshTipsText.setText(tipsText);
            // 顶部添加最新的
            mVideoAdapter.insertData(0, newResp.data.list);
            // Inserting at the top does not move the viewport, so scrolling again brings the new
            // items into view.
            mRecyclerView.scrollToPosition(0);
            mPlaceHolderView.setVisibility(View.INVISIBLE);
        });

    }

    /**
     * Requests items older than the last one shown. Footer state 2 marks a failure, 4 marks an
     * empty or short page, and 0 marks a full page.
     */
    private void loadMore() {
        api.getNewsListByMinId(mChannelType, null, getLastInfoId(), 20, "rec", this, resp -> {

            if (resp.failed()) {
                RefreshFooterHelper.applyFooterState(mRecyclerView, 2);
                return;
            }

            if (EmptyUtils.isBlank(resp.data) || EmptyUtils.isEmpty(resp.data.list)) {
                RefreshFooterHelper.applyFooterState(mRecyclerView, 4);
                return;
            }

            mVideoAdapter.appendData(resp.data.list);
            // A page shorter than the requested 20 is treated as the end; e.g. 12 items are
            // appended and the footer goes to state 4, while 20 items leave it at 0 so another
            // load can follow.
            if (resp.data.list.size() < 20) {
                RefreshFooterHelper.applyFooterState(mRecyclerView, 4);
                return;
            }

            RefreshFooterHelper.applyFooterState(mRecyclerView, 0);
        });
    }


    /**
     * Yields null when the adapter returns no item at position 0.
     */
    private String getFirstInfoId() {
        NewsItemBean bean = (NewsItemBean) mVideoAdapter.getItem(0);
        return bean != null ? bean.info_id : null;
    }

    /**
     * Reads the item at count − 1; the null check covers an adapter that returns no item there.
     */
    private String getLastInfoId() {
        NewsItemBean bean = (NewsItemBean) mVideoAdapter.getItem(mVideoAdapter.getItemCount() - 1);
        return bean != null ? bean.info_id : null;
    }


    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // On the first call mVideoAdapter is null, so the adapter starts empty; on a later view
        // recreation the old items are reused.
        List items = mVideoAdapter != null ? mVideoAdapter.getData() : null;
        mVideoAdapter = new VideoListRCAdapter(context, items);
        mRecyclerView.setAdapter(new RCWrapperAdapter(mVideoAdapter));

        // Restored items are visible immediately, so the placeholder is hidden without waiting for
        // a refresh.
        if (mVideoAdapter.getItemCount() > 0) {
            mPlaceHolderView.setVisibility(View.INVISIBLE);
        }

        BaseItemDecoration decoration = new BaseItemDecoration(1, false, true, false);
        decoration.setDividerColor(0XFFEDEDED);
        decoration.setLeftPadding(AutoSizeUtils.dimenPixels(getContext(), R.dimen.common_padding1));
        decoration.setRightPadding(AutoSizeUtils.dimenPixels(getContext(), R.dimen.common_padding1));
        mRecyclerView.addItemDecoration(decoration);

        // Pull-down calls refreshLatest and reaching the footer calls loadMore; these are the only
        // entry points to the two requests.
        RefreshFooterHelper.setRefreshListener(mRecyclerView, this::refreshLatest);
        RefreshFooterHelper.attachFooter(mRecyclerView, this::loadMore);

        // 滚动事件处理
        mRecyclerView.addOnScrollListener(new VideoScrollListener(this));
    }

    private void initRedPacket() {
        // 红包动画帮助类
        mRedPacketHelper = new RedPacketAnimator(mRootView, 360, 60000);
        // Runs when a reward progress cycle ends. It does nothing if the page is hidden or not
        // resumed, and otherwise claims the reward for the video that is playing.
        mRedPacketHelper.setFinishListener(() -> {
            if (!ViewUtils.isShown(mRootView) || !isResumed()) {
                return;
            }

            // With no reward left, nothing is claimed; the widget is only refreshed.
            if (!mRedPacketHelper.hasRewardLeft(mAwardInfo)) {
                if (mRedPacketHelper.isAwardReady(mAwardInfo) && EmptyUtils.isNotBlank(mCurrentVideoId)) {
                    AppFlags.limit = 0;
                }
                refreshRedPacketView();

                return;
            }

            AppFlags.limit = 0;
            // The amount is captured now, so the toast and the gold display show the value that
            // was claimed, even if mAwardInfo changes before the reply arrives.
            int count = mAwardInfo.per_value;
            // The claim payload is a JSON object with type "video", the coin count and the current
            // video id, encrypted before it is sent.
            String keys = AesUtils.encrypt("", "", String.format(Locale.US, "{\"type\":\"video\",\"nums\":%d,\"id\":\"%s\"}", count, mCurrentVideoId));
            // 告知服务器领取金币
            api.getViewData(keys, this, result -> {
                // On success the claimed amount is toasted and the widget is updated.
                if (result.success()) {
                    RedPacketToast.show("" + count + "");
                    refreshRedPacketView();
                    return;
                }

                // A limit error zeroes left_times locally so the widget reflects that no claims
                // remain.
                if (result.limitError()) {
                    if (mAwardInfo != null) {
                        mAwardInfo.left_times = 0;
                    }
                    refreshRedPacketView();
                    return;
                }

                // On a token error, a logged-in user is logged out and asked to log in again,
                // while a guest is asked to log in.
                if (result.tokenError()) {
                    if (UserManager.isLoggedIn()) {
                        UserManager.logout();
                        ToastUtil.show("登录过期，重新登录即可领取金币");
                    } else {
                        ToastUtil.show("登录后即可领取金币");
                    }
                    refreshRedPacketView();
                    return;
                }

                // 其他错误，弹 toast 提示
                refreshRedPacketView();
                ToastUtil.show(result.msg);
            });

            // 不等服务器返回，直接显示结果
            mRedPacketHelper.showGold("+" + count, 3000);
        });
    }

    /**
     * Playing sets the id from the event message; stopping clears it, which disables the reward
     * widget.
     */
    @Event(runOn = ThreadType.MAIN)
    void onPlayerEvent(ToggleEvent event) {
        if (isViewActive()) {
            mCurrentVideoId = event.enabled ? event.message : null;
            refreshRedPacketView();
        }
    }

    /**
     * The award field arrives encrypted; it is decrypted and parsed, then sets the reward cycle
     * length when rewards remain, e.g. per_secs 30 gives 30000 ms.
     */
    private void handleAwardInfo(String jsonKeys) {
        mAwardInfo = AwardInfoBean.fromJson(AesUtils.decrypt("", "", jsonKeys));
        if (mRedPacketHelper.hasRewardLeft(mAwardInfo)) {
            mRedPacketHelper.setDuration(mAwardInfo.per_secs * 1000);
        }
        refreshRedPacketView();
    }

    /**
     * Ignored once the view is gone, so async callbacks that finish after destruction do not touch
     * the animator.
     */
    private void refreshRedPacketView() {
        if (!isViewActive()) return;

        // The widget expands only while the root view is shown and the fragment is resumed; it may
        // collapse only while progress is animating.
        boolean expanded = ViewUtils.isShown(mRootView) && isResumed();
        boolean collapsable = mRedPacketHelper.isProgressAnimating();
        boolean enable = EmptyUtils.isNotBlank(mCurrentVideoId);
        mRedPacketHelper.updateState(mAwardInfo, enable, expanded, collapsable,true);
    }
}
