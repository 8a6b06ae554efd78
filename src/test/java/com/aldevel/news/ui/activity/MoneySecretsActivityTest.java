package com.aldevel.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoneySecretsActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void meMoneySecrets_showsTheTipsAndGoesBack() {
        backend.login("13800000008");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.tap(main.findViewById(R.id.menu_bar_me_layout));
        BackendRule.tap(main.findViewById(R.id.money_secrets_layout));
        MoneySecretsActivity secrets = BackendRule.next(MoneySecretsActivity.class);

        assertEquals("赚钱秘笈", secrets.mTitleTextView.getText().toString());
        BackendRule.tap(secrets.mTitleBack);
        assertTrue(secrets.isFinishing());
    }
}
