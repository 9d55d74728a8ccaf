/*
 * Turns download callbacks into status-bar notifications, one per task, each posted under ID_BASE
 * plus the task id so that every callback replaces that task's previous notification. Every
 * callback goes through show, which skips tasks whose notify flag is off, chooses the icon, bar
 * and tap action from its arguments, and records the id so that cancel() can remove them all
 * later. The constructor creates the channel that every builder posts to on Android O and later.
 */
package net.zenvotro.windownload;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.HashSet;
import java.util.Set;

import net.zenvotro.winbase.libadapter.windownload.IWinDownloadManagerListener;
import net.zenvotro.winbase.libadapter.windownload.Task;

/**
 * Stands in for the outside listeners while none is registered: shows each task that asked for it
 * (Task.notify) in the status bar, with its progress, and opens the file when it is tapped after
 * completion.
 */
public class DownloadManagerNotification implements IWinDownloadManagerListener {

    /**
     * Used both when the channel is created and in every builder, so the two must stay the same.
     */
    private static final String CHANNEL_ID = "win_download";
    /** Task ids are offset, so they do not meet the ids WinNotificationManager counts from 1. */
    private static final int ID_BASE = 0x5000;

    /**
     * The application context is kept so that this long-lived listener does not hold on to
     * whatever context the caller passed in.
     */
    private Context mContext;
    private NotificationManager mNotificationManager;
    /**
     * Ids posted and not yet cancelled. A set keeps each id once, although a task's notification
     * is posted again on every progress call.
     */
    private Set<Integer> mShownIds = new HashSet<>();

    public DownloadManagerNotification(Context context) {
        mContext = context.getApplicationContext();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public void cancel() {
        // Ids are not removed inside the loop, which would change the set while it is iterated;
        // the whole set is cleared after the loop.
        for (Integer id : mShownIds) {
            mNotificationManager.cancel(id);
        }
        mShownIds.clear();
    }

    @Override
    public void cancel(Task removedItem) {
        // Uses the same offset as show, so task 7 cancels notification 0x5007.
        int id = ID_BASE + removedItem.id;
        mNotificationManager.cancel(id);
        mShownIds.remove(id);
    }

    @Override
    public void onDownloadProcess(Task task, double percent, long downloadedSize) {
        // The percent is cut to an int, so 99.9 shows as 99, and it fills a bar whose maximum is
        // 100.
        show(task, "正在下载 " + (int) percent + "%", (int) percent, false, null);
    }

    @Override
    public void onDownloadStarted(Task task) {
        // Progress 0 with indeterminate true shows a moving bar while the size is being worked
        // out.
        show(task, "正在下载", 0, true, null);
    }

    @Override
    public void onDownloadPaused(Task removedItem) {
        // Progress -1 shows no bar and does not make the notification ongoing, so a paused task
        // can be swiped away.
        show(removedItem, "已暂停", -1, false, null);
    }

    @Override
    public void onDownloadComplete(Task task, Intent resultIntent) {
        show(task, "下载完成", -1, false, resultIntent);
    }

    @Override
    public void onDownloadRebuildStart(Task removedItem) {
        show(removedItem, "正在校验", 0, true, null);
    }

    /**
     * progress -1 shows no bar. A tap on a notification with an intent opens it and removes the
     * notification.
     */
    private void show(Task task, String text, int progress, boolean indeterminate, Intent intent) {
        // A task with notify off posts nothing, and its id is not recorded.
        if (!task.notify) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(intent == null ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                .setContentTitle(task.name)
                .setContentText(text)
                .setOnlyAlertOnce(true);
        // The notification is ongoing only while a bar is shown.
        if (progress >= 0) {
            builder.setProgress(100, progress, indeterminate).setOngoing(true);
        }
        if (intent != null) {
            // The task id is the request code, so each task gets its own PendingIntent, and
            // FLAG_UPDATE_CURRENT puts the newest intent into it.
            builder.setContentIntent(PendingIntent.getActivity(mContext, task.id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true);
        }
        int id = ID_BASE + task.id;
        mNotificationManager.notify(id, builder.build());
        // Adding an id that is already present changes nothing.
        mShownIds.add(id);
    }
}
