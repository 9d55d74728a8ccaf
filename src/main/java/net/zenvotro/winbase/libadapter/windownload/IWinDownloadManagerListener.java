/*
 * Callback for one download's lifecycle: progress with a percent and byte count, start, pause,
 * completion with a result Intent, the step before hash checking, and cancellation.
 */
package net.zenvotro.winbase.libadapter.windownload;

import android.content.Intent;

/**
 * 
 * Description: 下载通信交互接口<br>
 */
public interface IWinDownloadManagerListener {

    /**
     * 取消下载
     */
    void cancel();

    /**
     * Overload of cancel that receives the affected Task, which the no-argument form does not
     * have.
     */
    void cancel(Task removedItem);

    /**
     * 下载进度
     */
    void onDownloadProcess(Task task, double percent, long downloadedSize);

    /**
     * 下载开始
     */
    void onDownloadStarted(Task task);

    /**
     * 下载暂停
     */
    void onDownloadPaused(Task removedItem);

    /**
     * 下载完成提示等待安装
     */
    void onDownloadComplete(Task task, Intent resultIntent);

    /**
     * 校验散列之前
     */
    void onDownloadRebuildStart(Task removedItem);

}
