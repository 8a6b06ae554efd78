/*
 * Checks the Task tab of MainActivity against the BackendRule server. It covers the daily sign-in
 * with its calendar and dialog, the task list and its buttons, the rules popup, and the banners.
 * It also covers how the tab reacts to a logout and to a session the server ends. openTaskTab logs
 * in, builds the activity through a controller kept in a field so tests can pause and resume it,
 * and waits for the calendar labels and the task list before returning. UserManager holds the
 * sign-in count and gold coins the tests read back.
 */
package com.aldevel.news.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.api.ApiHub;
import com.aldevel.news.manager.BannerManager;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.ui.activity.CropMangoActivity;
import com.aldevel.news.ui.activity.FriendsListActivity;
import com.aldevel.news.ui.activity.MainActivity;
import com.aldevel.news.ui.activity.WebViewActivity;
import com.aldevel.news.ui.activity.account.BindThirdActivity;
import com.aldevel.news.ui.activity.account.ChooseLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class FragmentTaskTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Kept so tests can run pause().resume() to act as a return to the main screen, which makes
     * the tab load again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Logs in, starts the main screen and taps the Task tab; returns its fragment once the calendar is drawn. */
    private FragmentTask openTaskTab() {
        // Logging in before the activity starts means the first open of the tab performs the
        // sign-in.
        backend.login("13800000000");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.menu_bar_task_layout).performClick();
        // Idles the main looper so the tab switch commits and the fragment sits in
        // main_frame_layout.
        ShadowLooper.idleMainLooper();
        FragmentTask fragment = (FragmentTask) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_frame_layout);
        // Waits until both the first day label and the task list are filled. The extra 500 ms idle
        // lets the sign-in dialog appear.
        BackendRule.waitFor(() -> fragment.dayLabels.get(0).length() > 0
                && fragment.myRecyclerView.getAdapter().getItemCount() > 0);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return fragment;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void openingTaskTab_signsInAndShowsCalendarAndDialog() {
        FragmentTask fragment = openTaskTab();

        LinearLayout days = fragment.myDesParentLinearLayout;
        // Day one is marked claimed, the next two carry relative day labels, and day two's reward
        // is +20.
        assertEquals("已领取", ((TextView) days.getChildAt(0)).getText().toString());
        assertEquals("明天", ((TextView) days.getChildAt(1)).getText().toString());
        assertEquals("3天", ((TextView) days.getChildAt(2)).getText().toString());
        assertEquals("+20", text(fragment.myParentLinearLayout.getChildAt(1), R.id.gold_text));
        assertEquals("连续签到1天，明天签到可得20金币", text(BackendRule.latestPopup(activity), R.id.des_text));
        // After this first sign-in, UserManager stores one sign-in day and 10 gold coins.
        assertEquals(1, UserManager.getQiandao());
        assertEquals(10, UserManager.getGoldCoins());
    }

    @Test
    public void alreadySignedElsewhere_showsMessageAndCalendarOnly() {
        backend.login("13800000000");
        // Signed in today from another device: the stored flag still says not signed.
        AtomicBoolean signed = new AtomicBoolean();
        // Signing in through ApiHub first makes the server count today as signed. Gold is then set
        // to 0, so the test can show the tab adds none.
        ApiHub.api.signIn(null, data -> signed.set(data.check()));
        BackendRule.waitFor(signed::get);
        UserManager.setGoldCoins(0);

        FragmentTask fragment = openTaskTab();

        // The tab shows an already-signed toast, marks day one claimed, opens no dialog and leaves
        // gold at 0.
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        assertEquals("已领取", fragment.dayLabels.get(0).getText().toString());
        assertNull(BackendRule.latestPopup(activity));
        assertEquals(0, UserManager.getGoldCoins());
    }

    @Test
    public void taskList_showsRewardsAndItsButtonsLeadToTheJob() {
        FragmentTask fragment = openTaskTab();
        RecyclerView list = fragment.myRecyclerView;
        // In the server's task list, position 1 is the read-news task, position 4 is the
        // crop-mango task, and position 8 gives its reward in yuan.
        View news = list.findViewHolderForAdapterPosition(1).itemView;
        View mango = list.findViewHolderForAdapterPosition(4).itemView;

        assertEquals("阅读新闻", text(news, R.id.item_name_text));
        // +0/100 shows the progress of a logged-in user. After logout,
        // loggedOutUserBackOnMain_getsTasksWithoutProgress_andStays expects the same row to read
        // +100 without progress.
        assertEquals("+0/100金币", text(news, R.id.add_gold_text));
        assertEquals("+1元", text(list.findViewHolderForAdapterPosition(8).itemView, R.id.add_gold_text));

        news.performClick();
        // Tapping a row expands its content text to ten lines.
        assertEquals(10, ((TextView) news.findViewById(R.id.item_content_text)).getMaxLines());

        mango.findViewById(R.id.item_add_gold_text).performClick();
        assertEquals(CropMangoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        BackendRule.tap(fragment.mRulesTextView);
        // mRulesTextView opens a popup with the rules title.
        assertEquals("任务规则", text(BackendRule.latestPopup(activity), R.id.title_text));

        // The read-news button switches to another tab, so the fragment is hidden once the looper
        // has idled.
        news.findViewById(R.id.item_add_gold_text).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(fragment.isHidden());
    }

    @Test
    public void taskWithoutPage_showsNotFound() {
        FragmentTask fragment = openTaskTab();

        // The sign-in row names no page.
        fragment.myRecyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_add_gold_text).performClick();

        // With no page named, the button shows a toast and starts nothing.
        assertEquals("没找到页面！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void friendsAndBindRows_openTheirScreens() {
        FragmentTask fragment = openTaskTab();

        // Position 10 opens FriendsListActivity and position 11 opens BindThirdActivity.
        // BackendRule.next returns the started activity so its title and list can be checked.
        taskButton(fragment, 10).performClick();
        FriendsListActivity friends = BackendRule.next(FriendsListActivity.class);
        assertEquals("好友列表", text(friends.getWindow().getDecorView(), R.id.common_title_bar_title_text));
        // The account has no friends on the server, so the list is empty.
        assertEquals(0, ((RecyclerView) friends.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // The title bar's back image finishes the screen.
        BackendRule.tap(friends.findViewById(R.id.common_title_bar_back_image));
        assertTrue(friends.isFinishing());

        taskButton(fragment, 11).performClick();
        BindThirdActivity bindThird = BackendRule.next(BindThirdActivity.class);
        assertEquals("绑定手机号", text(bindThird.getWindow().getDecorView(), R.id.common_title_bar_title_text));
    }

    @Test
    public void loggedOutUserBackOnMain_getsTasksWithoutProgress_andStays() {
        FragmentTask fragment = openTaskTab();
        // Logged out in Settings, then back from the login chooser to the main screen.
        UserManager.logout();
        controller.pause().resume();

        // Each poll idles the looper 20 ms so posted work from the reload can run. The read-news
        // row then shows its reward without progress.
        BackendRule.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return "+100金币".equals(text(fragment.myRecyclerView.findViewHolderForAdapterPosition(1).itemView, R.id.add_gold_text));
        });
        assertEquals("+100金币", text(fragment.myRecyclerView.findViewHolderForAdapterPosition(1).itemView, R.id.add_gold_text));
        // No login screen is started, so the user stays on the main screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nextUserAfterATokenError_isSignedInWithTheirOwnCalendar() {
        openTaskTab();
        // The server ends the session; back on the Task tab the app logs out.
        AtomicBoolean ended = new AtomicBoolean();
        ApiHub.api.logout(null, data -> ended.set(data.check()));
        BackendRule.waitFor(ended::get);
        // Resuming makes the tab send a request with the ended session, and the wait lasts until
        // the app has logged out.
        controller.pause().resume();
        BackendRule.waitFor(() -> !UserManager.isLoggedIn());

        // A second account logs in. Polling with 100 ms idles waits until the tab signs this user
        // in, which leaves one sign-in day.
        backend.login("13800000001");
        BackendRule.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return UserManager.getQiandao() == 1;
        });
        assertEquals(1, UserManager.getQiandao());
    }

    private static View taskButton(FragmentTask fragment, int position) {
        // item_add_gold_text is the action button in each task row.
        return fragment.myRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_add_gold_text);
    }

    @Test
    public void taskBanners_openTheirActivityOrPage() {
        BannerManager.load();
        BackendRule.waitFor(() -> BannerManager.getBannerInfo() != null);
        FragmentTask fragment = openTaskTab();

        // Banner 0 opens CropMangoActivity, and banner 1 opens a web page ending in /page/rules.
        banner(fragment, 0).performClick();
        assertEquals(CropMangoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        banner(fragment, 1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").endsWith("/page/rules"));
    }

    @Test
    public void taskBannerAfterLogout_opensLogin() {
        BannerManager.load();
        BackendRule.waitFor(() -> BannerManager.getBannerInfo() != null);
        FragmentTask fragment = openTaskTab();
        // The logout happens after the tab is built, so it is the tap that finds no login and
        // opens ChooseLoginActivity.
        UserManager.logout();

        banner(fragment, 0).performClick();

        assertEquals(ChooseLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page the banner pager shows k pages after its current one. */
    private static View banner(FragmentTask fragment, int k) {
        // Adds k to the current item, so the adapter must accept that index.
        return (View) fragment.mMyViewPager.getAdapter()
                .instantiateItem(fragment.mMyViewPager, fragment.mMyViewPager.getCurrentItem() + k);
    }
}
