/*
 * Robolectric tests drive MainActivity against the backend that BackendRule provides. They cover
 * switching the bottom tabs, back-press handling, the delayed start-up popup (a guest invitation
 * or a newcomer red packet), push alias calls read from the JPush log tag, and logout once the
 * server ends the session. Most tests start through openMain, which advances the main looper 500
 * ms so the start-up popup is already up, and then either dismiss that popup or act on it through
 * latestPopup. Login state sits in UserManager and is set with backend.login, so a test can log in
 * either before or after the activity starts.
 */
package com.aldevel.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldevel.news.ApiConfig;
import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.api.ApiHub;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.ui.activity.account.ChooseLoginActivity;
import com.aldevel.news.ui.fragment.main.FragmentHome;
import com.aldevel.news.ui.fragment.main.FragmentMe;
import com.aldevel.news.ui.fragment.main.FragmentTask;
import com.aldevel.news.ui.fragment.main.FragmentVideo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new test class instance for each test method, so every test gets a fresh rule
     * instance.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Builds and resumes MainActivity, then moves the paused main looper clock forward so the
     * delayed popup is shown before the caller looks for it.
     */
    private static MainActivity openMain() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The guest invitation or the newcomer red packet comes 500 ms after start.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    /**
     * Returns the popup window Robolectric last recorded for the application. Tests compare it by
     * identity to tell whether a new popup appeared.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Returns the first attached support fragment of the given class, or null when that page was
     * never added. Tests use the null to tell that a tab was not opened at all.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Selection is read from colour: a tab counts as selected only when its title text is painted
     * in primary_color1.
     */
    private static boolean isTabSelected(MainActivity main, int tabId) {
        TextView title = main.findViewById(tabId).findViewById(R.id.menu_bar_title_text);
        return title.getCurrentTextColor() == main.getResources().getColor(R.color.primary_color1);
    }

    // Main tabs.

    @Test
    public void tabsShowTheirPagesAndTaskTabAsksGuestsToLogIn() {
        MainActivity main = openMain();
        // A guest gets the invitation popup at start, so it is closed before the tabs are
        // exercised.
        latestPopup().dismiss();
        assertTrue(fragment(main, FragmentHome.class).isVisible());

        BackendRule.tap(main.findViewById(R.id.menu_bar_video_layout));
        assertTrue(fragment(main, FragmentVideo.class).isVisible());
        assertFalse(fragment(main, FragmentHome.class).isVisible());
        assertTrue(isTabSelected(main, R.id.menu_bar_video_layout));

        // As a guest, the task tab opens the login chooser instead of switching pages. No
        // FragmentTask gets added and the video tab stays selected.
        BackendRule.tap(main.findViewById(R.id.menu_bar_task_layout));
        BackendRule.next(ChooseLoginActivity.class);
        assertNull(fragment(main, FragmentTask.class));
        assertTrue(isTabSelected(main, R.id.menu_bar_video_layout));
        assertFalse(isTabSelected(main, R.id.menu_bar_task_layout));

        // After login, the same tap on the same activity now shows the task page, so the login
        // check happens at tap time and not at start.
        backend.login("13800000000");
        BackendRule.tap(main.findViewById(R.id.menu_bar_task_layout));
        assertTrue(fragment(main, FragmentTask.class).isVisible());
        assertTrue(isTabSelected(main, R.id.menu_bar_task_layout));

        BackendRule.tap(main.findViewById(R.id.menu_bar_me_layout));
        assertTrue(fragment(main, FragmentMe.class).isVisible());
        assertFalse(fragment(main, FragmentTask.class).isVisible());
    }

    @Test
    public void backGoesHomeThenWarnsOnceBeforeLeaving() {
        MainActivity main = openMain();
        latestPopup().dismiss();
        BackendRule.tap(main.findViewById(R.id.menu_bar_video_layout));

        // From a non-home tab, the first back press only returns to home and shows no toast.
        main.onBackPressed();
        assertTrue(isTabSelected(main, R.id.menu_bar_home_layout));
        assertEquals(0, ShadowToast.shownToastCount());

        // On home, the second press shows exactly one warning toast and keeps the task in front.
        main.onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(shadowOf(main).isTaskMovedToBack());

        // The third press moves the task to the back rather than finishing the activity.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    // Guest invitation popup.

    @Test
    public void guestInvitationButtonOpensLogin() {
        openMain();
        PopupWindow invitation = latestPopup();
        assertTrue(invitation.isShowing());

        // One tap on the login row both dismisses the invitation and starts the login chooser.
        BackendRule.tap(invitation.getContentView().findViewById(R.id.un_register_layout));

        assertFalse(invitation.isShowing());
        BackendRule.next(ChooseLoginActivity.class);
    }

    @Test
    public void guestInvitationCloses() {
        openMain();
        PopupWindow invitation = latestPopup();

        BackendRule.tap(invitation.getContentView().findViewById(R.id.close_image));

        assertFalse(invitation.isShowing());
        // A null next started activity shows that closing the popup launched nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // Newcomer red packet, shown once.

    @Test
    public void invitedNewcomerSeesRedPacketOnceAndOpensWallet() throws Exception {
        // The inviter logs in only to get a user id that the share form can name, then logs out so
        // the friend can log in fresh.
        backend.login("13800000001");
        String inviter = UserManager.getUserId();
        UserManager.logout();
        // The friend claims the invitation on the share page, outside the app.
        post(ApiConfig.getBaseUrl() + "/share", "user_id=" + inviter + "&phone=13800000002");
        // Logging in with the invited phone makes this user the newcomer the red packet is meant
        // for.
        backend.login("13800000002");

        openMain();
        PopupWindow redPacket = latestPopup();
        assertTrue(redPacket.isShowing());
        View content = redPacket.getContentView();
        assertEquals("好友赠送红包", ((TextView) content.findViewById(R.id.title_text)).getText().toString());
        assertTrue(((TextView) content.findViewById(R.id.glod_des_text)).getText().toString().endsWith("元"));
        assertEquals(0, UserManager.getUserInfo().is_new_regist);

        // Tapping the bottom text closes the popup and leads to the wallet screen.
        BackendRule.tap(content.findViewById(R.id.bottom_des_text));
        assertFalse(redPacket.isShowing());
        BackendRule.next(MyWalletActivity.class);

        // Shown once: the next start brings no popup.
        openMain();
        // Getting back the same window object shows that the second start opened no new popup.
        assertEquals(redPacket, latestPopup());
    }

    // Push alias.

    @Test
    public void loginSetsPushAliasAndLogoutFromSettingsDeletesIt() {
        MainActivity main = openMain();
        latestPopup().dismiss();
        // A guest has no user id, so no alias.
        assertEquals(0, ShadowLog.getLogsForTag("JPush").size());

        backend.login("13800000000");
        // Idling the main looper runs any queued main-thread work before the JPush log is read.
        ShadowLooper.idleMainLooper();
        assertEquals("setAlias " + UserManager.getUserId(), lastPushCall());

        BackendRule.tap(main.findViewById(R.id.menu_bar_me_layout));
        // Logout is reached through the Me tab, its settings row, the settings logout button and
        // then the positive button of the confirm dialog.
        BackendRule.tap(fragment(main, FragmentMe.class).getView().findViewById(R.id.setting_layout));
        SettingActivity settings = BackendRule.next(SettingActivity.class);
        BackendRule.tap(settings.findViewById(R.id.logout_button));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout completes asynchronously, so the test waits on UserManager before it checks for
        // the alias deletion.
        BackendRule.waitFor(() -> !UserManager.isLoggedIn());

        assertEquals("deleteAlias", lastPushCall());
        BackendRule.next(ChooseLoginActivity.class);
        assertTrue(settings.isFinishing());
    }

    /**
     * Returns the message of the newest JPush log entry. It throws when nothing has been logged,
     * so call it only after a push call is expected.
     */
    private static String lastPushCall() {
        List<ShadowLog.LogItem> calls = ShadowLog.getLogsForTag("JPush");
        return calls.get(calls.size() - 1).msg;
    }

    // Token expired.

    @Test
    public void expiredTokenOnTaskTabLogsOutAndOpensLogin() {
        backend.login("13800000000");
        MainActivity main = openMain();
        // The token is ended after start-up, so the app still believes the user is logged in when
        // the task tab is tapped.
        expireToken();

        BackendRule.tap(main.findViewById(R.id.menu_bar_task_layout));
        // The task tab's request meets the ended session. The test then expects the app to log
        // out, delete the alias and open login.
        BackendRule.waitFor(() -> !UserManager.isLoggedIn());

        assertFalse(UserManager.isLoggedIn());
        assertEquals("deleteAlias", lastPushCall());
        BackendRule.next(ChooseLoginActivity.class);
    }

    /** The server ends the session (as when the token runs out) while the app still holds the user. */
    private static void expireToken() {
        // Calls the logout API directly, bypassing UserManager, so the server drops the session
        // while the local user stays. done records whether the server accepted the call.
        AtomicBoolean done = new AtomicBoolean();
        ApiHub.api.logout(null, data -> done.set(data.check()));
        BackendRule.waitFor(done::get);
        assertTrue(done.get());
        assertTrue(UserManager.isLoggedIn());
    }

    /**
     * Sends the form with a plain HttpURLConnection, the way the share page outside the app would,
     * and fails unless the server answers 200. Setting setDoOutput turns the request into a POST,
     * and the body is written as UTF-8.
     */
    private static void post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
