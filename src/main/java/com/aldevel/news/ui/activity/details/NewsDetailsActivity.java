/*
 * Shows one news article by the id from the launching intent: a details request fills the article
 * body, the related-news list and the encrypted award info. A red-packet animator tracks reading
 * progress while the user scrolls. Scroll, draw and app-bar offset callbacks post at most one
 * pending MSG_SHOW, and the handler turns it into a progress update. When a progress cycle
 * finishes, a reward request goes out and the gold amount shows at once. The resumed flag and the
 * normal page state together gate animation updates.
 */
package com.aldevel.news.ui.activity.details;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldevel.news.GlobalApplication;
import com.aldevel.news.R;
import com.aldevel.news.common.AppFlags;
import com.aldevel.news.data.award.AwardInfoBean;
import com.aldevel.news.data.news.NewsItemBean;
import com.aldevel.news.event.LoginSuccessEvent;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.ui.adapter.NewsDetailsRCAdapter;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.ui.base.recycleview.BaseItemDecoration;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.view.MyCoordinatorLayout;
import com.aldevel.news.view.MyRecyclerView;
import com.aldevel.news.view.redpacket.RedPacketAnimator;
import com.aldevel.news.view.redpacket.RedPacketToast;

import java.util.List;
import java.util.Locale;

import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.util.AesUtils;
import aldevel.appbase.util.EmptyUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;

@ContentLayout(R.layout.activity_news_details)
public class NewsDetailsActivity extends BaseActivity {
    /**
     * Handler message code; postScrollCheck keeps at most one queued, so a burst of draw callbacks
     * yields one red-packet update.
     */
    private static final int MSG_SHOW = 1000;

    @BindView(R.id.root_view) View mRootView;
    @BindView(R.id.recycler_view) MyRecyclerView mRecyclerView;
    @BindView(R.id.coordinator_layout) MyCoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.app_bar_layout) AppBarLayout mAppBarLayout;


    private String newsId;
    private NewsDetailsBody detailsBody;

    private RedPacketAnimator redPacketController;
    private AwardInfoBean awardInfo;


    private NewsDetailsRCAdapter adapter;
    /**
     * True between onResume and onPause; progress updates and reward handling run only while it is
     * set.
     */
    private boolean resumed = false;


    @Override
    protected void initViews() {
        // The animator and adapter are created before initDetailsBody registers draw and offset
        // listeners, because those listeners lead through the handler to the animator.
        initRedPacket();
        initRecyclerView();
        initDetailsBody();
        finishExcessDetailsActivities();
    }

    /**
     * Public so NewsDetailsBody and WebContainerCallback, which post delayed state changes, can
     * reach the handler.
     */
    @Override
    public Handler getHandler() {
        return super.getHandler();
    }

    @OnClick(R.id.back_image)
    void onBackClick(View view) {
        if (ClickUtils.isNotFastClick(view)) {
            finish();
        }
    }

    // Keeps at most three detail pages stacked on top of each other.
    private void finishExcessDetailsActivities() {
        List<Activity> activityList = GlobalApplication.getActivityList();
        // Walks the activity list from its last entry back, counting consecutive
        // NewsDetailsActivity instances and stopping at the first other activity. Example: with
        // [Home, D1, D2, D3, D4], D4 to D2 count 1 to 3 and stay, D1 counts 4 and is finished, and
        // Home ends the loop.
        int index = activityList.size() - 1;
        int i = 0;
        for (; index >= 0; index--) {
            Activity activity = activityList.get(index);
            if (activity instanceof NewsDetailsActivity) {
                i++;
                if (i > 3) {
                    activity.finish();
                }
            } else {
                break;
            }
        }
    }


    @Override
    protected void onResume() {
        // Set before the refresh so updateRedPacket already sees the page as resumed and may allow
        // animation.
        resumed = true;
        if (isNormalState()) {
            // Rebinds the related-news rows on return; skipped while loading or failed, or when
            // the list has no rows.
            if (adapter.getItemCount() > 0) {
                adapter.notifyDataSetChanged();
            }
        }
        // Reports the page as idle here; later scrolling switches it through MSG_SHOW.
        updateRedPacket(false, false);
        super.onResume();
    }


    @Override
    protected void onPause() {
        resumed = false;
        // resumed is cleared first so canAnim is false, and stop=true tells the animator to halt
        // while the page is hidden.
        updateRedPacket(false, true);
        super.onPause();
    }

    @Override
    public void showNormalState() {
        super.showNormalState();
        // Content has just become visible, so the animator gets a scrolling update, with animation
        // allowed if the page is resumed.
        updateRedPacket(true, false);
    }

    @Override
    protected void clearData() {
        redPacketController.stopAnimations();
    }

    @Override
    protected void onDestroy() {
        // Destroys the article web view before the base class tears down the activity.
        detailsBody.release();
        super.onDestroy();
    }

    @Event(runOn = ThreadType.MAIN)
    void onLoginEvent(LoginSuccessEvent event) {
        // Refetches only when no award info was loaded before login; the reply is used solely for
        // its award info and the article is not rebound.
        if (isActive()) {
            if (awardInfo == null) {
                api.getNewsDetail(newsId, this, (data) -> {
                    if (data.check()) {
                        onAwardLoaded(data.data.award_info);
                    }
                });
            }
        }
    }

    @Override
    protected void afterCreate() {
        // A missing or empty extra makes onRetry show the no-data state without sending a request.
        newsId = getIntent().getStringExtra("news_id");
        onRetry();
    }


    @Override
    protected String getPageName() {
        return "NewsDetailsActivity";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onRetry() {

        if (TextUtils.isEmpty(newsId)) {
            showNoDataState();
        } else {
            showLoadingState();
            api.getNewsDetail(newsId, this, (data) -> {
                // check() passing means usable details; success() without check() means an empty
                // answer, shown as no data; anything else is a failure whose server message is
                // toasted.
                if (data.check()) {
                    // Award info is applied first so the animator is configured before the body's
                    // delayed or layout-driven switch to normal state.
                    onAwardLoaded(data.data.award_info);
                    detailsBody.bindDetails(data.data);
                    showRelatedNews(data.data.relation_list);
                } else {
                    if (data.success()) {
                        showNoDataState();
                    } else {
                        showFailedState();
                        ToastUtil.show(data.msg);
                    }
                }
            });
        }
    }

    private void showRelatedNews(List<NewsItemBean> list) {
        // A null or empty list leaves the adapter untouched.
        if (EmptyUtils.isNotEmpty(list)) {
            adapter.setHeaderText("", false);
            adapter.setData(list, false);
            adapter.notifyDataSetChanged();
        }
    }


    private void initDetailsBody() {
        detailsBody = new NewsDetailsBody(this, mRootView);
        // A coordinator redraw and any app-bar offset change both count as possible scrolling;
        // postScrollCheck decides whether it really is.
        mCoordinatorLayout.setDrawListener(() -> postScrollCheck());
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            postScrollCheck();
        });
    }


    private void postScrollCheck() {
        // Posts only when the page shows content, the list is moving or touched, and no MSG_SHOW
        // is already queued, so many draws collapse into one message.
        if (isActive() && isNormalState() && isListScrolling() && !getHandler().hasMessages(MSG_SHOW)) {
            getHandler().sendEmptyMessage(MSG_SHOW);
        }
    }

    private boolean isListScrolling() {
        // Non-idle covers dragging and the settling fling after the finger lifts; a finger resting
        // on the coordinator also counts.
        return mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || mCoordinatorLayout.isTouching();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW: {
                // Rechecked because the page may have paused or left normal state between posting
                // and handling.
                if (isActive() && isNormalState() && resumed) {
                    mCoordinatorLayout.awakenScrollBars();
                    // While the award is ready, the animator's progress is copied into the shared
                    // AppFlags.count, which the finish listener resets to 0 after each cycle.
                    if (redPacketController.isAwardReady(awardInfo)) {
                        AppFlags.count = redPacketController.getProgress();
                    }
                    updateRedPacket(true, false);
                }
                break;
            }
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NewsDetailsRCAdapter(context);
        mRecyclerView.setAdapter(adapter);
        // Each recycler draw also triggers a scroll check.
        mRecyclerView.setDrawListener(() -> postScrollCheck());

        // Vertical divider, inset on both sides by the same padding dimension.
        BaseItemDecoration itemDecoration = new BaseItemDecoration(LinearLayoutManager.VERTICAL, false, true, false);
        itemDecoration.setDividerColor(0xffededed);
        itemDecoration.setLeftPadding(AutoSizeUtils.dimenPixels(this, R.dimen.common_padding1));
        itemDecoration.setRightPadding(AutoSizeUtils.dimenPixels(this, R.dimen.common_padding1));
        mRecyclerView.addItemDecoration(itemDecoration);
    }


    private void initRedPacket() {
        redPacketController = new RedPacketAnimator(mRootView, 60, 5 * 1000L);
        // Runs when a progress cycle completes. With no reward left it only resets AppFlags.count;
        // otherwise it requests the reward and, without waiting for the reply, shows the gold
        // amount for 3 seconds and resets the count.
        redPacketController.setFinishListener(() -> {
            if (!isNormalState() || !resumed) {
                return;
            }
            if (!redPacketController.hasRewardLeft(awardInfo)) {
                AppFlags.count = 0;
                updateRedPacket(true, false);
                return;
            }
            final int perValue = awardInfo.per_value;
            // The request body carries the per-cycle value and the news id; per_value 10 gives
            // nums 10. Locale.US keeps the digits ASCII.
            final String param = String.format(Locale.US,
                    "{\"type\":\"news\",\"nums\":%d,\"id\":\"%s\"}", perValue, newsId);
            final String encrypted = AesUtils.encrypt("", "", param);
            // Every reply path ends in refreshRedPacket so the animator reflects the new award
            // state; only success shows the reward toast.
            api.getViewData(encrypted, this, (data) -> {
                if (data.success()) {
                    RedPacketToast.show("" + perValue + "");
                    refreshRedPacket();
                } else {
                    // A limit error zeroes the remaining times on the loaded award.
                    if (data.limitError()) {
                        if (awardInfo != null) {
                            awardInfo.left_times = 0;
                        }
                        refreshRedPacket();
                    } else if (data.tokenError()) {
                        // A token error logs out a user who is logged in; each branch shows its
                        // own prompt message.
                        if (UserManager.isLoggedIn()) {
                            UserManager.logout();
                            ToastUtil.show("\u767b\u5f55\u8fc7\u671f\uff0c\u91cd\u65b0\u767b\u5f55\u5373\u53ef\u9886\u53d6\u91d1\u5e01");
                        } else {
                            ToastUtil.show("\u767b\u5f55\u540e\u5373\u53ef\u9886\u53d6\u91d1\u5e01");
                        }
                        refreshRedPacket();
                    } else {
                        refreshRedPacket();
                        ToastUtil.show(data.msg);
                    }
                }
            });

            redPacketController.showGold("+" + perValue, 3 * 1000L);
            AppFlags.count = 0;
            updateRedPacket(true, false);
        });
    }

    private void onAwardLoaded(String encrypted) {
        // Award info arrives encrypted inside the details reply and is decrypted and parsed here.
        this.awardInfo = AwardInfoBean.fromJson(AesUtils.decrypt("", "", encrypted));
        if (redPacketController.hasRewardLeft(awardInfo)) {
            // One cycle lasts a sixth of per_secs, in milliseconds: per_secs 30 gives 30*1000/6 =
            // 5000 ms.
            redPacketController.setDuration((long) (awardInfo.per_secs * 1000 / 6));
        }
        refreshRedPacket();
    }

    private void refreshRedPacket() {
        if (isActive() && redPacketController != null) {
            // Reports scrolling while the list moves or a progress animation is still running.
            updateRedPacket(isListScrolling() || redPacketController.isProgressAnimating(), false);
        }
    }

    private void updateRedPacket(boolean isScrolling, boolean stop) {
        if (isActive() && redPacketController != null) {
            // Animation is allowed only while content is shown and the activity is resumed.
            boolean canAnim = isNormalState() && resumed;
            redPacketController.updateState(awardInfo, isScrolling, canAnim, stop, false);
        }
    }
}
