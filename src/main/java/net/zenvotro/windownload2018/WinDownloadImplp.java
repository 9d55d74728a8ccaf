/*
 * Implements IWinDownload by passing each call, with its arguments unchanged, to a WinDownloadImpl
 * it creates. The result of isFinished is returned as is.
 */
package net.zenvotro.windownload2018;

import android.support.annotation.Keep;

import net.zenvotro.winbase.libadapter.windownload2018.IDownloadValid;
import net.zenvotro.winbase.libadapter.windownload2018.IWinDownload;
import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadListener;
import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadStrategy;

@Keep
public class WinDownloadImplp implements IWinDownload {
    /**
     * Each wrapper owns its own WinDownloadImpl, so two wrapper instances do not share task
     * caches.
     */
    private WinDownloadImpl mImpl = new WinDownloadImpl();

    @Override
    public void start(String url,
                      String filename,
                      String filepath,
                      WinDownloadStrategy strategy,
                      WinDownloadListener listener,
                      IDownloadValid valid) {
        mImpl.start(url, filename, filepath, strategy, listener, valid);
    }

    @Override
    public void pause(String url) {
        mImpl.pause(url);
    }

    @Override
    public void stop(String url) {
        mImpl.stop(url);
    }

    @Override
    public boolean isFinished(String url) {
        return mImpl.isFinished(url);
    }
}
