/*
 * Opens the invite-friends screen from the "邀请好友" row of MainActivity's task tab, then taps its
 * cells. It checks the lucky-draw launch, the SMS intent, the shared card, the "coming soon" toast
 * and the rules popup. laidOut gives a RecyclerView a fixed size so that its rows exist as
 * children and can be reached by position.
 */
package com.aldevel.news.ui.activity.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.ui.activity.LuckyDrawActivity;
import com.aldevel.news.ui.activity.MainActivity;
import com.aldevel.news.ui.fragment.main.FragmentTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Measures and lays out the list at exactly 1080x5000, tall enough for every row to get a
     * child view; getChildAt then matches row order.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** The task tab's "invite friends" row: its button opens the screen its jumpId names. */
    private static InviteFriendsActivity openFromTaskTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.tap(main.findViewById(R.id.menu_bar_task_layout));
        Fragment task = null;
        // Keeps the last FragmentTask in the manager's list; if there is none, the getView call
        // below throws NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            task = f instanceof FragmentTask ? f : task;
        }
        RecyclerView tasks = task.getView().findViewById(R.id.recycler_view);
        BackendRule.waitFor(() -> tasks.getAdapter().getItemCount() > 0);
        // the tab signs the user in first and shows the sign-in popup half a second later
        BackendRule.waitFor(() -> {
            // Moves the clock on 100 ms for each poll, because the popup is posted with a delay
            // and only shows once the looper reaches it.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        laidOut(tasks);
        for (int i = 0; i < tasks.getChildCount(); i++) {
            View row = tasks.getChildAt(i);
            // Finds the invite row by its name, checks its "+1元" reward and taps its button; every
            // matching row would be tapped.
            if ("邀请好友".equals(((TextView) row.findViewById(R.id.item_name_text)).getText().toString())) {
                assertEquals("+1元", ((TextView) row.findViewById(R.id.add_gold_text)).getText().toString());
                BackendRule.tap(row.findViewById(R.id.item_add_gold_text));
            }
        }
        // Fails unless tapping the button started InviteFriendsActivity.
        return BackendRule.next(InviteFriendsActivity.class);
    }

    @Test
    public void inviteCells_drawShareTextAndCardAndComingSoon() {
        // Needs a user, because the SMS body carries the user id.
        backend.login("13800000009");
        InviteFriendsActivity invite = openFromTaskTab();
        assertEquals("邀请好友", invite.mTitleTextView.getText().toString());
        RecyclerView cells = laidOut(invite.mRecyclerView);
        // The screen has seven cells, and cell 5 is the SMS invite.
        assertEquals(7, cells.getChildCount());
        assertEquals("短信邀请", ((TextView) cells.getChildAt(5).findViewById(R.id.des_text)).getText().toString());

        BackendRule.tap(cells.getChildAt(2));
        Intent lucky = BackendRule.next(LuckyDrawActivity.class).getIntent();
        // Cell 2 opens the lucky draw with "3" as its data extra.
        assertEquals("3", lucky.getStringExtra("data"));

        BackendRule.tap(cells.getChildAt(5));
        // The SMS cell starts a compose intent whose body contains the user id.
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body").contains(UserManager.getUserId()));

        // the timeline card is drawn with its QR code and handed to WeChat, then the overlay goes
        BackendRule.tap(cells.getChildAt(1));
        // Waits until the loading overlay leaves the VISIBLE state, then requires it to be GONE.
        BackendRule.waitFor(() -> invite.mLoadingDialog.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, invite.mLoadingDialog.getVisibility());

        BackendRule.tap(cells.getChildAt(6));
        // Cell 6 only shows a "coming soon" toast.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        BackendRule.tap(invite.mRulesTextView);
        // The rules link shows a popup titled "邀请规则".
        PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rules.isShowing());
        assertEquals("邀请规则", ((TextView) rules.getContentView().findViewById(R.id.title_text)).getText().toString());
    }
}
