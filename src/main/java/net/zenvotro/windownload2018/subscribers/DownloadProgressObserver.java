/*
 * Adapts an RxJava download stream and byte-progress callbacks to one WinDownloadListener. Start,
 * items, progress, errors and completion are forwarded only when a listener was given.
 */
package net.zenvotro.windownload2018.subscribers;

import android.support.annotation.Keep;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadListener;
import net.zenvotro.windownload2018.downloadlistener.IDownloadProgressListener;

@Keep
public class DownloadProgressObserver<T> implements IDownloadProgressListener,Observer<T> {
    private Disposable mDisposable;
    private WinDownloadListener mListener;
    public DownloadProgressObserver(WinDownloadListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onError(Throwable e) {
        if (mListener != null) mListener.onError(e);
    }

    @Override
    public void onComplete() {
        if (mListener != null) mListener.onComplete();
    }

    @Override
    public void onSubscribe(Disposable d) {
        if(mListener != null) mListener.onStart();
        this.mDisposable=d;
    }
    /**
     * mDisposable is set only in onSubscribe, so dispose must be called after subscription has
     * happened.
     */
    public void dispose(){
        mDisposable.dispose();
    }
    @Override
    public void onNext(T responseBody) {
        if (mListener != null) mListener.onNext(responseBody);
    }

    @Override
    public void update(long current, long total, boolean isDone) {
        if (mListener != null) {
            mListener.updateProgress(current, total);
        }
    }
}
