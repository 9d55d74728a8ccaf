/*
 * Mutable, chainable settings for how a download reacts to errors. They hold one of the ERROR_
 * constants, which defaults to 0 (ERROR_CONTINUE), and a retry count that starts at 10.
 */
package net.zenvotro.winbase.libadapter.windownload2018;

public class WinDownloadStrategy {
    private int mError;
    private int mRetrys = 10;

    public static final int ERROR_CONTINUE = 0; // 出错继续
    public static final int ERROR_RESTART = 1; // 重新下载
    public static final int ERROR_RETRY = 2; // 重试

    public int getError() {
        return mError;
    }

    public WinDownloadStrategy setError(int error) {
        this.mError = error;
        return this;
    }

    public int getRetrys() {
        return mRetrys;
    }

    /**
     * Negative values are ignored, so setRetrys(-1) keeps the previous count and still returns
     * this for chaining.
     */
    public WinDownloadStrategy setRetrys(int retrys) {
        if (retrys >= 0) {
            this.mRetrys = retrys;
        }
        return this;
    }
}
