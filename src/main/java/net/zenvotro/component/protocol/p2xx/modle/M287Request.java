/*
 * Mutable holder identifying one video play record by user id, video id and play record id, each
 * stored as a String with no validation, so an unset field reads back as null.
 */
package net.zenvotro.component.protocol.p2xx.modle;

public class M287Request {

    /**
     * 用户ID
     */
    private String mUserId;

    /**
     * 视频id
     */
    private String mVideoId;

    /**
     * 视频播放记录id
     */
    private String mPlayRecordId;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public String getPlayRecordId() {
        return mPlayRecordId;
    }

    public void setPlayRecordId(String playRecordId) {
        mPlayRecordId = playRecordId;
    }
}
