/*
 * Plain holder for a customer id, video id, show time and show content, each a String set and read
 * through paired getters and setters with no checks, so an unset field stays null.
 */
package net.zenvotro.component.protocol.p8xx.model;

/**
 * 展示视频请求类
 */
public class M884Request {

    private String mCustomerId; // 客户Id
    private String mVideoId;   // 视频id

    /**
     * Kept as text; nothing here parses it into a date or time type.
     */
    private String mShowTime;  // 播放时间
    private String mShowContent; // 播放内容

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String mCustomerId) {
        this.mCustomerId = mCustomerId;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    public String getShowTime() {
        return mShowTime;
    }

    public void setShowTime(String showTime) {
        mShowTime = showTime;
    }

    public String getShowContent() {
        return mShowContent;
    }

    public void setShowContent(String showContent) {
        mShowContent = showContent;
    }
}
