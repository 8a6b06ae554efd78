package com.aldevel.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aldevel.news.BackendRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendsListActivityTest {

    @Test
    public void openedByItsJumpId_showsAnEmptyListAndGoesBack() throws ClassNotFoundException {
        // a task or banner jumpId names the class under the app's package
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName("com.aldevel.news.ui.activity.FriendsListActivity"));
        FriendsListActivity friends = Robolectric.buildActivity(FriendsListActivity.class, intent).setup().get();

        assertEquals("好友列表", friends.mTitleTextView.getText().toString());
        assertEquals(0, friends.mRecyclerView.getAdapter().getItemCount());
        BackendRule.tap(friends.mTitleBack);
        assertTrue(friends.isFinishing());
    }
}
