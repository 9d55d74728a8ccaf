/*
 * Queues recorded videos and uploads them one at a time through a single TXUGCPublish, reached as
 * a singleton through Holder.getInstance(). The head of mInfoList is the video in progress.
 * addPublishVideo starts a video when the queue was empty. When the head finishes, fails or is
 * cancelled, it is removed and pushVideo starts the new head. Once the cloud publish completes,
 * postVideoInfo sends the result to the server through QcloudProtocolManager.uploadVideo, and
 * ProtocolCallback finishes a successful video. Registered listeners get each video's status
 * (WAIT, START, SUCCESS, FAIL, EXCEPTION) and its byte progress.
 */
package net.zenvotro.qcloudsdk.manager;

import com.tencent.ugc.TXUGCPublish;
import com.tencent.ugc.TXUGCPublishTypeDef;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.WinCRMConstant;
import net.zenvotro.component.libadapter.qcloud.IVideoPublishListener;
import net.zenvotro.component.libadapter.qcloud.WinVideoInfo;
import net.zenvotro.component.protocol.huitv.model.UploadResultPojo;
import net.zenvotro.component.protocol.huitv.model.UploadVideoRequestPojo;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.qcloudsdk.utils.Constant;
import net.zenvotro.qcloudsdk.utils.FileUtils;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.utils.UtilsCollections;

/**
 * 腾讯云视频上传管理类
 */

public class QcloudPushManager {
    /**
     * One publisher is shared by every upload; pushVideo replaces its listener for each video, so
     * only one upload is tracked at a time.
     */
    private TXUGCPublish mPublish;
    /**
     * Upload queue in arrival order, null until the first addPublishVideo; index 0 is the video in
     * progress.
     */
    private List<WinVideoInfo> mInfoList;
    /**
     * Registered observers, null until the first addListener; every event is delivered to them in
     * registration order.
     */
    private List<IVideoPublishListener> mListenerList;

    /**
     * Private, so the only instance is the one Holder creates; the publisher is built from the
     * application context.
     */
    private QcloudPushManager() {
        if (null == mPublish) {
            mPublish = new TXUGCPublish(WinBase.getApplicationContext());
        }
    }

    /**
     * 添加到上传队列中
     * @param winVideoInfo 添加拷贝对象
     */
    public void addPublishVideo(WinVideoInfo winVideoInfo) {
        if (null == mInfoList) {
            mInfoList = new ArrayList<>();
        }

        mInfoList.add(winVideoInfo);
        // Only a video entering an empty queue starts at once. Others wait, and listeners get
        // PUBLISH_WAIT. Duplicates are queued again.
        if (mInfoList.size() == 1) {
            pushVideo(mInfoList.get(0));
        } else {
            if (!UtilsCollections.isEmpty(mListenerList)) {
                for (int i = 0; i < mListenerList.size(); i++) {
                    mListenerList.get(i).onPublishStatus(winVideoInfo, WinCRMConstant.PUBLISH_WAIT);
                }
            }
        }
    }

    /**
     * 移除上传队列中的视频
     * @param winVideoInfo 移除拷贝对象
     */
    private void removePublishVideo(WinVideoInfo winVideoInfo) {
        // List.remove drops only the first element equal to the argument, so when a video is
        // queued twice the later copy stays in the queue.
        if (null != mInfoList && mInfoList.size() > 0) {
            mInfoList.remove(winVideoInfo);
        }
    }

    /**
     * 获取整个队列中的所有视频
     */
    public List<WinVideoInfo> getPublishVideo() {
        // Returns the live queue, not a copy, so a caller's changes affect the uploads; it is null
        // before any video has been added.
        return mInfoList;
    }

    /**
     * 添加回调接口
     */
    public void addListener(IVideoPublishListener listener) {
        if (null == mListenerList) {
            mListenerList = new ArrayList<>();
        }

        // The contains check stops a listener from being registered twice, so it is never notified
        // twice for one event.
        if (!mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    /**
     * 移除回调接口
     */
    public void removeListener(IVideoPublishListener listener) {
        // Removing a listener that was never registered, or null, leaves the list unchanged.
        if (null != mListenerList) {
            mListenerList.remove(listener);
        }
    }

    /**
     * 实际上传视频
     */
    private void pushVideo(WinVideoInfo winVideoInfo) {
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        // Every caller passes mInfoList.get(0); with an empty queue nothing is published and no
        // listener hears START.
        if (null != mInfoList && mInfoList.size() > 0) {
            param.signature = winVideoInfo.getSignature();
            param.coverPath = winVideoInfo.getCoverPath();
            param.videoPath = winVideoInfo.getVideoPath();
            // The listener is set and PUBLISH_START is sent before publishVideo, so all callbacks
            // refer to this video.
            PublishListener publishListener = new PublishListener(winVideoInfo);
            mPublish.setListener(publishListener);
            // 通知自己和view层，正在上传
            if (!UtilsCollections.isEmpty(mListenerList)) {
                for (int i = 0; i < mListenerList.size(); i++) {
                    mListenerList.get(i).onPublishStatus(winVideoInfo, WinCRMConstant.PUBLISH_START);
                }
            }
            // publishVideo only starts the upload; progress and the result arrive later through
            // PublishListener.
            mPublish.publishVideo(param);
        }
    }

    /**
     * 取消上传队列中的某个视频
     */
    public void cancelPublishVideo(WinVideoInfo winVideoInfo) {
        // canclePublish takes no video argument, so it is called only for the head; the next queued
        // video then starts.
        boolean isHead = null != mInfoList && mInfoList.indexOf(winVideoInfo) == 0;
        if (isHead) {
            mPublish.canclePublish();
        }
        // 移除缓存在本地的视频和封面
        FileUtils.deletePath(winVideoInfo.getCoverPath());
        FileUtils.deletePath(winVideoInfo.getVideoPath());
        // 清除掉该对象
        removePublishVideo(winVideoInfo);
        // mInfoList cannot be null here because isHead required it; cancelling a video that is not
        // the head leaves the running upload alone.
        if (isHead && mInfoList.size() > 0) {
            pushVideo(mInfoList.get(0));
        }
    }

    /**
     * 云上传完成后，上传信息到流程中心
     */
    private void postVideoInfo(TXUGCPublishTypeDef.TXPublishResult txPublishResult, WinVideoInfo winVideoInfo) {
        UploadVideoRequestPojo pojo = new UploadVideoRequestPojo();
        // The author code is the storeid of the signed-in user, read when the result is posted,
        // not when the video was queued.
        pojo.mAuthorCode = WinUserManagerHelper.getUserManager(WinBase.getApplicationContext()).getUserInfo()
                .getString("storeid");
        pojo.mVideoName = winVideoInfo.getVideoName();
        pojo.mVideoImg = txPublishResult.coverURL;
        pojo.mDemandID = txPublishResult.videoId;
        // The video name is sent as both name and description, while the cloud result supplies the
        // cover URL, video id and video URL.
        pojo.mVideoDesc = winVideoInfo.getVideoName();
        pojo.mVideoDuration = winVideoInfo.getVideoDuration();
        pojo.mVideoUrl = txPublishResult.videoURL;
        // retCode is sent as text, so 0 becomes "0"; descMsg carries the cloud message whether the
        // upload succeeded or failed.
        pojo.mRetCode = String.valueOf(txPublishResult.retCode);
        pojo.mDescMsg = txPublishResult.descMsg;
        // Only retCode 0 counts as success, and ProtocolCallback uses this flag to decide whether
        // it handles the server reply at all.
        boolean retSuccess = txPublishResult.retCode == 0;
        IProtocolCallback<UploadResultPojo> callback = new ProtocolCallback(winVideoInfo, retSuccess);
        QcloudProtocolManager.uploadVideo(pojo, callback);
    }

    /**
     * 视频上传回调接口实现类
     */
    class PublishListener implements TXUGCPublishTypeDef.ITXVideoPublishListener {
        /**
         * Each PublishListener is bound to one video, so progress and completion are reported
         * against the video it was created for.
         */
        private WinVideoInfo mInfo;

        public PublishListener(WinVideoInfo winVideoInfo) {
            this.mInfo = winVideoInfo;
        }

        @Override
        public void onPublishProgress(long uploadBytes, long totalBytes) {
            // Progress is passed on as raw byte counts; for example, 512 of 2048 bytes means a
            // quarter is uploaded.
            if (!UtilsCollections.isEmpty(mListenerList)) {
                for (int i = 0; i < mListenerList.size(); i++) {
                    mListenerList.get(i).onPublishProgress(mInfo, uploadBytes, totalBytes);
                }
            }
        }

        /**
         * 当视频上传完成后，失败时通知相应ui接口，并且上传信息至流程中心
         */
        @Override
        public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult txPublishResult) {
            // 仅在视频发布失败后给出提示
            if (txPublishResult.retCode != 0) {
                // A failed video leaves the queue, its files kept, and the next video starts.
                WinToast.show(WinBase.getApplicationContext(), txPublishResult.descMsg);
                removePublishVideo(mInfo);
                if (null != mInfoList && mInfoList.size() > 0) {
                    pushVideo(mInfoList.get(0));
                }
                // 通知界面显示失败
                if (!UtilsCollections.isEmpty(mListenerList)) {
                    // This runs after the next video has already started, so listeners may hear
                    // START for that video before FAIL for this one.
                    for (int i = 0; i < mListenerList.size(); i++) {
                        mListenerList.get(i).onPublishStatus(mInfo, WinCRMConstant.PUBLISH_FAIL);
                    }
                }
            }
            // 上传结果至流程中心
            postVideoInfo(txPublishResult, mInfo);
        }
    }

    /**
     * 上传视频信息进流程中心后的回调类
     */
    class ProtocolCallback implements IProtocolCallback<UploadResultPojo> {
        private WinVideoInfo mInfo;
        /**
         * True only when the cloud retCode was 0; when false, both callbacks do nothing, because
         * onPublishComplete has already removed the video and started the next.
         */
        private boolean mIsSuccess;

        public ProtocolCallback(WinVideoInfo winVideoInfo, boolean isSuccess) {
            mInfo = winVideoInfo;
            mIsSuccess = isSuccess;
        }

        @Override
        public void onSuccessful(ResponseData<UploadResultPojo> responseData) {
            if (mIsSuccess) {
                // 设置积分信息等信息
                mInfo.setIsReward(responseData.getData().getIsReward());
                mInfo.setBonus(responseData.getData().getBonus());
                // 通知自己和上传成功
                if (!UtilsCollections.isEmpty(mListenerList)) {
                    for (int i = 0; i < mListenerList.size(); i++) {
                        mListenerList.get(i).onPublishStatus(mInfo, WinCRMConstant.PUBLISH_SUCCESS);
                    }
                }
                // 移除缓存的视频文件和封面
                FileUtils.deletePath(mInfo.getCoverPath());
                FileUtils.deletePath(mInfo.getVideoPath());
                // 把这个视频移出队列
                removePublishVideo(mInfo);
                // 上传下一个
                if (null != mInfoList && mInfoList.size() > 0) {
                    // On this path the next upload starts only after the server has accepted the
                    // current one.
                    pushVideo(mInfoList.get(0));
                }
            }
        }

        @Override
        public void onFailure(ResponseData responseData) {
            if (mIsSuccess) {
                // The server's message is shown first, and the server's subcode then decides which
                // status the listeners receive.
                WinToast.show(WinBase.getApplicationContext(), responseData.getSubMessage());
                // As after a failed cloud upload, the video leaves the queue, its files kept, and
                // the next video starts.
                removePublishVideo(mInfo);
                if (null != mInfoList && mInfoList.size() > 0) {
                    pushVideo(mInfoList.get(0));
                }
                // 上传流程中心失败
                if (responseData.getSubCode() == Constant.PUSH_FAIL) {
                    // PUSH_FAIL gives PUBLISH_EXCEPTION, others give PUBLISH_FAIL.
                    if (!UtilsCollections.isEmpty(mListenerList)) {
                        for (int i = 0; i < mListenerList.size(); i++) {
                            mListenerList.get(i).onPublishStatus(mInfo, WinCRMConstant.PUBLISH_EXCEPTION);
                        }
                    }
                    // 其他错误，通知发布失败状态
                } else {
                    if (!UtilsCollections.isEmpty(mListenerList)) {
                        for (int i = 0; i < mListenerList.size(); i++) {
                            mListenerList.get(i).onPublishStatus(mInfo, WinCRMConstant.PUBLISH_FAIL);
                        }
                    }
                }
            }
        }
    }

    /**
     * 静态内部类的单例
     */
    public static class Holder {
        /**
         * Created the first time Holder is used, and class initialization makes it the single
         * instance.
         */
        private static QcloudPushManager helper = new QcloudPushManager();

        public static QcloudPushManager getInstance() {
            return helper;
        }
    }
}
