/*
 * Tests the SMS login flow, which starts on the login chooser, moves to phone entry and then to
 * the four-box code screen. They type the code that the test server reports for the phone and
 * check the session in UserManager, the toasts, and which screens finish. openSendCode moves
 * through each screen with BackendRule.next and waits until the code has been sent. typeCode
 * splits a code across the four boxes.
 */
package com.aldevel.news.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.manager.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * One number shared by both tests, so the code asked of the server matches the one sent to the
     * screen.
     */
    private static final String PHONE = "13800000001";

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Returns only once the code hint is visible, that is after the send-code request has come
     * back.
     */
    private SendCodeActivity openSendCode(ChooseLoginActivity chooser) {
        BackendRule.tap(chooser.findViewById(R.id.message_layout));
        LoginActivity login = BackendRule.next(LoginActivity.class);
        login.mPhoneNumEdit.setText(PHONE);
        // The login button is enabled as soon as a phone number is present.
        assertTrue(login.mLoginText.isEnabled());
        BackendRule.tap(login.mLoginText);
        SendCodeActivity sendCode = BackendRule.next(SendCodeActivity.class);
        BackendRule.waitFor(() -> sendCode.mCodeTextView.getVisibility() == View.VISIBLE);
        return sendCode;
    }

    /**
     * Fills the boxes in order, one character each; the code must have at least four characters or
     * substring throws.
     */
    private static void typeCode(SendCodeActivity sendCode, String code) {
        sendCode.mCodeEdit1.setText(code.substring(0, 1));
        sendCode.mCodeEdit2.setText(code.substring(1, 2));
        sendCode.mCodeEdit3.setText(code.substring(2, 3));
        sendCode.mCodeEdit4.setText(code.substring(3, 4));
    }

    @Test
    public void smsLogin_codeFromBackendLogsInAndClosesLoginScreens() {
        ChooseLoginActivity chooser = Robolectric.setupActivity(ChooseLoginActivity.class);
        SendCodeActivity sendCode = openSendCode(chooser);

        assertTrue(sendCode.mDesTextView.getText().toString().contains(PHONE));
        assertEquals(View.GONE, sendCode.mGetCodeTextView.getVisibility());
        // Asks the test server for the code it issued to this phone; typing the fourth digit
        // submits it without a button.
        typeCode(sendCode, backend.server.verifyCode(PHONE, 1));
        BackendRule.waitFor(UserManager::isLoggedIn);

        assertEquals(PHONE, UserManager.getUserInfo().phone);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        // A successful login closes the code screen and the chooser behind it.
        assertTrue(sendCode.isFinishing());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void malformedPhoneOrWrongCode_showsToastAndStaysLoggedOut() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // A number starting with 2 fails the local format check before any request is made.
        login.mPhoneNumEdit.setText("23800000001");
        BackendRule.tap(login.mLoginText);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        SendCodeActivity sendCode = openSendCode(Robolectric.setupActivity(ChooseLoginActivity.class));
        String code = backend.server.verifyCode(PHONE, 1);
        // Picks whichever of 0000 and 1111 is not the real code, so the submission is always
        // wrong.
        typeCode(sendCode, code.equals("0000") ? "1111" : "0000");
        // Waits until the loading overlay hides, which marks the end of the verify request.
        BackendRule.waitFor(() -> sendCode.mLoadingDialog.getVisibility() == View.GONE);

        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLoggedIn());
        assertFalse(sendCode.isFinishing());
    }
}
