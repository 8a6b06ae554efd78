/*
 * Tests the login chooser's handling of WeChat login replies and its about and agreement rows. A
 * linked account is prepared first through direct ApiHub calls, so the reply logs the user
 * straight in. An empty code brings the server's message as a toast and the user stays logged out.
 */
package com.aldevel.news.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.api.ApiHub;
import com.aldevel.news.data.LoginData;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.ui.activity.AboutActivity;
import com.aldevel.news.ui.activity.AgreementActivity;
import com.aldevel.news.util.share.WeChatShare;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ChooseLoginActivityTest {

    /**
     * This is the phone linkWeChat binds the WeChat account to, and a successful login must report
     * it.
     */
    private static final String PHONE = "13800000003";

    @Rule
    public final BackendRule backend = new BackendRule();

    /** WeChat's login reply, as the SDK hands it to the app's handler through WXEntryActivity. */
    private static void weChatReplies(ChooseLoginActivity chooser, String code) {
        // errCode 0 marks the reply as successful. The wait ends as soon as any toast has been
        // shown in the test, so callers check its text afterwards.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        WeChatShare.getEventHandler().onResp(resp);
        BackendRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** Links the WeChat account to a phone the way bind-phone does, then logs out again. */
    private void linkWeChat(String code) {
        // Three calls run in order, each awaited before the next. thirdLogin yields the third_code
        // ticket for the WeChat code, sendVerifyCode makes the backend hold a type-2 code for
        // PHONE, and bindPhone ties the ticket to PHONE using that code.
        AtomicReference<String> ticket = new AtomicReference<>();
        ApiHub.api.thirdLogin(code, "weixin", null,
                data -> ticket.set(((LoginData) data.data).user_info.third_code));
        BackendRule.waitFor(() -> ticket.get() != null);
        AtomicBoolean sent = new AtomicBoolean();
        ApiHub.api.sendVerifyCode(PHONE, 2, null, data -> sent.set(true));
        BackendRule.waitFor(sent::get);
        AtomicBoolean bound = new AtomicBoolean();
        ApiHub.api.bindPhone(ticket.get(), PHONE, backend.server.verifyCode(PHONE, 2), "weixin", null,
                data -> bound.set(data.check()));
        // bound stores data.check(), so the wait only ends once the server has accepted the bind.
        BackendRule.waitFor(bound::get);
    }

    @Test
    public void weChatReplyForLinkedAccount_logsInAndCloses_otherRowsOpenTheirPages() {
        linkWeChat("wx-code-3");
        ChooseLoginActivity chooser = Robolectric.setupActivity(ChooseLoginActivity.class);
        // The service and agreement rows open their own pages and leave the chooser running for
        // the reply that follows.
        BackendRule.tap(chooser.mServiceLayout);
        BackendRule.next(AboutActivity.class);
        BackendRule.tap(chooser.mAgreementLayout);
        BackendRule.next(AgreementActivity.class);

        weChatReplies(chooser, "wx-code-3");

        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, UserManager.getUserInfo().phone);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void weChatReplyWithoutCode_showsServerMessage() {
        ChooseLoginActivity chooser = Robolectric.setupActivity(ChooseLoginActivity.class);

        // An empty code is handed on unchanged, and the server's answer becomes the toast checked
        // below.
        weChatReplies(chooser, "");

        assertEquals("授权信息不完整", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLoggedIn());
        assertFalse(chooser.isFinishing());
    }
}
