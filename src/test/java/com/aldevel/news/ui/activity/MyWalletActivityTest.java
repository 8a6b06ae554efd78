/*
 * Tests the wallet screen reached from the Me tab: the gold and change totals, the income and cash
 * record lists on its two pager pages, the invitation popup on the cash list, and exchanging gold
 * for change. Each test logs a user in and seeds the backend (reads credited, friends invited)
 * before openWallet, because the wallet shows whatever the server returns. The seeded numbers fix
 * the expected text: 10 gold per credited read, with exchange at 1000 gold to 1 yuan.
 */
package com.aldevel.news.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.manager.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** From the Me tab, once it has read the money, through one of its wallet entries. */
    static MyWalletActivity openWallet(int entryId) {
        // Waiting for a decimal point in the change text makes sure the Me tab has loaded the
        // money before the entry is tapped. entryId picks the wallet row and so the starting page:
        // income_layout opens page 0 and withdrawal_layout opens page 1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.tap(main.findViewById(R.id.menu_bar_me_layout));
        TextView change = main.findViewById(R.id.change_text);
        BackendRule.waitFor(() -> change.getText().toString().contains("."));
        BackendRule.tap(main.findViewById(entryId));
        return BackendRule.next(MyWalletActivity.class);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Looks fragments up by their position in the fragment manager's list. Page 0 holds the income
     * records and page 1 holds the cash records.
     */
    private static View list(MyWalletActivity wallet, int page) {
        Fragment fragment = wallet.getSupportFragmentManager().getFragments().get(page);
        return fragment.getView();
    }

    /**
     * Waits until the adapter holds more than one item and at least one row has been laid out,
     * then returns the top row.
     */
    private static View firstRow(View page) {
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        BackendRule.waitFor(() -> rows.getAdapter().getItemCount() > 1 && rows.getChildCount() > 0);
        return rows.getChildAt(0);
    }

    @Test
    public void wallet_showsMoneyAndIncomeAndCashLists() {
        backend.login("13800000000");
        backend.inviteFriend("weixin", "13900000001");
        // Three credited reads give 3 × 10 = 30 gold, which matches the +10金币 income row.
        backend.server.creditReads("13800000000", 3);

        MyWalletActivity wallet = openWallet(R.id.income_layout);

        assertEquals("30", wallet.mGoldTextView.getText().toString());
        // The change of 1.00 matches the single invitation row on the cash list, which shows
        // +1.0元.
        assertEquals("1.00", wallet.mChangeTextVIew.getText().toString());
        assertEquals(0, wallet.mViewPager.getCurrentItem());
        View income = firstRow(list(wallet, 0));
        assertEquals("阅读奖励", text(income, R.id.title_text));
        assertEquals("+10金币", text(income, R.id.gold_text));
        View cash = firstRow(list(wallet, 1));
        assertEquals("邀请好友", text(cash, R.id.title_text));
        assertEquals("+1.0元", text(cash, R.id.gold_text));
        // A friend invited: the first cash page brings the invitation popup.
        View popup = BackendRule.latestPopup(wallet);
        assertEquals("邀请好友进账", text(popup, R.id.title_text));
        assertEquals("1位好友正在通过阅读为你进贡", text(popup, R.id.des_text));
    }

    @Test
    public void walletOfNewUser_showsNoRecords() {
        backend.login("13800000000");

        MyWalletActivity wallet = openWallet(R.id.withdrawal_layout);

        // Entering through the withdrawal row opens the pager on the cash page, index 1.
        assertEquals(1, wallet.mViewPager.getCurrentItem());
        View noData = list(wallet, 0).findViewById(R.id.no_data_view);
        // The income page's empty view is awaited first, since its records load asynchronously.
        // The cash page is then checked directly.
        BackendRule.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.VISIBLE, list(wallet, 1).findViewById(R.id.no_data_view).getVisibility());
    }

    @Test
    public void exchange_turnsAllGoldIntoChange() {
        backend.login("13800000000");
        // 50 reads give 500 gold, and at 1000 gold to 1 yuan that is 0.50, the value the popup
        // shows.
        backend.server.creditReads("13800000000", 50);
        MyWalletActivity wallet = openWallet(R.id.gold_layout);
        assertEquals("500", wallet.mGoldTextView.getText().toString());

        BackendRule.tap(wallet.mExchangeTextView);
        View popup = BackendRule.latestPopup(wallet);
        assertEquals("当前金币可兑换零钱", text(popup, R.id.title_text));
        assertEquals("0.50", text(popup, R.id.glod_des_text));
        assertEquals("今日汇率 1000金币≈1元", text(popup, R.id.des_text));
        popup.findViewById(R.id.bottom_button).performClick();
        // The exchange uses all of the gold, so the wait ends when the gold text reaches 0.
        BackendRule.waitFor(() -> "0".equals(wallet.mGoldTextView.getText().toString()));

        assertEquals("0.50", wallet.mChangeTextVIew.getText().toString());
        assertEquals(0, UserManager.getGoldCoins());
    }

    @Test
    public void exchangeWithTooLittleGold_explainsWhy() {
        backend.login("13800000000");
        // 49 reads leave 490 gold, short of what an exchange needs. The popup explains this and
        // the gold stays at 490.
        backend.server.creditReads("13800000000", 49);
        MyWalletActivity wallet = openWallet(R.id.gold_layout);

        BackendRule.tap(wallet.mExchangeTextView);

        View popup = BackendRule.latestPopup(wallet);
        assertEquals("当前金币暂不足兑换", text(popup, R.id.des_text));
        assertEquals("今日汇率 1000金币≈1元", text(popup, R.id.exchange_rate_text));
        assertEquals("490", wallet.mGoldTextView.getText().toString());
    }
}
