/*
 * Checks delivery on the shared AppGlobals.eventBus. A private handler declared in a superclass is
 * found for a subclass instance. A MAIN handler gets an event posted from another thread only once
 * the main looper runs. Unregistering stops delivery.
 */
package aldevel.appbase.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aldevel.news.event.CodeEvent;

import aldevel.appbase.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    static class BasePage {
        CodeEvent received;
        Thread thread;

        @Event(runOn = ThreadType.MAIN)
        private void onCode(CodeEvent event) {
            received = event;
            thread = Thread.currentThread();
        }
    }

    static class Page extends BasePage {
    }

    @Test
    public void postReachesPrivateSuperclassHandlerOnMainThread() throws Exception {
        Page page = new Page();
        AppGlobals.eventBus.register(page);
        AppGlobals.eventBus.register(page);

        CodeEvent event = new CodeEvent(150);
        Thread poster = new Thread(() -> AppGlobals.eventBus.post(event));
        poster.start();
        poster.join();
        // Delivery is queued to the main looper, so the handler has not run by the time the
        // posting thread ends.
        assertNull(page.received);

        shadowOf(Looper.getMainLooper()).idle();
        assertSame(event, page.received);
        assertSame(Looper.getMainLooper().getThread(), page.thread);

        AppGlobals.eventBus.unregister(page);
        AppGlobals.eventBus.post(new CodeEvent(1));
        shadowOf(Looper.getMainLooper()).idle();
        // Code 150 is still there from the first event, so the single unregister left no handler
        // behind, even though page was registered twice.
        assertEquals(150, page.received.code);
    }
}
