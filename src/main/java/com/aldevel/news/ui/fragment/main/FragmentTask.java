/*
 * Builds the task tab: a looping banner carousel with a dot indicator and auto-advance, a
 * seven-day sign-in calendar with a progress bar, and a list of tasks with rewards. initData wires
 * up the views once. onResume and the login event then fetch the sign-in days and the task list
 * through api, and the callbacks fill goldViews, dayLabels and taskAdapter. When UserManager
 * reports no sign-in yet, the path is signIn, then loadSignDays(0), then updateSignDays, which
 * credits the coins and shows the reward dialog. Banner auto-scroll is a single Runnable on the
 * fragment's handler; it is re-posted after each move and paused while the user drags.
 */
package com.aldevel.news.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.api.ApiHub;
import com.aldevel.news.event.CountEvent;
import com.aldevel.news.event.LoginSuccessEvent;
import com.aldevel.news.manager.BannerManager;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.data.FragmentTaskListData;
import com.aldevel.news.data.SignDaysData;
import com.aldevel.news.data.banner.SingleBanner;
import com.aldevel.news.ui.activity.MainActivity;
import com.aldevel.news.ui.base.BaseFragment;
import com.aldevel.news.ui.base.recycleview.BaseRCAdapter;
import com.aldevel.news.ui.base.recycleview.BaseRCViewHolder;
import com.aldevel.news.ui.base.recycleview.RCWrapperAdapter;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.util.ImageLoader;
import com.aldevel.news.view.MyRecyclerView;
import com.aldevel.news.view.MyViewPager;
import com.aldevel.news.view.dot.DynamicDotView;
import com.aldevel.news.view.text.AutoSplitTextView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.AppGlobals;
import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.util.EmptyUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;

@ContentLayout(R.layout.fragment_task)
public class FragmentTask extends BaseFragment implements View.OnClickListener {
    /**
     * Holds one coin cell and one caption per calendar day, in day order. updateSignDays indexes
     * them by each day's position in the server list, so both must already have dayCount entries.
     */
    ArrayList<View> goldViews = new ArrayList<>();
    ArrayList<TextView> dayLabels = new ArrayList<>();
    /**
     * Fixes the number of calendar cells; a sign-in list longer than this would index past
     * goldViews.
     */
    private int dayCount = 7;
    /**
     * Also acts as a loaded flag: refreshSignDays fetches only while it is empty, and onLogin
     * empties it.
     */
    private ArrayList<SignDaysData.ListBean> signDays = new ArrayList<>();
    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.common_title_bar_back_image)
    View mTitleBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleTextView;
    @BindView(R.id.calendar_parent_linear)
    LinearLayout myParentLinearLayout;
    @BindView(R.id.des_parent_linear)
    LinearLayout myDesParentLinearLayout;
    @BindView(R.id.recycler_view)
    MyRecyclerView myRecyclerView;
    @BindView(R.id.my_view_pager)
    MyViewPager mMyViewPager;
    @BindView(R.id.my_dynamic)
    DynamicDotView mDotView;
    @BindView(R.id.no_tast_text)
    View mNoTaskView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.rules_text)
    View mRulesTextView;
    private RCAdapter taskAdapter;
    private int bannerWidth = 0;
    private int bannerHeight = 0;
    private int bannerPaddingLeft = 0;
    private float bannerCornerRadius = 0f;
    /**
     * Outlives each BannerPagerAdapter: a new adapter reuses these ImageViews and adds more only
     * when it needs more slots.
     */
    private ArrayList<ImageView> bannerImages = new ArrayList<>();
    /**
     * Kept as one fixed instance so that removeCallbacks can find and cancel the pending post.
     */
    private Runnable autoScrollTask = () -> scrollToNextBanner();

    @Override
    protected void initData() {
        ScreenUtils.setStatusBarPadding(mRootView);
        mTitleBackView.setVisibility(View.INVISIBLE);
        mTitleTextView.setText("任务");
        bindRulesClick();
        // Banner sizes must be read before initBanners, because binding the images uses the width,
        // height, corner radius and padding.
        initBannerSizes();
        initBanners();
        initGoldViews();
        initRecycler();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSignDays();
        loadTaskList();
    }

    /**
     * Fetches sign-in days only for a logged-in user whose calendar is not loaded yet. When
     * UserManager's sign-in flag is 0, it signs in first, and that path loads the days with next =
     * 0. Otherwise it loads them with next = 1, which shows no reward.
     */
    private void refreshSignDays() {
        if (UserManager.isLoggedIn()) {
            if (signDays.size() == 0) {
                if (UserManager.getQiandao() == 0) {
                    //首次登录需要弹出签到
                    signIn();
                } else {
                    loadSignDays(1);
                }
            }

        }
    }

    @Override
    protected void afterCreate() {

    }

    private void bindRulesClick() {
        mRulesTextView.setOnClickListener(this);
    }

    /**
     * For each of the dayCount days, inflates one coin cell into the calendar row and one caption
     * into the row below. Weight 1 on every cell splits each row into equal widths.
     */
    private void initGoldViews() {
        if (goldViews!=null) {
            goldViews.clear();
        }
        if (dayLabels!=null){
            dayLabels.clear();
        }
        getLayoutInflater();
        for (int i = 0; i < dayCount; i++) {
            View goldView = LayoutInflater.from(context).inflate(R.layout.item_gold_layout, null);
            View goldTextView = LayoutInflater.from(context).inflate(R.layout.item_gold_text_layout, null);
            goldView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            goldTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            goldViews.add(goldView);
            TextView tipsText = goldTextView.findViewById(R.id.calendar_text);
            dayLabels.add(tipsText);
            myParentLinearLayout.addView(goldView);
            myDesParentLinearLayout.addView(goldTextView);
        }

    }

    private void initRecycler() {
        // The task list sits inside RCWrapperAdapter, and its own nested scrolling is turned off.
        myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        taskAdapter = new RCAdapter(context);
        myRecyclerView.setAdapter(new RCWrapperAdapter(taskAdapter));
        myRecyclerView.setNestedScrollingEnabled(false);
        mTitleTextView.setFocusable(true);
        mTitleTextView.setFocusableInTouchMode(true);
        mTitleTextView.requestFocus();
    }

    /**
     * Runs on the main thread after a login. Views are refreshed only while isViewActive();
     * otherwise the cleared signDays makes the next onResume load them.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onLogin(LoginSuccessEvent event) {
        // The calendar held for an earlier user is dropped, so this user's is loaded.
        signDays.clear();
        //登录后刷新页面
        if (isViewActive()) {
            refreshSignDays();
            loadTaskList();

        }
    }

    /**
     * 加载签到数据 next :0立刻签到成功,继续加载 1:加载签到数据
     */
    private void loadSignDays(final int next) {
        // On success with a non-null list, the list is stored in signDays before drawing, which
        // stops refreshSignDays from fetching again. A failed response leaves signDays empty, so
        // the next resume retries.
        api.getSignDays(this, (data) -> {
            if (data.check()) {
                if (data.data.list != null) {

                    signDays = data.data.list;
                    updateSignDays(data.data.list, next);
                }
            }
        });
    }

    /**
     * Walks the server days in order. A day's cell is selected when is_qian_dao is 1, and every
     * cell shows its coin amount. A signed day is captioned 已领取 and counted. The first unsigned
     * day after a signed one is captioned 明天 and supplies tomorrowCoin. Other unsigned days get
     * their day number only if their caption is still empty. Example: seven days with the first
     * three signed give itemCount 3, continueDays 3, todayCoin from day three and tomorrowCoin
     * from day four.
     */
    private void updateSignDays(ArrayList<SignDaysData.ListBean> data, int next) {
        if (data.size() > 0) {
            int continueDays = 0;
            int todayCoin = 0;
            int tomorrowCoin = 0;
            int itemCount = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).is_qian_dao == 0) {
                    goldViews.get(i).setSelected(false);
                } else {
                    goldViews.get(i).setSelected(true);
                }
                ((TextView) goldViews.get(i).findViewById(R.id.gold_text)).setText("+" + data.get(i).gold_coins);
                if (data.get(i).is_qian_dao == 0) {
                    if (i > 0 && data.get(i - 1).is_qian_dao == 1) {
                        dayLabels.get(i).setText("明天");
                        // For the last cell (index 6), the first day's coins are used as
                        // tomorrow's amount instead of its own.
                        if (i == 6) {
                            tomorrowCoin = data.get(0).gold_coins;
                        } else {
                            tomorrowCoin = data.get(i).gold_coins;

                        }
                        continue;
                    }
                    if (dayLabels.get(i).getText().length() == 0) {
                        dayLabels.get(i).setText((i + 1) + "天");
                        continue;
                    }
                } else if (data.get(i).is_qian_dao == 1) {
                    itemCount++;
                    // When the final day of the list is signed, continueDays is set to 1 for each
                    // signed day instead of counted, so a fully signed list reports 1.
                    if (data.get(data.size() - 1).is_qian_dao == 1) {
                        continueDays = 1;
                        todayCoin = data.get(i).gold_coins;

                    } else {
                        continueDays++;
                        todayCoin = data.get(i).gold_coins;

                    }
                    dayLabels.get(i).setText("已领取");


                }
                // Set on every pass, so the bar ends at (signed days - 1) * 10: three signed days
                // give 20, and one gives 0.
                mProgressBar.setProgress((itemCount - 1) * 10);

            }
            // next == 0 means a sign-in has just succeeded. The local coin total grows by
            // todayCoin and the profile tab is refreshed at once; the sign-in flag and the reward
            // dialog follow after 500 ms.
            if (next == 0) {
                UserManager.setGoldCoins(UserManager.getGoldCoins() + todayCoin);
                ((MainActivity) context).refreshMeFragment();
                // The delayed lambda needs effectively final locals, hence these copies.
                int finalTomorrowCoin = tomorrowCoin;
                int finalContinueDays = continueDays;
                int finalTodayCoin = todayCoin;
                getHandler().postDelayed(() -> {
                    UserManager.setQiandao(1);

                    ((MainActivity) context).getRedPacketDialog().setGoldInfo("签到成功", finalContinueDays + "", finalTomorrowCoin + "", finalTodayCoin + "");
                    ((MainActivity) context).getRedPacketDialog().show(mRootView);
                }, 500);

            }

        }
    }

    /**
     * A token error logs the user out and opens the login chooser. A successful response shows the
     * empty view when the list is null or empty, and passes the list to taskAdapter either way.
     * Any other failure shows the empty view and keeps the old rows.
     */
    private void loadTaskList() {
        api.getTaskList(this, (data) -> {
            if (data.tokenError()) {
                UserManager.logout();
                jumper.toChooseLogin().start(context);
            } else {
                if (data.check()) {
                    if (data.data.list != null && data.data.list.size() > 0) {
                        mNoTaskView.setVisibility(View.GONE);
                    } else {
                        mNoTaskView.setVisibility(View.VISIBLE);

                    }
                    taskAdapter.setData(data.data.list);
                } else {
                    mNoTaskView.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    /**
     * A successful sign-in reloads the days with next = 0, so the reward is credited and shown. A
     * failure shows the server message and loads the days without a reward.
     */
    private void signIn() {
        api.signIn(this, (data) -> {
            if (data.check()) {
                loadSignDays(0);

            } else {
                ToastUtil.show(data.msg);
                loadSignDays(1);

            }
        });
    }

    /**
     * When BannerManager has no info yet, no adapter is set and auto-scroll is not started.
     */
    private void initBanners() {
        mMyViewPager.setScrollDuration(1200);
        mMyViewPager.addOnPageChangeListener(new DotPageChangeListener());
        mMyViewPager.setPagerListener(new TaskViewPagerListener(this));
        if (BannerManager.getBannerInfo() != null) {
            showBanners(BannerManager.getBannerInfo().b1);
        }
    }

    /**
     * Dots appear only for two or more banners. A count of 0 also makes onPageSelected skip them.
     */
    private void showBanners(List<SingleBanner> banners) {
        if (banners != null && banners.size() > 1) {
            mDotView.setCount(banners.size());
            mDotView.setSelectedIndex(0);
        } else {
            mDotView.setCount(0);
        }

        if (mMyViewPager.getAdapter() != null) {
            mMyViewPager.setAdapter(null);
        }

        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(banners);
        // The pager is placed at calcStartPosition before the new adapter is attached. For four
        // slots that is 715827880, a multiple of 4, so the first page shows slot 0 with room to
        // swipe both ways.
        mMyViewPager.setCurrentItemSilently(pagerAdapter.calcStartPosition());
        mMyViewPager.setAdapter(pagerAdapter);

        startAutoScroll();
    }

    private void initBannerSizes() {
        // The banner image width is the screen width less 50 auto-sized pixels on each side.
        bannerWidth = ScreenUtils.getScreenWidth() - AutoSizeUtils.toAutoPixels(50) * 2;
        bannerHeight = AutoSizeUtils.dimenPixels(context, R.dimen.fragment_discover_recycler_header_view_pager_height);
        bannerPaddingLeft = AutoSizeUtils.dimenPixels(context, R.dimen.fragment_discover_recycler_header_view_pager_padding_left);
        bannerCornerRadius = AutoSizeUtils.dimenPixels(context, R.dimen.fragment_discover_recycler_header_view_pager_image_corner_radius);
    }

    @Override
    public void onClick(View view) {
        // Taps closer together than ClickUtils allows are dropped.
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (view == mRulesTextView) {
            ((MainActivity) context).getTaskDialog().show(view);
            return;
        }
    }

    @Override
    protected void clearData() {

    }

    @Override
    protected String getPageName() {
        return "FragmentTask";
    }

    private class DotPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page positions run over the long looped range, so taking the position modulo the
            // real banner count gives the dot. For example, position 715827881 with 2 banners
            // selects dot 1. Because padded slot counts are multiples of the banner count, slots
            // and dots stay in step.
            int count = mDotView.getCount();
            if (count > 0) {
                int index = position % count;
                mDotView.setSelectedIndex(index);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Dragging cancels the pending auto-advance, and any return to idle posts a new one.
            // The 5-second wait therefore restarts after every manual or automatic swipe.
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    stopAutoScroll();
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    startAutoScroll();
                    break;
            }
        }
    }

    /**
     * Makes a few ImageViews behave like an endless strip: getCount is a huge multiple of
     * bannerSize, and each position maps to slot position % bannerSize.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        private int bannerSize = 0;
        private int loopCount = 0;

        BannerPagerAdapter(List<SingleBanner> banners) {
            bannerSize = calcBannerSize(banners);
            loopCount = calcLoopCount(bannerSize);
            ensureBannerImages(bannerSize);
            bindBannerImages(banners);
        }

        @Override
        public int getCount() {
            return loopCount;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed only if it still has a parent, because instantiateItem may
            // already have moved it to another position.
            int realPosition = position % bannerSize;

            View view = bannerImages.get(realPosition);
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // One ImageView serves every position with the same remainder, so it is detached from
            // wherever it sits before being added here.
            int realPosition = position % bannerSize;

            View view = bannerImages.get(realPosition);
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * No banner or one banner gives 1 slot. Two or three banners are doubled (2 → 4, 3 → 6),
         * so the current page and its two neighbours land on different ImageViews. Four or more
         * are used as they are.
         */
        private int calcBannerSize(List<SingleBanner> banners) {
            int arrayLength = banners == null ? 0 : banners.size();
            if (arrayLength <= 1) {
                arrayLength = 1;
            } else if (arrayLength < 4) {
                //假如轮播的图片数量小于4个,就需要进行数据填补
                arrayLength *= 2;
            }
            return arrayLength;
        }

        /**
         * Returns the largest multiple of bannerSize not above Integer.MAX_VALUE, so the slot
         * cycle stays unbroken to the end; for 4 slots this is 2147483644. A single slot gives a
         * count of 1 and no scrolling.
         */
        private int calcLoopCount(int bannerSize) {
            return bannerSize > 1 ? (Integer.MAX_VALUE / bannerSize * bannerSize) : 1;
        }

        /**
         * Lands about a third of the way into the range, rounded down to a multiple of bannerSize,
         * so it maps to slot 0.
         */
        private int calcStartPosition() {
            return bannerSize > 1 ? Integer.MAX_VALUE / (bannerSize * 3) * bannerSize : 0;
        }

        /**
         * Only appends ImageViews up to size. It then clears the click listeners on all of them,
         * so a slot that is not rebound below keeps no old handler.
         */
        private void ensureBannerImages(int size) {
            for (int i = bannerImages.size(); i < size; ++i) {
                ImageView imageView = new ImageView(context);
                if (imageView != null) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setPadding(0, 0, bannerPaddingLeft, 0);
                    bannerImages.add(imageView);
                }
            }

            for (int count = bannerImages.size() - 1; count >= 0; --count) {
                ImageView imageView = bannerImages.get(count);
                imageView.setOnClickListener(null);
            }
        }

        /**
         * Slot i shows banner i % arrayLength, so six slots for three banners show banners 0, 1,
         * 2, 0, 1, 2.
         */
        private void bindBannerImages(List<SingleBanner> banners) {
            int arrayLength = banners == null ? 0 : banners.size();

            if (arrayLength > 0) {
                for (int i = 0; i < bannerSize; ++i) {
                    ImageView imageView = bannerImages.get(i);
                    SingleBanner singleBanner = banners.get(i % arrayLength);
                    ImageLoader.loadRoundedImage(imageView, singleBanner.pic, bannerWidth, bannerHeight, bannerCornerRadius, R.mipmap.default_banner_icon);

                    //绑定点击的事件
                    if (EmptyUtils.isNotBlank(singleBanner)) {
                        // Without a url, the banner opens an activity whose class name is the app
                        // package, then ".", then jumpId. With a url, it opens that url in a web
                        // view. In both cases a logged-out user is sent to the login chooser
                        // instead.
                        if (TextUtils.isEmpty(singleBanner.url)) {
                            imageView.setOnClickListener(v -> {
                                if (!UserManager.isLoggedIn()) {
                                    ApiHub.jumper.toChooseLogin().start(context);
                                } else {
                                    try {
                                        Intent intent = new Intent(context, Class.forName(context.getPackageName() + "." + singleBanner.jumpId));
                                        context.startActivity(intent);
                                    } catch (ClassNotFoundException e1) {
                                        e1.printStackTrace();
                                    }

                                }


                            });
                        } else {
                            imageView.setOnClickListener(v -> {
                                if (!UserManager.isLoggedIn()) {
                                    ApiHub.jumper.toChooseLogin().start(context);
                                } else {

                                    ApiHub.jumper.toWebViewByUrl(singleBanner.url, null).start(context);
                                }
                            });
                        }


                    }


                }
            } else {
                // With no banners there is a single slot, and it gets a fixed placeholder image.
                ImageView defaultImage = bannerImages.get(0);
                defaultImage.setImageResource(R.mipmap.test_img);
            }
        }
    }


    /**
     * Removing before posting keeps at most one advance pending, however often this is called.
     */
    final void startAutoScroll() {
        getHandler().removeCallbacks(autoScrollTask);
        getHandler().postDelayed(autoScrollTask, 5000L);
    }

    final void stopAutoScroll() {
        getHandler().removeCallbacks(autoScrollTask);
    }

    private void scrollToNextBanner() {
        getHandler().removeCallbacks(autoScrollTask);

        PagerAdapter pagerAdapter = mMyViewPager.getAdapter();

        // A single-page adapter ends the cycle here without posting again.
        if (pagerAdapter == null || pagerAdapter.getCount() <= 1) {
            return;
        }

        int count = pagerAdapter.getCount();
        int current = mMyViewPager.getCurrentItem();
        // Wrapping at count returns to position 0 after the last position.
        int next = Math.max(0, (current + 1) % count);

        mMyViewPager.setCurrentItem(next, true);

        startAutoScroll();
    }

    /**
     * Lists tasks, each with a name, a description, a reward and an action button whose selected
     * state follows finish.
     */
    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> {

        /**
         * Task icon edge in auto-sized pixels, used for both width and height.
         */
        int imageSize = AutoSizeUtils.toAutoPixels(108);

        RCAdapter(Context context) {
            super(context);
        }

        @Override
        protected Class getViewHolderClass() {
            return RCViewHolder.class;
        }

        @Override
        protected void bindViewHolder(RCViewHolder holder, int position) {
            FragmentTaskListData.FragmentTaskListBean data = (FragmentTaskListData.FragmentTaskListBean) getItem(position);
            ImageLoader.loadRoundedImage(holder.itemAvatarImage, data.pic, imageSize, imageSize, 10, R.mipmap.default_message_icon);
            holder.itemNameText.setText(data.name);
            holder.itemContentText.setText(data.des);
            holder.itemAddGoldText.setText(data.button_text);
            // A non-zero cash_nums is shown divided by 100 in 元, so 150 becomes +1.5元. Otherwise
            // the gold reward is shown, as got/total when got_gold_coins is not empty.
            if (data.cash_nums != 0D) {
                holder.itemGoldText.setText(MessageFormat.format("+{0}元", data.cash_nums != 0D ? data.cash_nums / 100D : 0D));
            } else {
                if (TextUtils.isEmpty(data.got_gold_coins)) {
                    holder.itemGoldText.setText(MessageFormat.format("+{0}金币", data.gold_coins));

                } else {
                    holder.itemGoldText.setText(MessageFormat.format("+{0}/{1}金币", data.got_gold_coins, data.gold_coins));

                }
            }
            // Selected marks a finished task. Both branches set the state explicitly because
            // holders are reused for other rows.
            if (data.finish == 0) {
                if (holder.itemAddGoldText.isSelected()) {
                    holder.itemAddGoldText.setSelected(false);
                }
            } else {
                if (!holder.itemAddGoldText.isSelected()) {
                    holder.itemAddGoldText.setSelected(true);
                }
            }
            // The row and the button are both registered, so onItemClick can tell them apart by
            // childView.
            setItemClickListener(holder.itemRootView);
            setItemClickListener(holder.itemAddGoldText);
        }

        @Override
        protected void onItemClick(RCViewHolder holder, int position, View childView) {
            FragmentTaskListData.FragmentTaskListBean data = (FragmentTaskListData.FragmentTaskListBean) getItem(position);

            if (childView == holder.itemRootView) {
                // A row tap toggles the description between one and ten lines and swaps the arrow
                // icon to match.
                if (holder.itemContentText.getMaxLines() <= 1) {
                    holder.itemContentText.setMaxLines(10);
                    holder.itemDesUpImage.setImageResource(R.mipmap.item_task_up_icon);

                } else {
                    holder.itemContentText.setMaxLines(1);
                    holder.itemDesUpImage.setImageResource(R.mipmap.item_task_down_icon);

                }
            } else if (childView == holder.itemAddGoldText) {
                if (data.jumpId != null) {

                    Intent intent = null;
                    try {
                        CountEvent event = new CountEvent();
                        // news and video post a CountEvent with count 0 or 1 on the app event bus
                        // instead of opening a screen. Any other jumpId becomes an activity class
                        // in the app package, and a missing class shows a toast.
                        if(data.jumpId.equals("news")){
                            event.count =0;
                            AppGlobals.eventBus.post(event);
                        }else if(data.jumpId.equals("video")){
                            event.count =1;
                            AppGlobals.eventBus.post(event);
                        }else {
                            intent = new Intent(context, Class.forName(context.getPackageName() + "." + data.jumpId));
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        ToastUtil.show("没找到页面！");
                    }
                    if (intent != null) {
                        context.startActivity(intent);
                    }

                } else {
                    ToastUtil.show("没找到页面！");
                }

            }
        }

        /**
         * Row layout item_task_hall; its fields are filled and cleared by the matching view
         * binding.
         */
        @ContentLayout(
                R.layout.item_task_hall
        )
        static class RCViewHolder extends BaseRCViewHolder {

            @BindView(R.id.item_avatar_image)
            ImageView itemAvatarImage;
            @BindView(R.id.item_name_text)
            TextView itemNameText;
            @BindView(R.id.item_content_text)
            AutoSplitTextView itemContentText;
            @BindView(R.id.item_des_down_image)
            ImageView itemDesDownImage;
            @BindView(R.id.item_des_up_image)
            ImageView itemDesUpImage;
            @BindView(R.id.item_add_gold_text)
            TextView itemAddGoldText;
            @BindView(R.id.add_gold_text)
            TextView itemGoldText;
            @BindView(R.id.root_view)
            View itemRootView;


            public RCViewHolder(View view) {
                super(view);
            }

        }
    }
}
