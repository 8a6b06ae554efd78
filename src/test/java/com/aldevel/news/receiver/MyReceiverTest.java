/*
 * Sends the push message-received broadcast to the app and inspects what NotificationManager
 * holds. First there is a single notification with a full-screen intent and the message's title
 * and text. After one second of main-looper time there is a single plain one whose tap opens
 * MainActivity. An empty title still yields a non-empty title.
 */
package com.aldevel.news.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.aldevel.news.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void messageBroadcastShowsAPopUpThenAPlainNotificationThatOpensMain() {
        sendMessage("新消息", "今日热点");

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("新消息", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("今日热点", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertNotNull(shown.get(0).fullScreenIntent);

        // The count stays at 1 across this second, so the plain notification replaces the pop-up
        // instead of adding a second entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        shown = notifications();
        assertEquals(1, shown.size());
        assertNull(shown.get(0).fullScreenIntent);
        assertEquals("今日热点", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        // getSavedIntent reads the Intent wrapped in the content PendingIntent, so its component
        // names the activity a tap would open.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void messageWithoutTitleGetsTheDefaultTitle() {
        sendMessage("", "今日热点");

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertFalse(TextUtils.isEmpty(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    private void sendMessage(String title, String message) {
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        // Setting the package makes the broadcast explicit to this app. Idling the main looper
        // afterwards delivers it before the caller inspects notifications.
        intent.setPackage(app.getPackageName());
        intent.putExtra("cn.jpush.android.TITLE", title);
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }
}
