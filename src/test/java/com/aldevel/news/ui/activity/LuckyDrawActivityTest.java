/*
 * Opens the lucky-draw page from a Me tab entry and checks its tickets, prizes and records. An
 * invite through the face-to-face channel gives one ticket, and a spin spends it. After the spin,
 * a dialog names a prize that matches both the highlighted panel cell and the winning record. A
 * second draw without tickets only shows a toast. With no ticket at all, the action opens a
 * sharing dialog instead of spinning.
 */
package com.aldevel.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.view.luckydraw.PanelItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LuckyDrawActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** From the Me tab's QQ or face-to-face share entry. */
    private LuckyDrawActivity openFromMe(int entryId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.tap(main.findViewById(R.id.menu_bar_me_layout));
        BackendRule.tap(main.findViewById(entryId));
        LuckyDrawActivity lucky = BackendRule.next(LuckyDrawActivity.class);
        // Returns once the ticket count text is non-empty, so callers can assert its value.
        BackendRule.waitFor(() -> lucky.mNumTextView.length() > 0);
        return lucky;
    }

    /** The highlighted cell's prize name. */
    private static String highlighted(LuckyDrawActivity lucky) {
        // Scans the eight cells listed here, with item5 not among them. It returns the prize of
        // the first cell whose select view is visible, or null when none is.
        for (int id : new int[] {R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item6, R.id.item7, R.id.item8, R.id.item9}) {
            PanelItemView cell = lucky.mLuckyPanel.findViewById(id);
            if (cell.findViewById(R.id.select).getVisibility() == View.VISIBLE) {
                return text(cell, R.id.lucky_text);
            }
        }
        return null;
    }

    @Test
    public void draw_spinsAnnouncesThePrizeAndRecordsIt() {
        backend.login("13800000000");
        // A friend arrives through the face-to-face QR code: one ticket for that channel.
        backend.inviteFriend("saoma", "13900000001");
        LuckyDrawActivity lucky = openFromMe(R.id.ecode_layout);

        assertEquals("剩余 1 次抽奖机会", lucky.mNumTextView.getText().toString());
        assertEquals("10金币", text(lucky.mLuckyPanel.findViewById(R.id.item4), R.id.lucky_text));
        assertTrue(lucky.mRulesTextView.getText().toString().startsWith("1. 每邀请一位好友可获得一次抽奖机会\n"));
        assertTrue(lucky.mTimeTextView.getText().toString().startsWith("活动时间："));

        BackendRule.tap(lucky.mLinearAction);
        BackendRule.waitFor(() -> lucky.mLuckyPanel.isRunning());
        // The count drops to 0 as soon as the panel is running, before the spin ends.
        assertEquals("剩余 0 次抽奖机会", lucky.mNumTextView.getText().toString());
        // 8000 ms of looper time lets the spin stop and the prize dialog appear.
        ShadowLooper.idleMainLooper(8000, TimeUnit.MILLISECONDS);

        View dialog = BackendRule.latestPopup(lucky);
        assertEquals("恭喜你获得", text(dialog, R.id.title_text));
        String prize = text(dialog, R.id.des_text);
        // Another 3000 ms passes before the highlighted cell is read, and the comparison with the
        // dialog's prize relies on this.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(prize.startsWith(highlighted(lucky)));
        // The prize is either gold or cash, so either the gold count is positive or the balance
        // has passed 100.
        assertTrue(UserManager.getGoldCoins() > 0 || UserManager.getBalance() > 100);

        // Again without tickets: the dialog stays.
        BackendRule.tap(dialog.findViewById(R.id.function_text));
        assertEquals("没有抽奖券了~", ShadowToast.getTextOfLatestToast());

        BackendRule.tap(lucky.mWinningRecordTextView);
        WinningRecordActivity records = BackendRule.next(WinningRecordActivity.class);
        RecyclerView list = records.mRecyclerView;
        BackendRule.waitFor(() -> list.getChildCount() > 0);
        // The first record's name must be a prefix of the dialog's prize text, the same prefix
        // rule used for the panel cell.
        assertTrue(prize.startsWith(text(list.getChildAt(0), R.id.name_text)));
    }

    @Test
    public void drawWithoutTickets_offersSharingInstead() {
        backend.login("13800000000");
        LuckyDrawActivity lucky = openFromMe(R.id.qq_layout);
        assertEquals("剩余 0 次抽奖机会", lucky.mNumTextView.getText().toString());

        // With zero tickets, the dialog is read right after the tap, and the panel must not be
        // running.
        BackendRule.tap(lucky.mLinearAction);

        View dialog = BackendRule.latestPopup(lucky);
        assertEquals("没有抽奖券了~", text(dialog, R.id.title_text));
        assertEquals("邀请好友获取抽奖券", text(dialog, R.id.function_text));
        assertFalse(lucky.mLuckyPanel.isRunning());
        // Sharing goes to QQ, which is not installed here.
        BackendRule.tap(dialog.findViewById(R.id.function_text));
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());
    }
}
