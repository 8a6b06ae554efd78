/*
 * Walks the withdrawal flow from the wallet. The change page loads a 1.00 balance and a first
 * option of 0.3. The default payout fails authorisation, then WeChat is picked and reported
 * missing. A successful login reply is then fed to WeChatShare's event handler, as the SDK would
 * deliver it, which brings up the confirm popup. With three reads credited, confirming leads to
 * the success screen and a balance of 0.70. Without them, a dialog asks for more reading, and
 * accepting it finishes both the page and the wallet.
 */
package com.aldevel.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.util.share.WeChatShare;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChangeWithdrawalActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Kept from bindWeChatAndOpenConfirm so the second test can check that the wallet closes too.
     */
    private MyWalletActivity wallet;

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Me → withdraw → the wallet's withdraw button; tries Alipay and WeChat, which are not installed, then WeChat
     * answers the login as its SDK does; returns the screen showing the account to confirm.
     */
    private ChangeWithdrawalActivity bindWeChatAndOpenConfirm() {
        wallet = MyWalletActivityTest.openWallet(R.id.withdrawal_layout);
        BackendRule.tap(wallet.mWithdrawalTextView);
        ChangeWithdrawalActivity page = BackendRule.next(ChangeWithdrawalActivity.class);
        BackendRule.waitFor(() -> page.mChangeGridView.getChildCount() > 0);
        assertEquals("1.00", page.mMoneyTextView.getText().toString());
        assertEquals("0.3元", text(page.mChangeGridView.getChildAt(0), R.id.item_text));
        assertEquals("0.3元", page.mBottomMoneyTextView.getText().toString());

        BackendRule.tap(page.mWithdrawalButton);
        // Waiting for any toast lets the failed authorisation answer arrive before its text is
        // compared.
        BackendRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("授权失败,请重试!", ShadowToast.getTextOfLatestToast());

        BackendRule.tap(page.mWechatLayout);
        BackendRule.tap(page.mWithdrawalButton);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        SendAuth.Resp reply = new SendAuth.Resp();
        reply.errCode = BaseResp.ErrCode.ERR_OK;
        // ERR_OK with a code is the successful login answer. Passing it straight to the handler
        // takes the place of the round trip through the WeChat app.
        reply.code = "wx-code-13800000000";
        WeChatShare.getEventHandler().onResp(reply);
        BackendRule.waitFor(() -> BackendRule.latestPopup(page) != null);
        return page;
    }

    @Test
    public void withdraw_bindsWeChatAndShowsSuccess() {
        backend.login("13800000000");
        backend.inviteFriend("weixin", "13900000001");
        // Crediting three reads meets the requirement that the second test, lacking this call, is
        // told about as three more articles to read.
        backend.server.creditReads("13800000000", 3);

        ChangeWithdrawalActivity page = bindWeChatAndOpenConfirm();
        View confirm = BackendRule.latestPopup(page);
        assertEquals("提现到微信", text(confirm, R.id.title_text));
        assertEquals(UserManager.getUserInfo().third_users.weixin.nickname, text(confirm, R.id.nickname_text));
        assertTrue(text(confirm, R.id.nickname_text).startsWith("微信用户"));
        BackendRule.tap(confirm.findViewById(R.id.bottom_button));
        BackendRule.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);

        // 1.00 minus the 0.30 withdrawn leaves the 0.70 shown.
        assertEquals("0.70", page.mMoneyTextView.getText().toString());
        WithdrawalSuccessActivity success = BackendRule.next(WithdrawalSuccessActivity.class);
        assertEquals("提现到微信", success.mDesTextView.getText().toString());
        assertEquals("0.30元", success.mMoneyTextView.getText().toString());
    }

    @Test
    public void withdrawBeforeEnoughReading_sendsTheUserToRead() {
        backend.login("13800000000");
        backend.inviteFriend("weixin", "13900000001");
        ChangeWithdrawalActivity page = bindWeChatAndOpenConfirm();

        BackendRule.tap(BackendRule.latestPopup(page).findViewById(R.id.bottom_button));
        // Polls the latest popup's des_text until the reading prompt appears, since the refusal
        // comes back from the backend asynchronously.
        BackendRule.waitFor(() -> text(BackendRule.latestPopup(page), R.id.des_text).startsWith("再阅读"));

        View dialog = BackendRule.latestPopup(page);
        assertEquals("再阅读3篇文章领取奖励即可提现", text(dialog, R.id.des_text));
        assertEquals("去阅读", text(dialog, R.id.ok_text));
        dialog.findViewById(R.id.ok_text).performClick();
        // 500 ms of looper time lets the finish calls run. The balance stays at 1.00 because
        // nothing was withdrawn.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(page.isFinishing());
        assertTrue(wallet.isFinishing());
        assertEquals("1.00", page.mMoneyTextView.getText().toString());
    }
}
