/*
 * Opens the Me tab of MainActivity against the BackendRule server, logged in or not. It checks the
 * header texts, where each entry leads, copying the invitation code, sharing, and the banner.
 * openMeTab builds the activity, taps the tab and stores the activity in a field, and open reads
 * the next started intent from that activity. Every test therefore calls openMeTab before open or
 * the clipboard lookup.
 */
package com.aldevel.news.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aldevel.news.ApiConfig;
import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.manager.BannerManager;
import com.aldevel.news.ui.activity.LuckyDrawActivity;
import com.aldevel.news.ui.activity.MainActivity;
import com.aldevel.news.ui.activity.ChangeWithdrawalActivity;
import com.aldevel.news.ui.activity.MessageActivity;
import com.aldevel.news.ui.activity.MoneySecretsActivity;
import com.aldevel.news.ui.activity.SettingActivity;
import com.aldevel.news.ui.activity.account.ChooseLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FragmentMeTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Set by openMeTab and read by open and the clipboard test, so it is null until openMeTab
     * runs.
     */
    private MainActivity activity;

    private FragmentMe openMeTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.tap(activity.findViewById(R.id.menu_bar_me_layout));
        // The tab's fragment lives in main_frame_layout. The cast fails if a different fragment is
        // shown there.
        return (FragmentMe) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout);
    }

    /** Taps an entry and returns the screen it starts. */
    private Intent open(View entry) {
        BackendRule.tap(entry);
        // Returns null when the tap started no activity, which the game hall and about checks rely
        // on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void header_showsProfileAndMoney() {
        // The server holds a logged-in account with one friend invited over weixin and three
        // credited reads. The header amounts asserted below come from this data.
        backend.login("13800000000");
        backend.inviteFriend("weixin", "13900000001");
        backend.server.creditReads("13800000000", 3);

        FragmentMe fragment = openMeTab();
        // Waits until the change amount leaves its initial zero text, then idles the main looper
        // 600 ms so any delayed updates to the other header fields run.
        BackendRule.waitFor(() -> !"0".equals(fragment.mChangeTextView.getText().toString()));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        assertEquals("用户0000", fragment.mNickNameTextView.getText().toString());
        assertEquals("专属邀请码:100001", fragment.mInvitationCodeTextView.getText().toString());
        assertEquals(View.VISIBLE, fragment.mInvitaCodeLayout.getVisibility());
        assertEquals("1.00", fragment.mChangeTextView.getText().toString());
        assertEquals("1.00", fragment.mRankedTextView.getText().toString());
        assertEquals("30", fragment.mGoldTextView.getText().toString());
    }

    @Test
    public void headerLoggedOut_showsPlaceholdersAndZeros() {
        // Without login, the header shows placeholder texts, hides the copy button and shows 0
        // gold.
        FragmentMe fragment = openMeTab();

        assertEquals("未登录", fragment.mNickNameTextView.getText().toString());
        assertEquals("登陆获取邀请码", fragment.mInvitationCodeTextView.getText().toString());
        assertEquals(View.GONE, fragment.mInvitationCopyTextView.getVisibility());
        assertEquals("0", fragment.mGoldTextView.getText().toString());
    }

    @Test
    public void entries_openTheirScreens() {
        backend.login("13800000000");
        FragmentMe fragment = openMeTab();

        assertOpens(SettingActivity.class, open(fragment.mSettingView));
        // Income and withdrawal pass index 0 and 1. The -1 default makes a missing extra fail the
        // assertion.
        assertEquals(0, open(fragment.mIncomeView).getIntExtra("index", -1));
        assertEquals(1, open(fragment.mWithdrawalView).getIntExtra("index", -1));
        assertOpens(ChangeWithdrawalActivity.class, open(fragment.mChangeWithdrawalView));
        assertOpens(MessageActivity.class, open(fragment.mMessageView));
        assertOpens(MoneySecretsActivity.class, open(fragment.mMoneySecretsView));
        // The game hall entry starts no activity.
        assertNull(open(fragment.mGameHallView));
        // No QQ here for the customer-service chat.
        assertNull(open(fragment.mAboutView));
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());

        // The task entry switches tabs inside MainActivity and hides this fragment instead of
        // starting a screen.
        BackendRule.tap(fragment.mTaskView);
        assertTrue(fragment.isHidden());
    }

    @Test
    public void entriesLoggedOut_askForLogin() {
        FragmentMe fragment = openMeTab();

        // Logged out, income and QQ sharing lead to ChooseLoginActivity, while settings opens
        // without login.
        assertOpens(ChooseLoginActivity.class, open(fragment.mIncomeView));
        assertOpens(ChooseLoginActivity.class, open(fragment.mQQLayout));
        assertOpens(SettingActivity.class, open(fragment.mSettingView));
    }

    @Test
    public void copyingInvitationCode_putsCodeAndDownloadLinkOnClipboard() {
        backend.login("13800000000");
        FragmentMe fragment = openMeTab();

        // The copied text starts with the invitation code and ends with the download page on
        // ApiConfig's base URL.
        BackendRule.tap(fragment.mInvitationCopyTextView);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(text.startsWith("100001 是我的邀请码"));
        assertTrue(text.endsWith(ApiConfig.getBaseUrl() + "/page/download"));
        assertEquals("邀请码已经复制成功了，快去发给好友吧!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharing_handsOverToWeChatOrOpensTheLuckyDrawOfItsChannel() {
        backend.login("13800000000");
        FragmentMe fragment = openMeTab();

        // The invitation text, then the invitation card, go to WeChat (not installed: no reply comes).
        BackendRule.tap(fragment.mWechatLayout);
        BackendRule.tap(fragment.mFriendsLayout);
        // With no reply coming back, the loading dialog is gone and the latest toast is not the
        // share-failure one.
        assertEquals(View.GONE, fragment.mLoadingDialog.getVisibility());
        assertNotEquals("分享失败,请重试", ShadowToast.getTextOfLatestToast());

        // QQ sharing starts an intent with data "3", and the face-to-face entry opens
        // LuckyDrawActivity with "5".
        assertEquals("3", open(fragment.mQQLayout).getStringExtra("data"));
        Intent faceToFace = open(fragment.mEcodeLayout);
        assertOpens(LuckyDrawActivity.class, faceToFace);
        assertEquals("5", faceToFace.getStringExtra("data"));
    }

    @Test
    public void banner_opensItsActivityWithItsData() {
        // BannerManager.load is static and asynchronous. The wait makes sure banner info exists
        // before the tab builds its pager.
        BannerManager.load();
        BackendRule.waitFor(() -> BannerManager.getBannerInfo() != null);
        backend.login("13800000000");
        FragmentMe fragment = openMeTab();

        Intent lucky = open(banner(fragment));

        assertOpens(LuckyDrawActivity.class, lucky);
        assertEquals("3", lucky.getStringExtra("data"));
    }

    @Test
    public void bannerLoggedOut_asksForLogin() {
        BannerManager.load();
        BackendRule.waitFor(() -> BannerManager.getBannerInfo() != null);
        FragmentMe fragment = openMeTab();

        assertOpens(ChooseLoginActivity.class, open(banner(fragment)));
    }

    private static View banner(FragmentMe fragment) {
        // instantiateItem on the pager's adapter returns the page at the current item. The cast
        // expects the adapter's pages to be Views.
        return (View) fragment.mMyViewPager.getAdapter()
                .instantiateItem(fragment.mMyViewPager, fragment.mMyViewPager.getCurrentItem());
    }
}
