/*
 * Turns the WinDownLoadManager calls into intents for DownloadManagerService, putting the
 * arguments in the extras that its onStartCommand reads. Start and pause go through startService,
 * and stop goes through stopService. The shorter overloads fill in a null MD5 and fore true, and
 * every method does nothing when the context is null.
 */
package net.zenvotro.windownload;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import net.zenvotro.winbase.libadapter.windownload.WinDownLoadManager;
import net.zenvotro.winbase.winlog.WinLog;

@Keep
public class WinDownLoadManagerServiceImpl extends WinDownLoadManager {

    @Override
    public void startDownloadQueue(Context context, String downloadUrl, String downloadName,
                                   String downloadFolder, boolean priority, String downloadMd5,
                                   boolean fore) {
        if (context != null) {
            Intent intent = new Intent(context, DownloadManagerService.class);
            intent.putExtra(DownloadManagerService.KEY_DOWNLOAD_URL, downloadUrl);
            intent.putExtra(DownloadManagerService.KEY_DOWNLOAD_NAME, downloadName);
            intent.putExtra(DownloadManagerService.KEY_DOWNLOAD_FOLDER, downloadFolder);
            intent.putExtra(DownloadManagerService.KEY_DOWNLOAD_PRIORITY, priority);
            intent.putExtra(DownloadManagerService.KEY_DOWNLOAD_MD5, downloadMd5);
            intent.putExtra(DownloadManagerService.KEY_DOWNLOAD_FORE, fore);
            // Only this method and sotpDownloadQueue catch and log failures from the service call;
            // the other methods let them propagate.
            try {
                context.startService(intent);
            } catch (Exception e) {
                WinLog.e(e);
            }
        }
    }

    @Override
    public void startDownloadQueue(Context context, String downloadUrl, String downloadName,
                                   String downloadFolder, boolean priority, String downloadMd5) {
        startDownloadQueue(context, downloadUrl, downloadName, downloadFolder, priority,
                downloadMd5, true);
    }

    @Override
    public void startDownloadQueue(Context context, String downloadUrl, String downloadName,
                                   String downloadFolder, boolean priority) {
        startDownloadQueue(context, downloadUrl, downloadName, downloadFolder, priority,
                null, true);
    }

    @Override
    public void startDownloadQueue(Context context) {
        // With no extras the service reads the START option by default and, having no URL, only
        // resumes its queue.
        if (context != null) {
            Intent intent = new Intent(context, DownloadManagerService.class);
            context.startService(intent);
        }
    }

    @Override
    public void pauseDownloadQueue(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, DownloadManagerService.class);
            // Pausing goes through the same start path, so the service is created first if it is
            // not running.
            intent.putExtra(DownloadManagerService.KEY_DOWNLOAD_OPTION,
                    DownloadManagerService.VALUE_DOWNLOAD_OPTION_PAUSE);
            context.startService(intent);
        }
    }

    @Override
    public void sotpDownloadQueue(Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent(context, DownloadManagerService.class);
                // Stopping the service runs its onDestroy, which pauses the queue before disposing
                // the manager.
                context.stopService(intent);
            } catch (Exception e) {
                WinLog.e(e);
            }
        }
    }
}
