/*
 * Receives a video publish's status code and its progress out of max.
 */
package net.zenvotro.component.libadapter.qcloud;

/**
 * @description 腾讯云封装接口类
 */
public interface IVideoPublishListener {
    void onPublishStatus(WinVideoInfo info, int code);

    void onPublishProgress(WinVideoInfo info, long progress, long max);
}
