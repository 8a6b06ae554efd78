/*
 * Drives the password panel that slides in over LoginActivity, and the forgot-password screen
 * reached from it. The tests check when the buttons are enabled, the show/hide toggle, the
 * countdown on the code button and the toasts. openPasswordPanel opens the panel and lets its
 * slide-in finish before the tests touch its fields.
 */
package com.aldevel.news.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.view.View;

import com.aldevel.news.BackendRule;
import com.aldevel.news.manager.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The password panel of the login screen and the forgot / change password screens. None of them
 * has an endpoint: their code stops at toasts and a local countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Idles the looper for 300 ms so the slide-in completes; after that the panel is visible and
     * has a translationX of exactly 0.
     */
    private static LoginActivity openPasswordPanel() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        BackendRule.tap(login.mLoginPasswordText);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, login.mPasswordView.getVisibility());
        assertEquals(0f, login.mPasswordView.getTranslationX(), 0f);
        return login;
    }

    @Test
    public void passwordPanel_closesWithToast_forgotPasswordCountsDown() {
        LoginActivity login = openPasswordPanel();
        login.mPasswordPhoneNumEdit.setText("13800000004");
        login.mPasswordNumEdit.setText("12345");
        // Five digits keep the login button disabled and six enable it, so six is the minimum
        // length.
        assertFalse(login.mPasswordLoginText.isEnabled());
        login.mPasswordNumEdit.setText("123456");
        assertTrue(login.mPasswordLoginText.isEnabled());
        // Toggling visibility switches to plain text and relabels the control "隐藏密码".
        BackendRule.tap(login.mPasswordVisibleText);
        assertEquals("隐藏密码", login.mPasswordVisibleText.getText().toString());
        assertTrue(login.mPasswordNumEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        BackendRule.tap(login.mPasswordForgetView);
        ForgetPasswordActivity forget = BackendRule.next(ForgetPasswordActivity.class);
        // The code button stays disabled until a phone number is typed.
        assertFalse(forget.mCodeButton.isEnabled());
        forget.mPhoneEdit.setText("13800000004");
        BackendRule.tap(forget.mCodeButton);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // After the toast the button is disabled and counts down, showing seconds such as "59s".
        BackendRule.waitFor(() -> !forget.mCodeButton.isEnabled());
        assertTrue(forget.mCodeButton.getText().toString().matches("\\d+s"));

        // The login screen is still alive under the forgot screen; its login only toasts and
        // finishes, and it never creates a session.
        BackendRule.tap(login.mPasswordLoginText);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertFalse(UserManager.isLoggedIn());
    }

    @Test
    public void passwordPanelWithMalformedPhone_showsToastAndStays() {
        LoginActivity login = openPasswordPanel();
        login.mPasswordPhoneNumEdit.setText("23800000004");
        login.mPasswordNumEdit.setText("123456");

        // The format check runs before the panel closes, so the activity is not finishing.
        BackendRule.tap(login.mPasswordLoginText);

        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
