package fenvitra.net.zenvotro.wincrm.frame.activity.impl;

/**
 * View callback that gets a URL fragment used to build the video playback address.
 */
public interface IHuiTvImpl {
    /***
     * 获取视频播放
     * @param url 用于拼接播放视频网址
     */
    void getShortVideoById(String url);
}
