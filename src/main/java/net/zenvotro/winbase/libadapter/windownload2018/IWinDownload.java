/*
 * Contract for a downloader that keys each transfer by its URL. The int constants name its states,
 * from START to FINISH.
 */
package net.zenvotro.winbase.libadapter.windownload2018;

public interface IWinDownload {

    /**
     * 开始
     */
    public static final int START = 0;
    /**
     * 下载中
     */
    public static final int DOWNING = 1;
    /**
     * 暂停状态
     */
    public static final int PAUSE = 2;
    /**
     * 停止状态
     */
    public static final int STOP = 3;
    /**
     * 出错状态
     */
    public static final int ERROR = 4;
    /**
     * 下载完成
     */
    public static final int FINISH = 5;

    /**
     * The url given here is the key that pause, stop and isFinished use later to address the same
     * transfer.
     */
    public void start(String url, String absPath,
                      String fileName, WinDownloadStrategy strategy,
                      WinDownloadListener listener, IDownloadValid downloadValid);

    public void pause(String url);

    public void stop(String url);

    public boolean isFinished(String url);

}
