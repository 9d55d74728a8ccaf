/*
 * Holds the parameters of one video upload as plain strings, numeric ones such as duration
 * included. Each field has a getter and a setter, with no checks. The class is Serializable, so
 * instances can be put in a Bundle. It is also passed to the video module by cancelPublishVideo
 * and comes back in the list from getPublishVideo.
 */
package net.zenvotro.component.libadapter.qcloud;

import java.io.Serializable;

/**
 * @description 腾讯视频视频上传 参数封装类
 */
public class WinVideoInfo implements Serializable{
    private String mIsReward;
    private String mBonus;
    private String mSignature;
    private String mVideoPath;  //视频路径
    private String mCoverPath;  //视频封面
    private String mVideoName;  //视频名称
    /**
     * Kept as text, so callers choose the unit and format.
     */
    private String mVideoDuration;  //视频时长

    /**
     * Empty no-argument constructor; every field stays null until set.
     */
    public WinVideoInfo() {
    }

    public String getIsReward() {
        return mIsReward;
    }

    public void setIsReward(String mIsReward) {
        this.mIsReward = mIsReward;
    }

    public String getBonus() {
        return mBonus;
    }

    public void setBonus(String bonus) {
        this.mBonus = bonus;
    }

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String mSignature) {
        this.mSignature = mSignature;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setVideoPath(String mVideoPath) {
        this.mVideoPath = mVideoPath;
    }

    public String getCoverPath() {
        return mCoverPath;
    }

    public void setCoverPath(String mCoverPath) {
        this.mCoverPath = mCoverPath;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public void setVideoName(String name) {
        this.mVideoName = name;
    }

    public String getVideoDuration() {
        return mVideoDuration;
    }

    public void setVideoDuration(String duration) {
        this.mVideoDuration = duration;
    }

}
