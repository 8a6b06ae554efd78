package com.aldevel.news.api;

import com.aldevel.news.BackendRule;
import com.aldevel.news.data.InviterData;
import com.aldevel.news.data.LoginData;
import com.aldevel.news.data.news.NewsItemBean;
import com.aldevel.news.data.news.NewsListBean;
import com.aldevel.news.manager.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import aldevel.appbase.net.DataCallback;
import aldevel.appbase.net.ResponseData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppApiTest {

    private static final String PHONE = "13800001111";

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void loginTakesOnlyTheCodeSentToThePhone() {
        assertTrue(await(cb -> ApiHub.api.sendVerifyCode(PHONE, 1, null, cb)).check());
        String code = backend.server.verifyCode(PHONE, 1);

        ResponseData<LoginData> wrong = await(cb -> ApiHub.api.login(PHONE, code.equals("0000") ? "1111" : "0000", null, cb));
        assertTrue(wrong.vcodeError());

        ResponseData<LoginData> login = await(cb -> ApiHub.api.login(PHONE, code, null, cb));
        assertTrue(login.check());
        assertTrue(login.data.isValid());
        UserManager.login(login.data);
        assertTrue(UserManager.isLoggedIn());

        // a code is used once
        assertTrue(AppApiTest.<LoginData>await(cb -> ApiHub.api.login(PHONE, code, null, cb)).vcodeError());
    }

    @Test
    public void newsPageThenTheNextHoldsOlderItems() {
        ResponseData<NewsListBean> first = await(cb -> ApiHub.api.getNewsList("rec", null, 20, null, null, cb));
        assertTrue(first.check());
        assertEquals(20, first.data.list.size());
        String newest = first.data.list.get(0).info_id;
        String oldest = first.data.list.get(19).info_id;

        ResponseData<NewsListBean> next = await(cb -> ApiHub.api.getNewsListByMinId("rec", null, oldest, 20, null, null, cb));
        assertTrue(next.check());
        assertFalse(next.data.list.isEmpty());
        for (NewsItemBean item : next.data.list) {
            assertTrue(Long.parseLong(item.info_id) < Long.parseLong(oldest));
        }

        // nothing is newer than the newest item yet
        ResponseData<NewsListBean> refresh = await(cb -> ApiHub.api.getNewsList("rec", newest, 20, null, null, cb));
        assertTrue(refresh.success());
        assertTrue(refresh.data.list.isEmpty());
    }

    @Test
    public void takeCashIsRefusedWithoutAccountThenWithoutBalance() {
        backend.login(PHONE);

        assertTrue(await(cb -> ApiHub.api.withdrawCash(30, "alipay", null, cb)).bindError());

        ResponseData<InviterData> bound = await(cb -> ApiHub.api.bindThirdUser("auth-code", "alipay", null, cb));
        assertTrue(bound.check());
        assertTrue(await(cb -> ApiHub.api.withdrawCash(30, "alipay", null, cb)).balanceError());
    }

    /** Runs the main looper until the request's callback has come. */
    private static <T> ResponseData<T> await(Consumer<DataCallback<T>> request) {
        AtomicReference<ResponseData<T>> result = new AtomicReference<>();
        request.accept(result::set);
        BackendRule.waitFor(() -> result.get() != null);
        assertNotNull(result.get());
        return result.get();
    }
}
