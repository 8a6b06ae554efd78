package com.aldevel.news.ui.activity.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindThirdActivityTest {

    @Test
    public void openedByItsJumpId_showsItsTitle() throws ClassNotFoundException {
        // a task or banner jumpId names the class under the app's package
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName("com.aldevel.news.ui.activity.account.BindThirdActivity"));
        BindThirdActivity bindThird = Robolectric.buildActivity(BindThirdActivity.class, intent).setup().get();

        assertEquals("绑定手机号", bindThird.mTitleTextView.getText().toString());
    }
}
