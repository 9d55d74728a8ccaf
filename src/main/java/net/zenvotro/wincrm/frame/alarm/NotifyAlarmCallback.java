/*
 * Turns a fired alarm's args into a system notification that opens StartFragmentActivity when
 * tapped. It reads the title and text, logs the current time, and builds and shows the
 * notification through the WinNotificationManager singleton.
 */
package net.zenvotro.wincrm.frame.alarm;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.notification.WinNotificationManager;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.main.StartFragmentActivity;

import org.json.JSONObject;

public class NotifyAlarmCallback implements IAlarmCallback {

    @Override
    public void onAlarm(long id, long atTime, JSONObject args) {
        if (args == null) {
            return;
        }
        String title = args.optString("title");
        // optString returns an empty string for a missing key, so a missing title still gives a
        // notification, while a missing or empty text shows nothing.
        String text = args.optString("text");

        if (!TextUtils.isEmpty(text)) {
            Context context = WinBase.getApplicationContext();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
            String stime = sdf.format(new Date(System.currentTimeMillis()));

            WinLog.t("Notify: ", stime);
            Bitmap image = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.ic_launcher);

            // The text is passed both as the ticker and as the body. FLAG_AUTO_CANCEL removes the
            // notification once tapped, and the default sound and vibration both play.
            Notification notification = WinNotificationManager
                    .getInstance()
                    .createNotification(
                        image,
                        R.drawable.ic_launcher,
                        text,
                        100L,
                        title,
                        text,
                        new Intent(context, StartFragmentActivity.class),
                        Notification.FLAG_AUTO_CANCEL,
                        Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            WinNotificationManager.getInstance().showNotification(notification);
        }
    }
}
