/*
 * Callbacks for a play-button tap and for playback events, each event arriving with a Bundle.
 */
package net.zenvotro.qcloudsdk.intface;

import android.os.Bundle;

public interface IVideoPlayListener {
    /**
     * 播放点击事件
     */
    void onStartPlayVideo();

    /**
     * 视频播放事件回调
     */
    void onPlayEvent(int event, Bundle param);
}
