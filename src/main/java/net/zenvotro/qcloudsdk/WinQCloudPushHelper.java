/*
 * Static facade that forwards each video-publishing call to the QcloudPushManager returned by its
 * Holder. It covers registering and removing publish listeners, queuing a video for publishing,
 * cancelling one and reading the publish list. It keeps no state of its own, so behaviour,
 * threading and ordering follow the manager.
 */
package net.zenvotro.qcloudsdk;

import android.support.annotation.Keep;

import java.util.List;

import net.zenvotro.component.libadapter.qcloud.IVideoPublishListener;
import net.zenvotro.component.libadapter.qcloud.WinVideoInfo;
import net.zenvotro.qcloudsdk.manager.QcloudPushManager;

@Keep
public class WinQCloudPushHelper {

    public static void addListener(IVideoPublishListener mIVideoPublishListener) {
        QcloudPushManager.Holder.getInstance().addListener(mIVideoPublishListener);
    }

    public static void removeListener(IVideoPublishListener mIVideoPublishListener) {
        QcloudPushManager.Holder.getInstance().removeListener(mIVideoPublishListener);
    }

    public static void cancelVideo(WinVideoInfo mWinVideoInfo) {
        QcloudPushManager.Holder.getInstance().cancelPublishVideo(mWinVideoInfo);
    }

    public static List<WinVideoInfo> getPublishVideo() {
        return QcloudPushManager.Holder.getInstance().getPublishVideo();
    }

    public static void addPublishVideo(WinVideoInfo mWinVideoInfo) {
        QcloudPushManager.Holder.getInstance().addPublishVideo(mWinVideoInfo);
    }
}
