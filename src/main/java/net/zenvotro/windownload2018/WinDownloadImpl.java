/*
 * Runs one download per URL and keeps its state in a database entity. start finds or creates that
 * entity and decides whether to report completion, start over with a fresh entity, or resume the
 * stored one. startDownload wraps the caller's listener in an inner listener that writes each
 * state change to the entity and passes it on. It then hands the entity and an observer to
 * HttpDownloadImpl. pause and stop dispose that observer and store PAUSE or STOP. start, pause,
 * stop and the delayed retry all synchronize on this instance, because they share mTaskCache.
 */
package net.zenvotro.windownload2018;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import net.zenvotro.winbase.libadapter.windownload2018.IDownloadValid;
import net.zenvotro.winbase.libadapter.windownload2018.IWinDownload;
import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadListener;
import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadStrategy;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.windownload2018.download.DownloadTaskEntity;
import net.zenvotro.windownload2018.download.HttpDownloadImpl;
import net.zenvotro.windownload2018.subscribers.DownloadProgressObserver;
import net.zenvotro.windownload2018.utils.DbDownUtil;

/**
 * Tracks one download per URL, with a cached entity backed by a DB row. The callbacks below set
 * the IWinDownload states, from START to FINISH.
 */
public class WinDownloadImpl {
    /**
     * Holds one TaskCache per URL. The shown code never removes entries, so a URL's entity, paused
     * flag and retry count persist across calls.
     */
    private HashMap<String, TaskCache> mTaskCache = new HashMap<>();
    /**
     * A single download engine shared by all URLs; each start gives it that URL's entity and a
     * fresh observer.
     */
    private HttpDownloadImpl mDownloadImpl = new HttpDownloadImpl();
    /**
     * Used to look up saved tasks by URL and to persist state changes.
     */
    private DbDownUtil mDownloadDb = new DbDownUtil();

    /**
     * Example: the row is ERROR, the file exists and the strategy is ERROR_RESTART. A new START
     * entity replaces it and the download begins again. The same row under any other strategy is
     * resumed with the stored entity.
     */
    public synchronized void start(final String url,
                      String filename,
                      String filepath,
                      final WinDownloadStrategy strategy,
                      final WinDownloadListener listener,
                      final IDownloadValid valid) {
        if (!mTaskCache.containsKey(url))
            mTaskCache.put(url, new TaskCache());
        final TaskCache sCache = mTaskCache.get(url);

        // Clearing paused here lets retry callbacks run again after an earlier pause or stop. It
        // also guarantees that onError never reads a null Boolean.
        sCache.strategy = strategy;
        sCache.paused = false;
        // The full task list is scanned only when nothing is cached yet. The loop does not break,
        // so if several rows share the URL, the last one wins.
        if (sCache.dbEntity == null) {
            for(DownloadTaskEntity e: mDownloadDb.queryAllDownloadTask()) {
                if (TextUtils.equals(url, e.mUrl)) {
                    sCache.dbEntity = e;
                }
            }
        }
        // No saved row for this URL means a fresh START entity is saved and the download begins.
        if (sCache.dbEntity == null) {
            this.newEntity(sCache, url, filepath, filename);
            startDownload(url, listener);
        } else {
            // The entity is judged against filepath/filename as passed now, not against its stored
            // save path. A missing file forces a fresh entity even if the row says FINISH.
            File file = new File(filepath, filename);
            if (!file.exists()) {
                this.newEntity(sCache, url, filepath, filename);
                startDownload(url, listener);
            } else if (sCache.dbEntity.getState() == IWinDownload.FINISH
                    && (valid == null || valid.fileValid(file))) {
                // A finished row whose file passes valid, or any finished row when valid is null,
                // only reports onComplete; nothing is downloaded.
                if (listener != null) listener.onComplete();
            } else if (sCache.dbEntity.getState() == IWinDownload.FINISH) {
                // Reached only when the row is FINISH and valid rejected the file, so the download
                // starts over.
                this.newEntity(sCache, url, filepath, filename);
                startDownload(url, listener);
            } else if(sCache.dbEntity.getState() == IWinDownload.ERROR && strategy != null && strategy.getError() == WinDownloadStrategy.ERROR_RESTART){
                newEntity(sCache, url, filepath, filename);
                startDownload(url, listener);
            } else {
                // In every other case the cached entity, with its stored lengths, is passed on
                // unchanged.
                startDownload(url, listener);
            }
        }
    }

    /**
     * Replaces the cached entity with a new START row and saves it. The save path is the
     * absolute form of filepath/filename.
     */
    private void newEntity(TaskCache taskCache, String url, String filepath, String filename) {
        taskCache.dbEntity = new DownloadTaskEntity();
        taskCache.dbEntity.setUrl(url);
        taskCache.dbEntity.setState(IWinDownload.START);
        File file = new File(filepath, filename);
        taskCache.dbEntity.setSavePath(file.getAbsolutePath());
        this.mDownloadDb.save(taskCache.dbEntity);
    }

    /**
     * An unknown URL is ignored. paused is set even for a finished task, but a FINISH row keeps
     * its state.
     */
    public synchronized void pause(String url) {
        if (mTaskCache.containsKey(url)) {
            TaskCache sCache = mTaskCache.get(url);
            sCache.paused = true;
            if (sCache.dbEntity.getState() != IWinDownload.FINISH) {
                // The stream is disposed before onPause runs, so no further progress arrives after
                // PAUSE is stored.
                if (sCache.observer != null) {
                    sCache.observer.dispose();
                    sCache.observer = null;
                }
                // onPause on the inner listener stores PAUSE and informs the caller. Clearing it
                // afterwards stops a second pause from calling back again.
                if (sCache.innerListener != null) {
                    sCache.innerListener.onPause();
                    sCache.innerListener = null;
                }
                // PAUSE is stored here as well, so it is recorded even when no inner listener
                // remains, for example after an earlier pause.
                sCache.dbEntity.setState(IWinDownload.PAUSE);
                this.mDownloadDb.update(sCache.dbEntity);
            }
        }
    }

    /**
     * Same steps as pause, but it signals onStop and records STOP. It persists through save rather
     * than update.
     */
    public synchronized void stop(String url) {
        if (mTaskCache.containsKey(url)) {
            TaskCache sCache = mTaskCache.get(url);
            sCache.paused = true;
            if (sCache.dbEntity.getState() != IWinDownload.FINISH) {
                if (sCache.observer != null) {
                    sCache.observer.dispose();
                    sCache.observer = null;
                }
                if (sCache.innerListener != null) {
                    sCache.innerListener.onStop();
                    sCache.innerListener = null;
                }
                sCache.dbEntity.setState(IWinDownload.STOP);
                this.mDownloadDb.save(sCache.dbEntity);
            }
        }
    }

    /**
     * The cache for url must already exist with a non-null dbEntity; start and the retry path are
     * the only callers, and both meet this. Any previous stream is disposed, so only one observer
     * feeds the entity.
     */
    private void startDownload(final String url, final WinDownloadListener listener) {
        final TaskCache sCache = mTaskCache.get(url);
        if (sCache.observer != null) {
            sCache.observer.dispose();
        }
        // Each callback updates the shared entity and then forwards to the caller's listener when
        // one was given.
        sCache.innerListener = new WinDownloadListener() {
            @Override
            public void onNext(Object o) {
                if (listener != null) listener.onNext(o);
            }

            @Override
            public void onStart() {
                sCache.dbEntity.setState(IWinDownload.START);
                mDownloadDb.update(sCache.dbEntity);
                if (listener != null) listener.onStart();
            }

            @Override
            public void onComplete() {
                WinLog.t();
                // Clearing observer and innerListener lets a later pause or stop skip both the
                // dispose and the callbacks.
                sCache.observer = null;
                sCache.dbEntity.setState(IWinDownload.FINISH);
                mDownloadDb.update(sCache.dbEntity);
                if (listener != null) listener.onComplete();
                sCache.innerListener = null;
            }

            @Override
            public void updateProgress(long readLength, long countLength) {
                // If the stream reports a smaller total than the stored one, the missing part is
                // added to readLength. Example: stored total 1000, reported 100 of 400, so
                // readLength becomes 100 + 600 = 700 against the total of 1000.
                if (sCache.dbEntity.getCountLength() > countLength) {
                    readLength += sCache.dbEntity.getCountLength() - countLength;
                } else {
                    sCache.dbEntity.setCountLength(countLength);
                }
                // Lengths and DOWNING change only in memory here. They reach the database with the
                // next update from a state change.
                sCache.dbEntity.setReadLength(readLength);
                // Progress that arrives after a pause or stop neither resets the state to DOWNING
                // nor reaches the caller.
                if (sCache.dbEntity.getState() != IWinDownload.PAUSE && sCache.dbEntity.getState() != IWinDownload.STOP) {
                    WinLog.t(sCache.dbEntity.getReadLength(), sCache.dbEntity.getCountLength());
                    sCache.dbEntity.setState(IWinDownload.DOWNING);
                    if (listener != null) listener.updateProgress(readLength, sCache.dbEntity.getCountLength());
                }
            }

            @Override
            public void onError(Throwable e) {
                WinLog.t();
                // The observer is cleared, but innerListener stays, so a pause after an error
                // still calls onPause.
                sCache.observer = null;
                sCache.dbEntity.setState(IWinDownload.ERROR);
                mDownloadDb.update(sCache.dbEntity);
                if (listener != null) listener.onError(e);
                // Retries happen only under ERROR_RETRY and only when the task was not paused
                // or stopped.
                if (sCache.strategy != null && sCache.strategy.getError()
                        == WinDownloadStrategy.ERROR_RETRY && !sCache.paused) {
                    // retrys starts at 0. With getRetrys() of 3, the first three errors schedule a
                    // retry and the fourth returns without one.
                    if (sCache.retrys < sCache.strategy.getRetrys()) {
                        ++sCache.retrys;
                    } else {
                        return;
                    }
                    // The empty stream completes after a 100 ms delay, and the retry then runs on
                    // a new thread rather than inside this callback.
                    Observable.empty()
                            .delay(100, TimeUnit.MILLISECONDS)
                            .observeOn(Schedulers.newThread())
                            .doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    WinLog.t("retry download");
                                    // Locking the outer instance orders the retry with start,
                                    // pause and stop. paused is checked again because a pause or
                                    // stop may have arrived during the delay.
                                    synchronized (WinDownloadImpl.this) {
                                        if (!sCache.paused) startDownload(url, listener);
                                    }
                                }
                            }).subscribe();
                }
            }

            @Override
            public void onPause() {
                WinLog.t();
                sCache.dbEntity.setState(IWinDownload.PAUSE);
                mDownloadDb.update(sCache.dbEntity);
                if (listener != null) listener.onPause();
            }

            @Override
            public void onStop() {
                WinLog.t();
                sCache.dbEntity.setState(IWinDownload.STOP);
                mDownloadDb.update(sCache.dbEntity);
                if (listener != null) listener.onStop();
            }
        };
        // The observer turns stream events into calls on innerListener; the engine receives it
        // together with the entity it should fill.
        sCache.observer = new DownloadProgressObserver<>(sCache.innerListener);
        this.mDownloadImpl.initAndStart(sCache.dbEntity, sCache.observer);
    }

    /**
     * When the URL is not cached, the database decides: the first matching row's state counts, and
     * no match gives false.
     */
    public boolean isFinished(String url) {
        if (!mTaskCache.containsKey(url)) {
            for(DownloadTaskEntity e: mDownloadDb.queryAllDownloadTask()) {
                if (TextUtils.equals(url, e.mUrl)) {
                    return e.getState() == IWinDownload.FINISH;
                }
            }
            return false;
        }
        return mTaskCache.get(url).dbEntity.getState() == IWinDownload.FINISH;
    }

    /**
     * Mutable per-URL state shared by start, pause, stop and the inner listener callbacks.
     */
    private static class TaskCache {
        WinDownloadStrategy strategy;
        DownloadProgressObserver observer;
        WinDownloadListener innerListener;
        DownloadTaskEntity dbEntity;
        /**
         * Set to true by pause and stop and to false by start; onError and the delayed retry read
         * it to decide whether to restart.
         */
        Boolean paused;
        /**
         * Counts the retries made under ERROR_RETRY for this URL.
         */
        int retrys;
    }
}
