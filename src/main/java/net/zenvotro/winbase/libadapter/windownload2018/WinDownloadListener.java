/*
 * Base class for download callbacks. Subclasses must handle start, progress as written and total
 * sizes, each item of type T, and completion; error, pause and stop do nothing by default.
 */
package net.zenvotro.winbase.libadapter.windownload2018;

public abstract class WinDownloadListener<T> {

    public abstract void onStart();

    public abstract void updateProgress(long writeSize, long totalSize);

    public abstract void onNext(T t);

    public abstract void onComplete();

    public void onError(Throwable e) {
    }

    public void onPause() {
    }

    public void onStop() {
    }
}
