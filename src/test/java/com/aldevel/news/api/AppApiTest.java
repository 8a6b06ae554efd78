package com.aldevel.news.api;

import android.os.Looper;

import com.aldevel.news.ApiConfig;
import com.aldevel.news.data.InviterData;
import com.aldevel.news.data.LoginData;
import com.aldevel.news.data.news.NewsItemBean;
import com.aldevel.news.data.news.NewsListBean;
import com.aldevel.news.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import aldevel.appbase.net.DataCallback;
import aldevel.appbase.net.ResponseData;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppApiTest {

    private static final String PHONE = "13800001111";

    private BackendServer server;

    @Before
    public void setUp() throws IOException {
        server = new BackendServer(0);
        System.setProperty(ApiConfig.PORT_PROPERTY, String.valueOf(server.start()));
    }

    @After
    public void tearDown() {
        if (UserManager.isLoggedIn()) {
            UserManager.logout();
        }
        server.stop();
        System.clearProperty(ApiConfig.PORT_PROPERTY);
    }

    @Test
    public void loginTakesOnlyTheCodeSentToThePhone() {
        assertTrue(await(cb -> ApiHub.api.sendVerifyCode(PHONE, 1, null, cb)).check());
        String code = server.verifyCode(PHONE, 1);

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
        login();

        assertTrue(await(cb -> ApiHub.api.withdrawCash(30, "alipay", null, cb)).bindError());

        ResponseData<InviterData> bound = await(cb -> ApiHub.api.bindThirdUser("auth-code", "alipay", null, cb));
        assertTrue(bound.check());
        assertTrue(await(cb -> ApiHub.api.withdrawCash(30, "alipay", null, cb)).balanceError());
    }

    private void login() {
        await(cb -> ApiHub.api.sendVerifyCode(PHONE, 1, null, cb));
        ResponseData<LoginData> login = await(cb -> ApiHub.api.login(PHONE, server.verifyCode(PHONE, 1), null, cb));
        UserManager.login(login.data);
    }

    /** Runs the main looper until the request's callback has come. */
    private static <T> ResponseData<T> await(Consumer<DataCallback<T>> request) {
        AtomicReference<ResponseData<T>> result = new AtomicReference<>();
        request.accept(result::set);
        long deadline = System.currentTimeMillis() + 5000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull(result.get());
        return result.get();
    }
}
