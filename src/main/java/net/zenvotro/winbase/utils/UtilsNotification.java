/*
 * Builds tap-to-open notifications and reports whether the user lets this app show notifications.
 */
package net.zenvotro.winbase.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知栏
 */
public class UtilsNotification {

    /**
     * 点击后打开 intent、自动消失的通知
     */
    public static Notification createNotification(Context context, PendingIntent intent, String title,
                                                  String message, int icon) {
        // The notification is only built, not posted, so the caller must hand it to a notification
        // manager. Setting the message as both text and ticker shows it in the bar when it
        // arrives. DEFAULT_ALL asks for the default sound, vibration and lights.
        return new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(message)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
    }

    /**
     * 用户是否允许本应用发通知
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
