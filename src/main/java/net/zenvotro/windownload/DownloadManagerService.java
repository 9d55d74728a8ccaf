/*
 * Runs a download queue as an Android service. Start intents and binder calls feed tasks into a
 * DownloadManagerPro, whose callbacks come back through IDownloadManagerListener. Each callback is
 * packed into a NotifyStruct and posted to mHandler, which passes it on to the registered
 * listeners, each filtered by task name, so listener calls and listener-map changes all happen on
 * the handler's thread. A DownloadManagerNotification acts as the only listener while no client is
 * registered and is dropped once a client registers. Completed files are checked against an MD5
 * with one automatic retry per task name, and the service stops itself when the queue empties.
 */
package net.zenvotro.windownload;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.libadapter.windownload.IBindDownloadServiceInterface;
import net.zenvotro.winbase.libadapter.windownload.IDownloadManagerListener;
import net.zenvotro.winbase.libadapter.windownload.IWinDownloadManagerListener;
import net.zenvotro.winbase.libadapter.windownload.Task;
import net.zenvotro.winbase.utils.UtilsCrypto;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.windownload.core.DownloadManagerPro;

public class DownloadManagerService extends Service implements IDownloadManagerListener {

    /**
     * Event codes carried in NotifyStruct.action and switched on in mHandler; they are separate
     * from the message what code, which notifyListener always sets to 1.
     */
    private static final int ACTION_STARTED = 0;
    private static final int ACTION_PAUSED = 1;
    private static final int ACTION_PROCESS = 2;
    private static final int ACTION_REBUILDSTART = 3;
    private static final int ACTION_COMPLETE = 4;
    private static final int ACTION_TASK_ERROR = 5;
    private static final int ACTION_SERVICE_DISTORY = 6;

    /**
     * Intent extra keys read by startDownloadQueue and onStartCommand;
     * WinDownLoadManagerServiceImpl fills them in.
     */
    public static final String KEY_DOWNLOAD_OPTION = "key_download_option";
    public static final String KEY_DOWNLOAD_URL = "key_download_url";
    public static final String KEY_DOWNLOAD_NAME = "key_download_name";
    public static final String KEY_DOWNLOAD_FOLDER = "key_download_folder";
    public static final String KEY_DOWNLOAD_PRIORITY = "key_download_priority";
    public static final String KEY_DOWNLOAD_MD5 = "key_download_md5";
    public static final String KEY_DOWNLOAD_FORE = "key_download_fore";

    /**
     * Values for KEY_DOWNLOAD_OPTION; onStartCommand treats a missing or unknown value as START.
     */
    public static final int VALUE_DOWNLOAD_OPTION_START = 0;
    public static final int VALUE_DOWNLOAD_OPTION_PAUSE = 1;

    private DownloadManagerPro mDownloadManager;

    /**
     * Built-in listener, put into mListeners with an empty filter whenever no other listener is
     * present.
     */
    private IWinDownloadManagerListener mNotification;

    /**
     * Maps each listener to a task-name filter, where an empty name means every task. Weak keys
     * let a client that is garbage collected drop out without calling removeDownloadListener. It
     * is read and changed only on the handler's thread.
     */
    private WeakHashMap<IWinDownloadManagerListener, String> mListeners = new WeakHashMap<>();

    /**
     * Last whole-number percent sent for each task id, used to skip progress events that would not
     * change the shown value; entries are never removed.
     */
    private HashMap<Integer, Integer> mDownloadPercent = new HashMap<>();

    /**
     * Names of the tasks queued again after an MD5 mismatch, so each is retried only once.
     */
    private Set<String> mMd5Retried = Collections.synchronizedSet(new HashSet<String>());

    private DownloadBinder mDownloadBinder = new DownloadBinder();

    /**
     * One callback packed for the handler; percent and downloadedLength matter only for
     * ACTION_PROCESS, and intent only for ACTION_COMPLETE.
     */
    static class NotifyStruct {
        int action;

        Task task;

        double percent;

        long downloadedLength;

        Intent intent;
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the service,
     * which is the main thread; every notification and listener change is posted here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            NotifyStruct ns = (NotifyStruct)msg.obj;
            double percent = ns.percent;
            long downloadedLength = ns.downloadedLength;
            if (mListeners != null) {
                final Task task = ns.task;

                // With no clients, the notification takes over with an empty filter; for any event
                // other than STARTED it first gets onDownloadStarted so it has a task to update.
                if (mListeners.isEmpty()) {
                    if (task != null && ns.action != ACTION_STARTED) {
                        mNotification.onDownloadStarted(task);
                    }
                    mListeners.put(mNotification, "");
                }

                // Once a client has registered, the notification is cancelled for the current task
                // and removed, so only clients receive later events; if every client leaves, the
                // check above puts it back on the next event.
                if (mListeners.size() > 1) {
                    if (mListeners.containsKey(mNotification)) {
                        if (task != null) {
                            mNotification.cancel(task);
                        }
                        mListeners.remove(mNotification);
                    }
                }

                int action = ns.action;
                Intent intent = ns.intent;
                if (action == ACTION_COMPLETE) {
                    if (mListeners.isEmpty() && intent != null) {
                        startActivity(intent);
                    }
                }

                Set<IWinDownloadManagerListener> set = mListeners.keySet();
                Iterator<IWinDownloadManagerListener> iter = set.iterator();
                while(iter.hasNext()) {
                    IWinDownloadManagerListener listener = iter.next();
                    String taskName = mListeners.get(listener);
                    // A null filter is skipped. An empty filter, or an event with no task such as
                    // ACTION_SERVICE_DISTORY, reaches the listener; otherwise the task name must
                    // match exactly. Example: a listener registered for "a.apk" gets events for
                    // task "a.apk" but not for "b.apk".
                    if (taskName != null && (taskName.equals("") || task == null
                            || task.name.equals(taskName))) {
                        switch(action) {
                            case ACTION_STARTED:
                                listener.onDownloadStarted(task);
                                break;
                            case ACTION_PAUSED:
                                listener.onDownloadPaused(task);
                                break;
                            case ACTION_PROCESS:
                                // The percent is cut to an int here, which matches the
                                // whole-number check in onDownloadProcess.
                                listener.onDownloadProcess(task, (int)percent, downloadedLength);
                                break;
                            case ACTION_REBUILDSTART:
                                listener.onDownloadRebuildStart(task);
                                break;
                            case ACTION_COMPLETE:
                                listener.onDownloadComplete(task, intent);
                                break;
                            case ACTION_TASK_ERROR:
                                // Both download errors and MD5 mismatches arrive as this action,
                                // so listeners cancel their display of the task.
                                listener.cancel(task);
                                break;
                            case ACTION_SERVICE_DISTORY:
                                listener.cancel();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mNotification = new DownloadManagerNotification(this);
        // init registers this service as the receiver of queue callbacks, and the manager has to
        // exist before any start intent or bind is handled.
        mDownloadManager = new DownloadManagerPro(this.getApplicationContext());
        mDownloadManager.init(UtilsDir.getAppPath(), 2, this);
        WinLog.t("Download Manager Server created");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int op = VALUE_DOWNLOAD_OPTION_START;
        // A null intent falls through to START with no new task, which only resumes the queue.
        if (intent != null) {
            op = intent.getIntExtra(KEY_DOWNLOAD_OPTION, VALUE_DOWNLOAD_OPTION_START);
        }

        switch(op) {
            case VALUE_DOWNLOAD_OPTION_START:
                startDownloadQueue(intent);
                break;
            case VALUE_DOWNLOAD_OPTION_PAUSE:
                pauseDownloadQueue(intent);
                break;
            default:
                startDownloadQueue(intent);
                break;
        }



        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app task stops the service, and onDestroy then pauses, notifies and disposes.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // The queue is paused first, then clients are told the service is going away, then the
        // manager is disposed. The fields are nulled afterwards so that notifyListener and the
        // handler both see a null mListeners and do nothing.
        super.onDestroy();

        if (mDownloadManager != null) {
            mDownloadManager.pauseQueueDownload();;
        }

        if (mListeners != null && !mListeners.isEmpty()) {
            notifyListener(ACTION_SERVICE_DISTORY, null);
            mListeners.clear();
        }

        if (mDownloadManager != null) {
            mDownloadManager.dispose();
        }


        if (mHandler != null) {
            mHandler.removeMessages(1);
        }

        mDownloadManager = null;
        mListeners = null;
        mHandler = null;

        WinLog.t("Download Manager Server destoryed");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding alone also resumes the queue, so a client that attaches to watch progress
        // restarts paused downloads.
        startDownload();
        return mDownloadBinder;
    }

    /**
     * Start Download task
     */
    private void startDownloadQueue(Intent intent) {
        String downloadUrl = null;
        String downloadName = null;
        boolean priority = false;
        String downloadFolder = null;
        String downloadMd5 = null;
        // fore defaults to true both when there is no intent and when the extra is absent.
        boolean fore = true;
        if (intent != null) {
            downloadUrl = intent.getStringExtra(KEY_DOWNLOAD_URL);
            downloadName = intent.getStringExtra(KEY_DOWNLOAD_NAME);
            priority = intent.getBooleanExtra(KEY_DOWNLOAD_PRIORITY, false);
            downloadFolder = intent.getStringExtra(KEY_DOWNLOAD_FOLDER);
            downloadMd5 = intent.getStringExtra(KEY_DOWNLOAD_MD5);
            fore = intent.getBooleanExtra(KEY_DOWNLOAD_FORE, true);
        }
        startDownload(downloadUrl, downloadFolder, downloadName, priority, downloadMd5, fore);
        WinLog.t("Download Manager Server start download" + downloadUrl);
    }

    private void startDownload(String downloadUrl, String downloadFolder,
                               String downloadName, boolean priority, String downloadMd5, boolean fore) {
        // With no URL nothing is added, but the queue is still started below.
        if (!TextUtils.isEmpty(downloadUrl)) {
            if (TextUtils.isEmpty(downloadName)) {
                // A missing name is taken from the URL through FileHelper, and a missing folder is
                // the store path for the file type of the URL.
                downloadName = FileHelper.getNameFromUri(downloadUrl);
            }
            if (TextUtils.isEmpty(downloadFolder)) {
                int type = FileHelper.getFileType(WinBase.getApplicationContext(), Uri.parse
                        (downloadUrl));
                downloadFolder = FileHelper.getStorePathByType(type);
            }

            // The name identifies the task here, so a second URL that maps to a name already
            // downloading is skipped.
            if (!TextUtils.isEmpty(downloadName) && !mDownloadManager.isDownLoadingName(downloadName)) {
                mDownloadManager.addTask(downloadName, downloadUrl, downloadFolder, priority,
                        downloadMd5, fore);
            } else {
                WinLog.t(downloadName + " task is downloading");
            }
        }

        startDownload();
    }

    private void startDownload() {
        WinLog.t("Download Manager Server start download");
        if (mDownloadManager != null) {
            mDownloadManager.startQueueDownload(2, 2);
        }
    }

    /**
     * Pause Download task
     */
    private void pauseDownloadQueue(Intent intent) {
        WinLog.t("Download Manager Server queue download");
        if (mDownloadManager != null) {
            mDownloadManager.pauseQueueDownload();
        }
    }

    @Override
    public void onDownloadStarted(Task task) {
        notifyListener(ACTION_STARTED, task);
    }

    @Override
    public void onDownloadPaused(Task task) {
        notifyListener(ACTION_PAUSED, task);
    }

    @Override
    public void onDownloadProcess(Task task, double percent, long downloadedLength) {
        // Example: callbacks at 41.2, 41.9 and 42.0 for one task id send 41, skip the second, then
        // send 42; the raw double still goes to the handler.
        Integer newPercent = (int)percent;
        if (!mDownloadPercent.containsKey(task.id)) {
            mDownloadPercent.put(task.id, newPercent);
        } else {
            Integer oldPercent = mDownloadPercent.get(task.id);
            if (oldPercent.equals(newPercent)) {
                return;
            } else {
                mDownloadPercent.put(task.id, newPercent);
            }
        }
        notifyListener(ACTION_PROCESS, task, percent, downloadedLength);
    }

    @Override
    public void onDownloadFinished(Task task) {

    }

    @Override
    public void onDownloadRebuildStart(Task task) {
        notifyListener(ACTION_REBUILDSTART, task);
    }

    @Override
    public void onDownloadRebuildFinished(Task task) {

    }

    @Override
    public void onDownloadCompleted(Task task) {

        // On an MD5 mismatch, listeners get an error and the same task is queued again once, with
        // the same MD5 and fore set to false.
        if (!checkMD5(task)) {
            notifyListener(ACTION_TASK_ERROR, task);
            // add returns true only on the first mismatch for a name, which queues the task again;
            // a second mismatch finds the name present, removes it and does not retry.
            if (mMd5Retried.add(task.name)) {
                // The expected MD5 is held in task.extension, so it is passed back as the MD5 of
                // the new task, with fore set to false.
                startDownload(task.url, task.save_address, task.name, task.priority, task.extension, false);
            } else {
                mMd5Retried.remove(task.name);
            }
        } else {
            mMd5Retried.remove(task.name);
            // The file is expected at save_address/name; if it is absent the COMPLETE event
            // carries a null intent.
            File file = new File(task.save_address, task.name);
            Intent intent = null;
            if (file.exists()) {
                intent = FileHelper.getOpenIntent(DownloadManagerService.this, file.getPath());
            }
            notifyListener(ACTION_COMPLETE, task, 0, 0, intent);
        }

    }

    @Override
    public void onDownloadQueueEmpty() {
        WinLog.t("onDownloadQueueEmpty");
        // A later start intent or bind creates the service again.
        stopSelf();
    }

    @Override
    public void onDownloadError(Task task) {
        notifyListener(ACTION_TASK_ERROR, task);
    }

    private void notifyListener(int action, Task task) {
        notifyListener(action, task, 0, 0, null);
    }

    private void notifyListener(int action, Task task, double percent, long downloadedLength) {
        notifyListener(action, task, percent, downloadedLength, null);
    }

    /**
     * Listeners are never called directly; each event is posted to mHandler whatever thread the
     * manager calls back on. Once onDestroy has run, mListeners is null and events are dropped.
     */
    private void notifyListener(int action, Task task, double percent, long downloadedLength, Intent intent) {
        if (mListeners != null) {
            NotifyStruct ns = new NotifyStruct();
            ns.action = action;
            ns.task = task;
            ns.percent = percent;
            ns.downloadedLength = downloadedLength;
            ns.intent = intent;
            Message msg = Message.obtain(mHandler, 1, ns);
            msg.sendToTarget();
        }
    }

    @Override
    public void connectionLost(Task task) {
    }

    /**
     * The expected MD5 is task.extension. An empty value passes without hashing and a read failure
     * fails; otherwise the file's hash string must equal it exactly, case included.
     */
    private boolean checkMD5(Task task) {
        boolean checkSuccess = false;
        String s = task.extension;
        String f;
        if (TextUtils.isEmpty(s)) {
            checkSuccess = true;
        } else {
            try {
                File file = new File(task.save_address, task.name);
                f = UtilsCrypto.getFileMD5String(file);
            } catch (IOException e) {
                return false;
            }
            WinLog.t(f + "==f=====s==" + s);
            checkSuccess = TextUtils.equals(s, f);
        }
        return checkSuccess;
    }

    /**
     * Returned by onBind; both methods post to mHandler so the map changes on the same thread that
     * iterates over it.
     */
    private class DownloadBinder extends Binder implements IBindDownloadServiceInterface {
        @Override
        public void addDownloadListener(final IWinDownloadManagerListener listener,
                                        final String fileName) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A listener that is already registered keeps its first filter.
                    if (!mListeners.containsKey(listener)) {
                        mListeners.put(listener, fileName);
                    }
                }
            });
        }

        @Override
        public void removeDownloadListener(final IWinDownloadManagerListener listener) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListeners.containsKey(listener)) {
                        mListeners.remove(listener);
                    }
                }
            });
        }
    }
}
