/*
 * Binds an inviter through the invitation-code page. One account is logged in only to learn its
 * user id. A second account then submits that id and confirms the inviter shown in a popup. The
 * flow ends with is_invite at 1 and the Me tab's entry hidden. Empty input and the user's own id
 * are rejected with toasts, leaving no popup and is_invite at 0.
 */
package com.aldevel.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.manager.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteCodeActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private static PopupWindow latestPopup() {
        // Returns the last popup window Robolectric recorded for the application, or null if none
        // has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String popupText(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void meInvitationCode_confirmedInviterIsBoundAndTheEntryGoes() {
        backend.login("13800000010");
        String inviterId = UserManager.getUserId();
        // Logging out before the second login makes the later submit come from a different account
        // than the owner of the code.
        UserManager.logout();
        backend.login("13800000011");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        BackendRule.tap(main.get().findViewById(R.id.menu_bar_me_layout));
        View entry = main.get().findViewById(R.id.invitation_code_layout);
        assertEquals(View.VISIBLE, entry.getVisibility());
        BackendRule.tap(entry);
        InviteCodeActivity invite = BackendRule.next(InviteCodeActivity.class);

        invite.mInviteCodeEdit.setText(inviterId);
        BackendRule.tap(invite.mSubmitText);
        BackendRule.waitFor(() -> latestPopup() != null);
        PopupWindow popup = latestPopup();
        // Both texts match the inviter's phone ending 0010. The nickname carries the last four
        // digits, and the masked number keeps 138 and 0010 with four stars between them.
        assertEquals("用户0010", popupText(popup, R.id.nickname_text));
        assertEquals("138****0010", popupText(popup, R.id.des_text));
        BackendRule.tap(popup.getContentView().findViewById(R.id.ok_button));
        BackendRule.waitFor(invite::isFinishing);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserManager.getUserInfo().is_invite);
        // The entry is checked again only after a pause and resume, which is when it reflects the
        // new is_invite.
        main.pause().resume();
        assertEquals(View.GONE, entry.getVisibility());
    }

    @Test
    public void emptyOrOwnCode_showsToastAndNoPopup() {
        backend.login("13800000012");
        InviteCodeActivity invite = Robolectric.setupActivity(InviteCodeActivity.class);

        BackendRule.tap(invite.mSubmitText);
        // The empty-code toast is checked at once, while the own-code toast is awaited because it
        // comes after an asynchronous step.
        assertEquals("请填写邀请码", ShadowToast.getTextOfLatestToast());
        invite.mInviteCodeEdit.setText(UserManager.getUserId());
        BackendRule.tap(invite.mSubmitText);
        BackendRule.waitFor(() -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("不能填写自己的邀请码", ShadowToast.getTextOfLatestToast());
        assertNull(latestPopup());
        assertFalse(invite.isFinishing());
        assertEquals(0, UserManager.getUserInfo().is_invite);
    }
}
