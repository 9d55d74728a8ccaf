/*
 * Handles the broadcast scheduled by WinAlarmManager. It looks up the reminder by the id in the
 * intent and posts a notification if today is one of its repeat days. It then asks the manager to
 * schedule the next alarm. An unknown id does nothing, so no further alarm is scheduled from here.
 */
package net.zenvotro.wincrm.frame.winalarm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.List;

import net.zenvotro.winbase.utils.UtilsNotification;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

public class WinAlarmReceiver extends BroadcastReceiver {
    /**
     * 当前app是否在后台运行
     */
    public static boolean isBackground(Context context, String pp) {
        // Finds this app's process by package name and returns true only when its importance is
        // IMPORTANCE_BACKGROUND. Returns false if the process is not in the list.
        boolean isBackground = false;
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.processName.equals(context.getPackageName())) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    isBackground = true;
                } else {
                    isBackground = false;
                }
                break;
            }
        }

        return isBackground;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra(WinAlarmManager.KEY_ALARM_ID);
        WinLog.t("alarm recive id : " + id);
        WinAlarmManager alarmManager = WinAlarmManager.getInstance();
        WinAlarmManager.RemaidItem alarmById = alarmManager.getAlarmById(id);
        if (alarmById != null) {
            //判断是否在重复内
            boolean isToday = false;
            String[] repeat = alarmById.remindRepeat;
            Calendar calendar = Calendar.getInstance();
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the repeat codes are compared
            // as 0 for Sunday through 6 for Saturday. On a Wednesday this gives "3".
            String toDayOfWeak = "" + (calendar.get(Calendar.DAY_OF_WEEK) - 1);
            for (String dayfoweak : repeat) {
                if (toDayOfWeak.equals(dayfoweak)) {
                    isToday = true;
                    break;
                }
            }

            if (isToday) {
                //提醒
                WinLog.t("alarm is : " + alarmById.remindTime);
                showNotify(context);
            }

            //启动下一个闹铃
            startNext(context);
        }
    }

    /**
     * 启动下一个闹铃
     */
    private void startNext(Context context) {
        // Called after every alarm with a known id, whether or not a notification was shown, so a
        // day outside the repeat set still moves on to the next time.
        WinAlarmManager alarmManager = WinAlarmManager.getInstance();
        alarmManager.startAlarm();
    }

    public void showNotify(Context context){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String packageName = context.getApplicationInfo().packageName;
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Tapping the notification opens the app's launch activity, and FLAG_ONE_SHOT lets this
        // pending intent be used only once.
        PendingIntent pi = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_ONE_SHOT);

        Notification notification = UtilsNotification.createNotification(context, pi,
                context.getString(R.string.class_notification),
                context.getString(R.string.class_notification_msg),
                R.drawable.ic_launcher);

        // DEFAULT_ALL adds the default sound, vibration and lights.
        notification.defaults = Notification.DEFAULT_ALL;
        // With the fixed id 1, each new reminder replaces any earlier one still showing.
        manager.notify(1, notification);
    }
}
