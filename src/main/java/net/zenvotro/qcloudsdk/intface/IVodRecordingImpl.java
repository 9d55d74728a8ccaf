package net.zenvotro.qcloudsdk.intface;

/**
 * 视频录制过程中的操作事件回调
 */
public interface IVodRecordingImpl {
    /**
     * 录制时间过短的Toast
     */
    void showTooShortToast();

    /**
     * 暂停录制
     * @param remainTime 剩余时间
     */
    void pauseRecord(boolean remainTime);

    /**
     * 开始录制
     */
    void startRecord();

    /**
     * 结束录制
     */
    void stopRecord();
}
