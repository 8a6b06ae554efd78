package aldevel.appbase.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aldevel.news.api.AppApi;
import com.aldevel.news.data.LoginData;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiInvocationHandlerTest {
    private HttpServer server;
    /**
     * The exchange handler runs on the server's thread, so these references carry the request
     * parts back to the test thread, and reply is volatile for the other direction.
     */
    private final AtomicReference<String> requestBody = new AtomicReference<>();
    private final AtomicReference<String> requestHeader = new AtomicReference<>();
    private final AtomicReference<String> requestType = new AtomicReference<>();
    private volatile String reply;
    private AppApi api;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the base URL below reads the chosen one back
        // from getAddress().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            requestBody.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requestHeader.set(exchange.getRequestHeaders().getFirst("X-Test-Info"));
            requestType.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            // reply has to be set before any request reaches the server, because the handler
            // encodes it as the response body.
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        HttpService service = new HttpService() {
            @Override
            public String resolveUrl(String url) {
                return url;
            }

            @Override
            public void request(String url, Map<String, String> headers, Map<String, String> params,
                    Map<String, String> formParams, boolean encrypt) {
                // Whatever request() puts in these maps is expected to be sent: the header as
                // X-Test-Info "device", and token=tk in the form body.
                headers.put("X-Test-Info", "device");
                formParams.put("token", "tk");
            }

            @Override
            public String addBaseUrl(String url) {
                return base + url;
            }
        };
        api = (AppApi) Proxy.newProxyInstance(AppApi.class.getClassLoader(), new Class[] { AppApi.class },
                new ApiInvocationHandler(service));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void putPostsFormFieldsAndHeaderAndDeliversResponseDataOnMainThread() {
        reply = "{\"code\":0,\"msg\":\"\",\"data\":{\"token\":\"abc\",\"user_info\":{\"user_id\":7}}}";
        AtomicReference<ResponseData<LoginData>> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        // A lifecycle that is not cancelled gets its answer.
        Cancelable live = () -> false;
        api.login("13800000000", "1234", live, data -> {
            thread.set(Thread.currentThread());
            result.set(data);
        });
        await(result::get);

        assertEquals("POST /user/profile/login", requestType.get());
        assertEquals("phone=13800000000&token=tk&vcode=1234", requestBody.get());
        assertEquals("device", requestHeader.get());
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        assertTrue(result.get().check());
        assertEquals("abc", result.get().data.token);
        assertEquals(7, result.get().data.user_info.user_id);

        reply = "{\"code\":401,\"msg\":\"wrong code\"}";
        // Clearing result first makes await wait for the second answer instead of returning at
        // once on the first one.
        result.set(null);
        // A null Cancelable is passed here, so this call also checks that an answer is still
        // delivered without a lifecycle.
        api.login("13800000000", "0000", null, result::set);
        await(result::get);

        assertTrue(result.get().vcodeError());
        assertTrue(result.get().failed());
        assertFalse(result.get().check());
        assertEquals("wrong code", result.get().msg);
    }

    private static void await(Supplier<?> done) {
        // Polls for up to 10 s, idling the main looper on each round so a callback posted there
        // runs; the 10 ms sleep leaves the HTTP thread time to answer.
        long deadline = System.currentTimeMillis() + 10000;
        while (done.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // If the deadline passes with the supplier still null, the test fails here with "no
        // callback".
        assertNotNull("no callback", done.get());
    }
}
