/*
 * Builds the personal account screen. initData sizes the banner carousel, points every clickable
 * view at the one onClick dispatcher, and fills the profile from UserManager. onResume repeats
 * that fill, so each resume re-reads the login state. For a logged-in user, loadUserMoney fetches
 * balances, shows amounts stored in hundredths as two-decimal text, animates the gold count and
 * writes the values back to UserManager. The carousel fakes an endless loop: BannerPagerAdapter
 * reports a huge page count and reuses a small pool of ImageViews by position modulo the real
 * count. A handler task advances one page every five seconds and pauses while the user drags.
 */
package com.aldevel.news.ui.fragment.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.aldevel.news.R;
import com.aldevel.news.api.ApiHub;
import com.aldevel.news.manager.BannerManager;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.data.UserMoneyData;
import com.aldevel.news.data.banner.SingleBanner;
import com.aldevel.news.ui.activity.MainActivity;
import com.aldevel.news.ui.base.BaseFragment;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.util.ImageLoader;
import com.aldevel.news.util.share.ShareDispatcher;
import com.aldevel.news.util.share.WeChatShare;
import com.aldevel.news.view.MyViewPager;
import com.aldevel.news.view.dot.DynamicDotView;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.EmptyUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;

@ContentLayout(R.layout.fragment_me)
public class FragmentMe extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.title_view)
    View mTitleView;
    //头像
    @BindView(R.id.avatar_image)
    ImageView mAvatarImageView;
    @BindView(R.id.avatar_layout)
    View mAvatarLayout;
    //设置
    @BindView(R.id.setting_layout)
    View mSettingView;
    //轮播图
    @BindView(R.id.my_view_pager)
    MyViewPager mMyViewPager;
    @BindView(R.id.my_dynamic)
    DynamicDotView mDotView;
    //收入明细
    @BindView(R.id.income_layout)
    View mIncomeView;
    //提现
    @BindView(R.id.withdrawal_layout)
    View mWithdrawalView;

    @BindView(R.id.change_withdrawal_layout)
    View mChangeWithdrawalView;
    //关于我们
    @BindView(R.id.about_layout)
    View mAboutView;
    //任务
    @BindView(R.id.task_layout)
    View mTaskView;
    //消息
    @BindView(R.id.message_layout)
    View mMessageView;
    //游戏大厅
    @BindView(R.id.game_hall_layout)
    View mGameHallView;
    //赚钱秘笈
    @BindView(R.id.money_secrets_layout)
    View mMoneySecretsView;
    @BindView(R.id.nick_name_text)
    TextView mNickNameTextView;
    @BindView(R.id.my_invitation_code_text)
    TextView mInvitationCodeTextView;
    //复制邀请码
    @BindView(R.id.my_invitation_code_copy_text)
    TextView mInvitationCopyTextView;
    @BindView(R.id.change_text)
    TextView mChangeTextView;
    @BindView(R.id.change_layout)
    View mChangeLayout;
    @BindView(R.id.ranked_text)
    TextView mRankedTextView;
    //金币余额
    @BindView(R.id.gold_text)
    TextView mGoldTextView;
    @BindView(R.id.gold_layout)
    View mGoldLayout;
    //版本号
    @BindView(R.id.version_text)
    TextView mVersionTextView;
    //分享微信
    @BindView(R.id.wechat_layout)
    View mWechatLayout;
    //朋友圈
    @BindView(R.id.friends_layout)
    View mFriendsLayout;
    @BindView(R.id.qq_layout)
    View mQQLayout;
    //电子二维码
    @BindView(R.id.ecode_layout)
    View mEcodeLayout;
    //填写邀请码
    @BindView(R.id.invitation_code_layout)
    View mInvitaCodeLayout;
    /**
     * Made visible by showLoadingDialog and handed to ShareDispatcher.share with the share
     * request; nothing in this class hides it again.
     */
    @BindView(R.id.loading_dialog)
    View mLoadingDialog;
    //轮播图最大宽度
    private int pageWidth = 0;
    //轮播图最大高度
    private int pageHeight = 0;
    //viewpager padding left
    private int pagePaddingLeft = 0;
    //圆角半径
    private float cornerRadius = 0f;
    //viewpager 的多个虚拟展示view
    private ArrayList<ImageView> bannerImageViews = new ArrayList<>();

    /**
     * Order matters: initDimens must fill the banner sizes before initViewPager builds the
     * adapter, because ensureImageViews and bindBanners read them.
     */
    @Override
    protected void initData() {
        initDimens();
        initViewPager();
        ScreenUtils.setStatusBarPadding(mTitleView);
        setClickListeners();
        refreshUserInfo();
    }

    /**
     * Every view shares this fragment as its listener, so onClick tells the source apart by
     * comparing the view with the bound fields.
     */
    private void setClickListeners() {
        mAvatarImageView.setOnClickListener(this);
        mSettingView.setOnClickListener(this);
        mIncomeView.setOnClickListener(this);
        mWithdrawalView.setOnClickListener(this);
        mChangeWithdrawalView.setOnClickListener(this);
        mAboutView.setOnClickListener(this);
        mTaskView.setOnClickListener(this);
        mMessageView.setOnClickListener(this);
        mGameHallView.setOnClickListener(this);
        mMoneySecretsView.setOnClickListener(this);
        mInvitationCopyTextView.setOnClickListener(this);
        mAvatarLayout.setOnClickListener(this);
        mWechatLayout.setOnClickListener(this);
        mFriendsLayout.setOnClickListener(this);
        mQQLayout.setOnClickListener(this);
        mEcodeLayout.setOnClickListener(this);
        mInvitaCodeLayout.setOnClickListener(this);
        mChangeLayout.setOnClickListener(this);
        mGoldLayout.setOnClickListener(this);
    }

    private void initViewPager() {
        mMyViewPager.setScrollDuration(1200); // 设置轮播图切换时间
        mMyViewPager.addOnPageChangeListener(new PageChangeListener());
        mMyViewPager.setPagerListener(new MeViewPagerListener(this));
        // Banners come only from the cached b2 list. When the cached info is null, no adapter is
        // set and auto-scroll is not started here.
        if (BannerManager.getBannerInfo() != null) {
            setBanners(BannerManager.getBannerInfo().b2);
        }
    }

    /**
     * The current gold-count animator, kept so a later refresh or clearData can cancel it; null
     * when none exists.
     */
    ValueAnimator goldAnimator;

    /**
     * Counts linearly from fromAmount to toAmount over duration ms, cutting each frame down to an
     * int; for example, 0 to 250 over 600 ms shows 125 at 300 ms. onAnimationEnd also fires after
     * cancel, so a cancelled run still writes its own target.
     */
    private void animateGoldText(float fromAmount, final float toAmount, long duration) {
        cancelGoldAnimation();
        goldAnimator = ValueAnimator.ofFloat(fromAmount, toAmount);
        goldAnimator.setInterpolator(new LinearInterpolator());
        goldAnimator.setDuration(duration);
        goldAnimator.addUpdateListener((ValueAnimator animator) -> {
            // Frames that arrive after the view is destroyed are skipped, because mGoldTextView
            // may already be unbound.
            if (isViewDestroyed()) {
                return;
            }
            float value = (Float) animator.getAnimatedValue();
            mGoldTextView.setText(String.valueOf((int) value));
        });
        goldAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Writes the exact target, since the last animated frame may truncate to one less
                // than toAmount.
                mGoldTextView.setText(String.valueOf((int) toAmount));
            }
        });
        goldAnimator.start();
    }

    /**
     * Cancels only a running animator, then drops the reference so the next animateGoldText starts
     * from a clean state.
     */
    private void cancelGoldAnimation() {
        if (goldAnimator != null) {
            if (goldAnimator.isRunning()) {
                goldAnimator.cancel();
            }
            goldAnimator = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    /**
     * Returns early when views are unbound (mAvatarImageView is null), which covers a call made
     * before binding or after unbind.
     */
    public void refreshUserInfo() {
        if (mAvatarImageView == null) {
            return;
        }
        //是否登录
        if (UserManager.isLoggedIn()) {
            // The avatar is requested at 150 auto-scaled pixels, with default_avatar_icon as the
            // fallback.
            ImageLoader.loadImageWithFilter(mAvatarImageView, UserManager.getUserInfo().avatar, AutoSizeUtils.toAutoPixels(150.0F), R.mipmap.default_avatar_icon);
            mNickNameTextView.setText(UserManager.getUserInfo().nickname);
            // Appending "" turns user_id into a String before formatting. A number would get
            // grouping separators from MessageFormat, e.g. 1234567 would show as 1,234,567.
            mInvitationCodeTextView.setText(MessageFormat.format("专属邀请码:{0}", UserManager.getUserInfo().user_id + ""));
            mInvitationCopyTextView.setVisibility(View.VISIBLE);
            // A value of 0 shows the row for entering an invitation code; any other value hides
            // it.
            if(UserManager.getUserInfo().is_invite == 0){
                mInvitaCodeLayout.setVisibility(View.VISIBLE);
            }else{
                mInvitaCodeLayout.setVisibility(View.GONE);
            }
            // Money fields are filled later, when the asynchronous request returns.
            loadUserMoney();
        } else {
            // Clearing the Glide request stops a pending avatar load from overwriting the
            // logged-out icon set on the next line.
            Glide.clear(mAvatarImageView);
            mAvatarImageView.setImageResource(R.mipmap.login_out_icon);
            mNickNameTextView.setText("未登录");
            mInvitationCodeTextView.setText("登陆获取邀请码");
            mInvitationCopyTextView.setVisibility(View.GONE);
            mChangeTextView.setText("0");
            mRankedTextView.setText("0");
            mGoldTextView.setText("0");
        }
        // The version label is set in both the logged-in and logged-out cases.
        mVersionTextView.setText("v" + AppUtils.getVersionName());
    }

    /**
     * Dots appear only for two or more banners; a count of 0 hides them. The new adapter's start
     * index is applied before the adapter is attached, and auto-scroll restarts afterwards.
     */
    private void setBanners(List<SingleBanner> banners) {
        if (banners != null && banners.size() > 1) {
            mDotView.setCount(banners.size());
            mDotView.setSelectedIndex(0);
        } else {
            mDotView.setCount(0);
        }

        if (mMyViewPager.getAdapter() != null) {
            mMyViewPager.setAdapter(null);
        }

        BannerPagerAdapter adapter = new BannerPagerAdapter(banners);
        mMyViewPager.setCurrentItemSilently(adapter.getStartIndex());
        mMyViewPager.setAdapter(adapter);
        startAutoScroll();
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected void clearData() {
        cancelGoldAnimation();
    }

    /**
     * isFastDoubleClick drops repeated taps on the same view. Most branches send a logged-out user
     * to the login chooser and return.
     */
    @Override
    public void onClick(final View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        if (v == mSettingView) {//设置
            ApiHub.jumper.toSetting().start(context);
        } else if (v == mIncomeView || v == mGoldLayout) {//收益明细
            if (!UserManager.isLoggedIn()) {
                ApiHub.jumper.toChooseLogin().start(context);
                return;
            }
            ApiHub.jumper.toMyWallet(0).start(context);
        } else if (v == mWithdrawalView || v == mChangeLayout) {//提现
            if (!UserManager.isLoggedIn()) {
                ApiHub.jumper.toChooseLogin().start(context);
                return;
            }
            ApiHub.jumper.toMyWallet(1).start(context);
        } else if (v == mChangeWithdrawalView) {//零钱提现
            if (!UserManager.isLoggedIn()) {
                ApiHub.jumper.toChooseLogin().start(context);
                return;
            }
            ApiHub.jumper.toChangeWithdrawal().start(context);
        } else if (v == mAboutView) {// 关于
            // The link opens only if one of the two listed packages is installed; otherwise a
            // toast is shown.
            if (AppUtils.isPackageInstalled("com.tencent.mobileqq") || AppUtils.isPackageInstalled("com.tencent.qqlite")) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.setting_qq_session))));
            } else {
                ToastUtil.show(context.getString(R.string.toast_qq_content));
            }
        } else if (v == mTaskView) {//任务
            if (!UserManager.isLoggedIn()) {
                ApiHub.jumper.toChooseLogin().start(context);
                return;
            }
            ((MainActivity) context).selectTaskTab();
        } else if (v == mMessageView) {//消息
            if (!UserManager.isLoggedIn()) {
                ApiHub.jumper.toChooseLogin().start(context);
                return;
            }
            ApiHub.jumper.toMessage().start(context);
        } else if (v == mGameHallView) {//游戏大厅
            if (!UserManager.isLoggedIn()) {
                ApiHub.jumper.toChooseLogin().start(context);
                return;
            }
        } else if (v == mMoneySecretsView) {//赚钱秘笈
            if (!UserManager.isLoggedIn()) {
                ApiHub.jumper.toChooseLogin().start(context);
                return;
            }
            ApiHub.jumper.toMoneySecrets().start(context);
        } else if (v == mInvitationCopyTextView) {//我的邀请码复制
            // No login check here, because refreshUserInfo hides this view whenever the user is
            // logged out.
            ClipboardManager cmb = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(MessageFormat.format("{0} 是我的邀请码，示例资讯APP下载地址：{1}", UserManager.getUserInfo().user_id + "", UserManager.getUserInfo().app_dl_url));
            ToastUtil.show("邀请码已经复制成功了，快去发给好友吧!");
        } else if (v == mAvatarLayout || v == mAvatarImageView) {//头像
            if (!UserManager.isLoggedIn()) {
                ApiHub.jumper.toChooseLogin().start(context);
            } else {
                ApiHub.jumper.toPerfectInformation().start(context);
            }
        } else if (v == mWechatLayout) { //分享到微信
            if (!UserManager.isLoggedIn()) {
                ApiHub.jumper.toChooseLogin().start(context);
                return;
            }
            // The share_text resource is run through MessageFormat, so userId fills its {0} slot.
            String userId = UserManager.getUserId();
            WeChatShare.sendText(MessageFormat.format(context.getResources().getString(R.string.share_text), userId));

        } else if (v == mFriendsLayout) { // 朋友圈
            if (!UserManager.isLoggedIn()) {
                ApiHub.jumper.toChooseLogin().start(context);
                return;
            }
            shareToFriends(2);
        } else if (v == mQQLayout) { // QQ
            if (!UserManager.isLoggedIn()) {
                ApiHub.jumper.toChooseLogin().start(context);
                return;
            }
            ApiHub.jumper.toLuckyDraw("3").start(context);
        } else if (v == mEcodeLayout) { // 电子二维码
            if (!UserManager.isLoggedIn()) {
                ApiHub.jumper.toChooseLogin().start(context);
                return;
            }
            ApiHub.jumper.toLuckyDraw("5").start(context);
        } else if (v == mInvitaCodeLayout) {//填写邀请码
            if (!UserManager.isLoggedIn()) {
                ApiHub.jumper.toChooseLogin().start(context);
                return;
            }
            ApiHub.jumper.toInviteCode().start(context);
        }
    }

    /**
     * Shows the overlay first, then posts the share to the handler so it runs after the current
     * click handling returns. type passes through unchanged.
     */
    private void shareToFriends(final int type) {
        showLoadingDialog();
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                String url = UserManager.getUserInfo().share_h5_url;
                ShareDispatcher.share(getActivity(), url, type, null, mLoadingDialog);
            }
        });
    }

    /**
     * The #0.00 pattern always gives two decimals and at least one integer digit: 12.34 gives
     * "12.34", and 0.5 gives "0.50".
     */
    public String formatMoney(double money) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(money);
    }

    private void initDimens() {
        // Screen width minus scaled 50 on each side. For example, if toAutoPixels(50) is 50, a 1080
        // px screen gives 980.
        pageWidth = ScreenUtils.getScreenWidth() - AutoSizeUtils.toAutoPixels(50.0F) * 2;
        // Height, padding and corner radius come from dimension resources, scaled by
        // AutoSizeUtils.
        pageHeight = AutoSizeUtils.dimenPixels(context, R.dimen.fragment_discover_recycler_header_view_pager_height);
        pagePaddingLeft = AutoSizeUtils.dimenPixels(context, R.dimen.fragment_discover_recycler_header_view_pager_padding_left);
        cornerRadius = AutoSizeUtils.dimenPixels(context, R.dimen.fragment_discover_recycler_header_view_pager_image_corner_radius);
    }

    /**
     * Removing before posting keeps at most one pending tick. Repeated calls from setBanners, the
     * idle state and each scroll therefore restart the five-second countdown instead of stacking.
     */
    final void startAutoScroll() {
        getHandler().removeCallbacks(autoScrollTask);
        getHandler().postDelayed(autoScrollTask, 5 * 1000);
    }

    final void stopAutoScroll() {
        getHandler().removeCallbacks(autoScrollTask);
    }

    /**
     * One Runnable instance is used for every post and remove, so removeCallbacks can match it.
     */
    private Runnable autoScrollTask = () -> scrollToNextPage();

    /**
     * With one page or no adapter, nothing is posted again and the chain stops. The next index
     * wraps modulo the count (item 5 of 6 goes to 0), but with the looped page count the wrap is
     * practically never reached.
     */
    private void scrollToNextPage() {
        getHandler().removeCallbacks(autoScrollTask);
        PagerAdapter adapter = mMyViewPager.getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            int pageCount = adapter.getCount();
            int currentItem = mMyViewPager.getCurrentItem();
            int nextItem = (currentItem + 1) % pageCount;
            nextItem = Math.max(0, nextItem);
            mMyViewPager.setCurrentItem(nextItem, true);
            startAutoScroll();
        }
    }

    /**
     * Dragging pauses auto-scroll and reaching idle restarts it; the settling state leaves any
     * pending tick alone.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            int size = mDotView.getCount();
            if (size > 0) {
                // The virtual position maps to a dot by the dot count. With 3 banners, realCount
                // is 6 and the page count is a multiple of 6, so position 4 shows banner 4 % 3 = 1
                // and selects dot 1.
                int selectPosition = position % size;
                mDotView.setSelectedIndex(selectPosition);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                stopAutoScroll();
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                startAutoScroll();
            }
        }
    }

    private void showLoadingDialog() {
        mLoadingDialog.setVisibility(View.VISIBLE);
    }

    /**
     * Earlier requests are disposed first and the new one is kept in disposable. Amounts arrive in
     * hundredths, so a balance of 1234 shows "12.34".
     */
    private void loadUserMoney() {
        disposeRequests();
        disposable = api.getUserMoney(this, data -> {
            if (data.check()) {
                UserMoneyData.UserMoney userMoney = data.data.user_info;
                mChangeTextView.setText(formatMoney(userMoney.balance / 100d));
                mRankedTextView.setText(formatMoney(userMoney.total_money / 100d));
                // The count starts at 0 only when the text is empty. Otherwise from equals to, so
                // the number changes without counting.
                animateGoldText(TextUtils.isEmpty(mGoldTextView.getText())?0:userMoney.gold_coins, userMoney.gold_coins, 600);
                UserManager.setGoldCoins(userMoney.gold_coins);
                UserManager.setBalance(userMoney.balance);
                UserManager.setTotalMoney(userMoney.total_money);
            } else {
                mChangeTextView.setText("0");
                mRankedTextView.setText("0");
                mGoldTextView.setText("0");
            }
        });
    }

    @Override
    protected String getPageName() {
        return "FragmentMe";
    }

    /**
     * realCount is the number of pooled views in use and pageCount is the virtual size. Each page
     * position maps to a view by position % realCount.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        private int realCount = 0;
        private int pageCount = 0;

        BannerPagerAdapter(List<SingleBanner> banners) {
            realCount = calcPageCount(banners);
            pageCount = alignToLoopSize(realCount);
            ensureImageViews(realCount);
            bindBanners(banners);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A pooled view may already sit in another parent, so it is removed from whatever
            // parent holds it, not only from container.
            int realPosition = position % realCount;
            ImageView imageView = bannerImageViews.get(realPosition);
            if (imageView.getParent() instanceof ViewGroup) {
                ((ViewGroup) imageView.getParent()).removeView(imageView);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Two live positions can map to one view; with realCount 4, pages 8 and 12 both map to
            // view 0. The view is therefore detached from its current parent before it is added
            // here.
            int realPosition = position % realCount;
            View view = bannerImageViews.get(realPosition);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        /**
         * 0 or 1 banner gives one view. 2 or 3 banners are doubled (2 gives 4, 3 gives 6), so
         * bindBanners shows each banner twice through i % size. 4 or more are kept as they are.
         */
        private int calcPageCount(List<SingleBanner> banners) {
            int count = banners == null ? 0 : banners.size();
            if (count <= 1) {
                return 1;
            } else {
                if (count < 4)
                    return count * 2;
                else
                    return count;
            }
        }

        // 取 realCount 的最大整数倍作为页数，实现无限循环
        private int alignToLoopSize(int realCount) {
            // For realCount 4: (2147483647 / 4) * 4 = 2147483644 pages. A single view returns 1,
            // so there is no looping.
            if (realCount > 1) {
                return (Integer.MAX_VALUE / realCount) * realCount;
            }
            return 1;
        }

        // 起始位置放在中间附近，可左右滑动
        private int getStartIndex() {
            if (realCount > 1) {
                // For realCount 4: 2147483647 / 12 = 178956970, times 4 gives 715827880. The index
                // is a multiple of realCount, so the first page shows view 0, matching dot 0. It
                // sits about a third of the way into the range.
                return Integer.MAX_VALUE / (realCount * 3) * realCount;
            } else {
                return 0;
            }
        }

        /**
         * Adds views only up to realCount, and extra views from an earlier, larger list stay in
         * the pool unused. Every listener is cleared, so a banner with neither url nor jumpId ends
         * up not clickable.
         */
        private void ensureImageViews(int realCount) {
            int viewSize = bannerImageViews.size();
            for (int i = viewSize; i < realCount; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(0, 0, pagePaddingLeft, 0);
                bannerImageViews.add(imageView);
            }

            for (int i = bannerImageViews.size() - 1; i >= 0; i--) {
                bannerImageViews.get(i).setOnClickListener(null);
            }
        }

        private void bindBanners(final List<SingleBanner> banners) {
            int size = banners == null ? 0 : banners.size();
            if (size <= 0) {
                // With no banners, realCount is 1, so only view 0 exists and it gets the
                // placeholder image.
                bannerImageViews.get(0).setImageResource(R.mipmap.test_img);
                return;
            }
            for (int i = 0; i < realCount; i++) {
                ImageView imageView = bannerImageViews.get(i);
                final SingleBanner banner = banners.get(i % size);
                ImageLoader.loadRoundedImage(imageView, banner.pic
                        , pageWidth
                        , pageHeight
                        , cornerRadius
                        , R.mipmap.default_banner_icon);

                if (EmptyUtils.isNotBlank(banner)) {
                    // A non-empty url takes priority over jumpId.
                    if (!TextUtils.isEmpty(banner.url)) {
                        imageView.setOnClickListener((v) -> {
                            if (!UserManager.isLoggedIn()) {
                                ApiHub.jumper.toChooseLogin().start(context);
                                return;
                            }
                            ApiHub.jumper.toWebViewByUrl(banner.url, null).start(context);
                        });
                    } else if (!TextUtils.isEmpty(banner.jumpId)) {
                        imageView.setOnClickListener((v) -> {
                            if (!UserManager.isLoggedIn()) {
                                ApiHub.jumper.toChooseLogin().start(context);
                                return;
                            }
                            Intent intent = null;
                            try {
                                // jumpId 格式：类名 或 类名_参数
                                if (banner.jumpId.contains("_")) {
                                    // Text before the first '_' is appended to the package name as
                                    // a class name, and everything after it goes into the "data"
                                    // extra. For example, "A_b_c" starts <package>.A with data
                                    // "b_c". An unknown class is only printed, and the tap does
                                    // nothing.
                                    String tempStr = banner.jumpId.substring(0, banner.jumpId.indexOf("_"));
                                    String tempStrData = banner.jumpId.substring(banner.jumpId.indexOf("_") + 1, banner.jumpId.length());
                                    intent = new Intent(context, Class.forName(context.getPackageName() + "." + tempStr));
                                    intent.putExtra("data", tempStrData);
                                } else {
                                    intent = new Intent(context, Class.forName(context.getPackageName() + "." + banner.jumpId));
                                }
                                context.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        });
                    } else {
                        continue;
                    }
                }
            }
        }
    }
}
