/*
 * Tests binding a phone after a WeChat login for an account that has no phone yet. A fake SendAuth
 * reply is fed to the app's WeChat handler, the chooser opens BindPhoneActivity, and the test
 * requests a verify code and enters the one the backend holds. Success logs the user in and closes
 * both screens. A malformed phone or a wrong code leaves the user logged out with a toast.
 */
package com.aldevel.news.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.aldevel.news.BackendRule;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.util.share.WeChatShare;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    /**
     * Verify codes for this phone are read back from the backend with type 2, the type these tests
     * request.
     */
    private static final String PHONE = "13800000002";

    @Rule
    public final BackendRule backend = new BackendRule();

    /** WeChat's login reply for a new WeChat account reaches the chooser, which opens bind-phone. */
    private BindPhoneActivity openBindPhone(ChooseLoginActivity chooser) {
        // errCode 0 marks the reply as successful, and the code string is what the app passes on.
        // The wait ends once the chooser's loading view is no longer visible.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-2";
        WeChatShare.getEventHandler().onResp(resp);
        BackendRule.waitFor(() -> chooser.mLoadingDialog.getVisibility() != View.VISIBLE);
        return BackendRule.next(BindPhoneActivity.class);
    }

    /**
     * Sets the phone, requires the code button to be enabled, taps it and waits for the code-sent
     * toast, so that on return the backend holds a code for the phone.
     */
    private void requestCode(BindPhoneActivity bind, String phone) {
        bind.mPhoneEdit.setText(phone);
        assertTrue(bind.mCodeButton.isEnabled());
        BackendRule.tap(bind.mCodeButton);
        BackendRule.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void weChatReplyForNewAccount_bindsPhoneAndLogsIn() {
        ChooseLoginActivity chooser = Robolectric.setupActivity(ChooseLoginActivity.class);
        BindPhoneActivity bind = openBindPhone(chooser);
        requestCode(bind, PHONE);
        // After sending, the button disables itself and shows a countdown written as digits
        // followed by s.
        BackendRule.waitFor(() -> !bind.mCodeButton.isEnabled());
        assertTrue(bind.mCodeButton.getText().toString().matches("\\d+s"));

        // The real code is read back from the backend for this phone and type 2.
        bind.mCodeEdit.setText(backend.server.verifyCode(PHONE, 2));
        BackendRule.tap(bind.mConfirmPasswordButton);
        BackendRule.waitFor(UserManager::isLoggedIn);

        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, UserManager.getUserInfo().phone);
        assertNotNull(UserManager.getUserInfo().third_users.weixin);
        assertTrue(bind.isFinishing());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void malformedPhoneOrWrongCode_showsToastAndStaysLoggedOut() {
        BindPhoneActivity bind = openBindPhone(Robolectric.setupActivity(ChooseLoginActivity.class));
        // The phone begins with 2, so the format check rejects it.
        bind.mPhoneEdit.setText("23800000002");
        BackendRule.tap(bind.mCodeButton);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        requestCode(bind, PHONE);
        String code = backend.server.verifyCode(PHONE, 2);
        // Picks a code certain to differ from the real one: 0000, or 1111 when the real code
        // happens to be 0000.
        bind.mCodeEdit.setText(code.equals("0000") ? "1111" : "0000");
        BackendRule.tap(bind.mConfirmPasswordButton);
        BackendRule.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLoggedIn());
        assertFalse(bind.isFinishing());
    }
}
