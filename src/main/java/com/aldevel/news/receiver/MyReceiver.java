/*
 * Receives push-SDK broadcasts and dispatches on the action string. Registration and opened
 * notifications are only logged. Message and notification broadcasts save their title, alert and
 * extra into fields. A custom message is also shown as a local notification. showNotification
 * first posts a vibrating popup with a full-screen intent. After one second it cancels the popup
 * and posts a big-text notification under a second random ID.
 */
package com.aldevel.news.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.aldevel.news.R;
import com.aldevel.news.ui.activity.MainActivity;

import java.util.Iterator;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    /**
     * These fields are overwritten by each saveNotificationFields call and are only logged here.
     */
    private String extras;
    private String message;
    private String title;
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Created once per receiver instance; showNotification looks up its own manager.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // Every broadcast's extras are logged before dispatch.
        Log.d("MyReceiver", "onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.d("MyReceiver", "JPush用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            saveNotificationFields(context, bundle);
            Log.d("MyReceiver", "接受到推送下来的自定义消息");
            // This default title is used when the TITLE extra is null or empty.
            String contentTitle = "橙子资讯";
            if (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.TITLE"))) {
                contentTitle = bundle.getString("cn.jpush.android.TITLE");
            }
            String content = bundle.getString("cn.jpush.android.MESSAGE");
            bundle.getString("cn.jpush.android.EXTRA");
            // 处理自定义消息
            showNotification(context, Context.NOTIFICATION_SERVICE, contentTitle, content);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            saveNotificationFields(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d("MyReceiver", "用户点击打开了通知");
        } else {
            Log.d("MyReceiver", "Unhandled intent - " + intent.getAction());
        }
    }

    private void saveNotificationFields(Context context, Bundle bundle) {
        title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        Log.d("MyReceiver", " title : " + title);
        message = bundle.getString("cn.jpush.android.ALERT");
        Log.d("MyReceiver", "message : " + message);
        extras = bundle.getString("cn.jpush.android.EXTRA");
        Log.d("MyReceiver", "extras : " + extras);

    }

    /**
     * Builds one "\nkey:K, value:V" line per key. It uses typed getters for the int notification
     * ID and the boolean connection flag. The EXTRA JSON object gives one line per JSON key, so
     * {"a":"1"} yields "[a - 1]". An empty extra is skipped with an info log. Invalid JSON logs an
     * error and adds nothing.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i("MyReceiver", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:").append(key).append(", value: [")
                                .append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                    }
                } catch (JSONException e) {
                    Log.e("MyReceiver", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void showNotification(Context context, String serviceName, String title, String body) {
        try {
            // code is the popup's notification ID and both PendingIntent request codes; code2 is
            // the ID of the lasting notification.
            int code = new Random().nextInt();
            int code2 = new Random().nextInt();
            Intent intent = new Intent();
            // FLAG_CANCEL_CURRENT cancels a matching existing PendingIntent before creating a new
            // one. Taps on either notification open MainActivity through pIntent.
            PendingIntent pt = PendingIntent.getActivity(context, code, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            Intent aIntent = new Intent(context, MainActivity.class);
            PendingIntent pIntent = PendingIntent.getActivity(context, code, aIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationManager nm = (NotificationManager) context.getSystemService(serviceName);

            // Channels exist from API 26 on. Channel "1" must match the ID passed to both builders
            // below, and creating it again with the same ID is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("1", "橙子通知",
                        NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(true);

                nm.createNotificationChannel(channel);
            }

            // Builds the lasting notification. Its big-text style shows the whole body when
            // expanded.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "1");

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(body);
            bigTextStyle.setBigContentTitle(title);
            mBuilder.setContentTitle(title) // 标题
                    .setContentText(body) // 内容
                    .setContentIntent(pIntent)// 点击
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_MAX)
                    .setOngoing(false)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.app_logo_jpush))
                    .setStyle(bigTextStyle)
                    .setSmallIcon(R.drawable.jpush_notification_icon);

            Notification notification = mBuilder.build();
            // flags is replaced with just auto-cancel, so a tap removes the notification.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // The default vibration and the full-screen intent make this popup intrusive. It is
            // posted immediately.
            NotificationCompat.Builder popupBuilder = new NotificationCompat.Builder(context, "1");
            popupBuilder.setContentTitle(title) // 标题
                    .setContentText(body) // 内容
                    .setContentIntent(pIntent)// 点击
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_MAX)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.app_logo_jpush))
                    .setFullScreenIntent(pt, true)
                    .setSmallIcon(R.drawable.jpush_notification_icon);

            Notification popupNotification = popupBuilder.build();
            popupNotification.flags = Notification.FLAG_AUTO_CANCEL;
            nm.notify(code, popupNotification);

            // The Handler uses the calling thread's looper. After 1000 ms it removes the popup
            // with ID code and posts the stored notification with ID code2.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                nm.cancel(code);
                nm.notify(code2, notification);
            }, 1000);// 1000毫秒延迟开始

        } catch (Exception e) {
        }
    }


}
