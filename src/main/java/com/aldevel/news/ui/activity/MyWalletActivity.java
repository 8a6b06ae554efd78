/*
 * Shows the user's gold coins and cash balance and hosts two tabbed fragments, with income at
 * position 0 and withdrawal at position 1. It also lets the user turn coins into cash. initViews
 * reads the cached values from UserManager, pads the header, wires clicks and the app-bar offset
 * listener, builds the pager and creates both popups. Tapping exchange shows either a "not enough
 * coins" tip or the exchange popup. Confirming in that popup calls requestExchange. On success it
 * chains into refreshWalletInfo, which reloads the balances from the server and writes them back
 * into UserManager. Both requests share the single disposable slot, and disposeRequests clears it
 * before each new call.
 */
package com.aldevel.news.ui.activity;

import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.event.WithdrawalInfoEvent;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.data.UserMoneyData;
import com.aldevel.news.ui.activity.popup.GoldPopupWindow;
import com.aldevel.news.ui.activity.popup.WalletCommonPopupWindow;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.ui.fragment.wallet.FragmentIncome;
import com.aldevel.news.ui.fragment.wallet.FragmentWithdrawal;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.view.MyViewPager;
import com.aldevel.news.view.PagerSlidingTabStrip;

import java.text.DecimalFormat;
import java.text.MessageFormat;

import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.net.ResponseData;

@ContentLayout(R.layout.activity_wallet)
public class MyWalletActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.back_image)
    View mBackImageView;
    @BindView(R.id.bg_layer_view)
    View mBgLayerView;
    @BindView(R.id.change_text)
    TextView mChangeTextVIew;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinator;
    @BindView(R.id.exchange_text)
    View mExchangeTextView;
    @BindView(R.id.full_layer_view)
    View mFullLayerView;
    @BindView(R.id.gold_text)
    TextView mGoldTextView;
    @BindView(R.id.header_layout)
    LinearLayout mHeaderLayout;
    @BindView(R.id.pager_sliding_tab_strip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.parent_title)
    View mParentTitleView;
    @BindView(R.id.tool_bar)
    View mToolBar;
    @BindView(R.id.tool_bar_back_image)
    ImageView mToolBarBackImage;
    @BindView(R.id.view_pager)
    MyViewPager mViewPager;
    @BindView(R.id.withdrawal_text)
    View mWithdrawalTextView;
    /**
     * Tip popup shown when the coins are worth less than 0.5; its only button dismisses it.
     */
    private WalletCommonPopupWindow exchangeDialog;
    private FragmentIncome incomeFragment;
    /**
     * Tab to open first, taken from the "index" intent extra; 0 selects income and any other value
     * passed to setCurrentItem selects withdrawal.
     */
    private int pageIndex;

    @BindString(R.string.fragment_income_title)
    String income;


    @BindString(R.string.fragment_withdrawal_title)
    String withdrawal;

    private FragmentWithdrawal withdrawalFragment;

    /**
     * Popup that confirms a coin exchange; onUpdate also reuses it to show invite earnings.
     */
    private GoldPopupWindow shareDialog;
    /**
     * Cash estimate last shown in the exchange popup; it is display only, because requestExchange
     * sends the coin count, not this amount.
     */
    private double exchangeAmount;


    @Override
    protected void initViews() {
        // Without the extra, the screen opens on the income tab.
        pageIndex = getIntent().getIntExtra("index", 0);

        mGoldTextView.setText(String.valueOf(UserManager.getGoldCoins()));
        // The balance is kept in cents, so 1234 is divided to 12.34 and shown as "12.34".
        mChangeTextVIew.setText(formatMoney(UserManager.getBalance() / 100.0));

        initHeader();

        bindClickListeners();
        registerOffsetListener();
        initViewPager();
        initDialogs();
    }

    /**
     * The event bus delivers this on the main thread, so the popup can be updated directly. money
     * is in cents and is concatenated without formatMoney, so 250 appears as "2.5", not "2.50".
     */
    @Event(runOn = ThreadType.MAIN)
    private void onUpdate(WithdrawalInfoEvent event) {
        shareDialog.setInviteInfo("邀请好友进账", "获得现金" + event.info.money / 100.0 + "元",
                event.info.peoples + "位好友正在通过阅读为你进贡");
        shareDialog.show(mFullLayerView);
    }


    private void bindClickListeners() {
        mBackImageView.setOnClickListener(this);
        mToolBarBackImage.setOnClickListener(this);
        mExchangeTextView.setOnClickListener(this);
        mWithdrawalTextView.setOnClickListener(this);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        mGoldTextView.setText(String.valueOf(UserManager.getGoldCoins()));
        mChangeTextVIew.setText(formatMoney(UserManager.getBalance() / 100.0));

    }

    /**
     * Pads both title bars by the status bar height so their content sits below it; the header's
     * minimum height is the status bar height plus 132 scaled by AutoSizeUtils.
     */
    private void initHeader() {
        ScreenUtils.setStatusBarPadding(mParentTitleView);
        ScreenUtils.setStatusBarPadding(mToolBar);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        mHeaderLayout.setMinimumHeight(statusBarHeight + AutoSizeUtils.toAutoPixels(132.0F));
    }

    private void initDialogs() {
        // The popups are created once per activity and attached over mFullLayerView; clearData
        // releases them.
        shareDialog = new GoldPopupWindow(this, mFullLayerView, v -> onShareClick(v));
        exchangeDialog = new WalletCommonPopupWindow(this, mFullLayerView, v -> onExchangeTipClick(v));
        String info = "当前金币暂不足兑换";
        String details = "";
        // The rate line is filled only for a positive rate. For example, a rate of 0.001 gives
        // 1000 × 0.001 = 1 and the text "1000金币≈1元". The rate is read once here, so this tip keeps
        // the value from when the screen opened.
        if (UserManager.getUserInfo().exchange_rate > 0) {
            details = MessageFormat.format("今日汇率 1000金币≈{0}元", UserManager.getUserInfo().exchange_rate * 1000);
        }
        exchangeDialog.setRateInfo(info, details);

    }

    private void onShareClick(View v) {
        // Confirming exchanges every coin the user currently holds, not a chosen part of them.
        requestExchange(UserManager.getGoldCoins());
    }

    private void onExchangeTipClick(View v) {
        exchangeDialog.dismiss();
    }


    private void initViewPager() {
        // Each fragment is created once and handed out by the adapter; FragmentPagerAdapter calls
        // getItem only when the FragmentManager does not already hold that page.
        incomeFragment = new FragmentIncome();
        withdrawalFragment = new FragmentWithdrawal();
        WalletPagerAdapter adapter = new WalletPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(pageIndex);
    }

    /**
     * The "#0.00" pattern keeps at least one integer digit and exactly two decimals, so 0.5
     * becomes "0.50" and 3 becomes "3.00".
     */
    public String formatMoney(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return decimalFormat.format(value);
    }

    private void registerOffsetListener() {
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void clearData() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        if (exchangeDialog != null) {
            exchangeDialog.dismiss();
            exchangeDialog = null;
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        // Same yellow as the collapsed toolbar in updateToolBarVisibility, so the two match when
        // the header is collapsed.
        return Color.parseColor("#FFFFD100");
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils counts as a fast double click are dropped.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        if (v == mBackImageView || v == mToolBarBackImage) {
            finish();
        } else if (v == mExchangeTextView) {
            // The value is coins times rate, with a threshold of 0.5. At a rate of 0.0001, 4000
            // coins give 0.4 and the tip appears, while 6000 coins give 0.6 and the popup shows
            // "0.60". A zero rate always falls into the tip.
            if (UserManager.getGoldCoins() * UserManager.getUserInfo().exchange_rate < 0.5) {
                exchangeDialog.show(mFullLayerView);
            } else {
                String info = "当前金币可兑换零钱";
                String details = "";
                if (UserManager.getUserInfo().exchange_rate > 0) {
                    details = MessageFormat.format("今日汇率 1000金币≈{0}元", UserManager.getUserInfo().exchange_rate * 1000);
                }
                exchangeAmount = UserManager.getUserInfo().exchange_rate * UserManager.getGoldCoins();
                shareDialog.setExchangeInfo(info, formatMoney(exchangeAmount), details);
                shareDialog.show(mFullLayerView);
            }
        } else if (v == mWithdrawalTextView) {
            jumper.toChangeWithdrawal()
                    .start(context);
        }
    }

    private void requestExchange(int gold_coins) {
        // Cancels any pending wallet request before starting this one, because both share the
        // disposable field.
        disposeRequests();
        disposable = api.exchangeGoldToCash("" + gold_coins,
                this,
                data -> {
                    // A token error clears the local login and opens the login chooser; this
                    // screen is not finished.
                    if (data.tokenError()) {
                        UserManager.logout();
                        jumper.toChooseLogin()
                                .start(context);
                        return;
                    }
                    // On success the popup closes and the balances are reloaded; on any other
                    // result the server's msg is shown as a toast.
                    if (data.check()) {
                        shareDialog.dismiss();
                        refreshWalletInfo();
                    } else {
                        ToastUtil.show(data.msg);
                    }

                }
        );
    }

    private void refreshWalletInfo() {
        disposeRequests();
        // When check() fails, nothing happens and the earlier values stay on screen.
        disposable = api.getUserMoney(
                this,
                (ResponseData<UserMoneyData> data) -> {
                    if (data.check()) {
                        // The screen and UserManager are updated together, so onRestart and other
                        // screens read the same numbers; balance is in cents, as it is elsewhere.
                        UserMoneyData.UserMoney info = data.data.user_info;
                        mGoldTextView.setText(String.valueOf(info.gold_coins));
                        mChangeTextVIew.setText(formatMoney(info.balance / 100.0));
                        UserManager.setGoldCoins(info.gold_coins);
                        UserManager.setBalance(info.balance);
                        UserManager.setTotalMoney(info.total_money);
                    }
                }
        );

    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports 0 when expanded and negative values as it collapses; negating gives
        // the scrolled distance. range is the distance at which the small toolbar takes over from
        // the tall title.
        verticalOffset = -verticalOffset;
        int range = mParentTitleView.getHeight() - mToolBar.getHeight();

        updateToolBarVisibility(verticalOffset >= range);

        // Fade in the white background layer as the header collapses
        double rate = (float) verticalOffset / range;
        // For range 200 and offset 100, the rate is 0.5, raised to 2.5 it becomes about 0.177, and
        // the alpha is 45. The curve keeps the layer faint until late in the collapse. With range
        // 0, any positive offset gives full alpha 255.
        rate = Math.min(rate, 1.0);
        rate = Math.pow(rate, 2.5);
        int a = (int) Math.min(255 * rate, 255.0);
        mBgLayerView.setBackgroundColor(Color.argb(a, 255, 255, 255));
    }

    private void updateToolBarVisibility(boolean toVisible) {
        boolean visible = mToolBar.getVisibility() == View.VISIBLE;
        // Acts only when the state changes. INVISIBLE, unlike GONE, keeps the toolbar's layout
        // space, so the header does not shift.
        if (toVisible != visible) {
            if (toVisible) {
                mToolBar.setBackgroundColor(Color.parseColor("#FFFFD100"));
                mToolBar.setVisibility(View.VISIBLE);
            } else {
                mToolBar.setBackgroundColor(Color.TRANSPARENT);
                mToolBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Two fixed pages; position 0 maps to income and every other position maps to withdrawal, for
     * both titles and fragments.
     */
    private class WalletPagerAdapter extends FragmentPagerAdapter {

        WalletPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ?
                    income
                    : withdrawal;
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ?
                    incomeFragment
                    : withdrawalFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    protected String getPageName() {
        return "MyWalletActivity";
    }
}
