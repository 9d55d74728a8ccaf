package net.zenvotro.qcloudsdk.intface;

/**
 * Receives true when the record button is pressed, false when released.
 */
public interface IRecordingClickListener {
    /**
     * 录制按钮点击事件回调接口
     * @param isDown 按下还是抬起
     */
    void onRecordStatus(boolean isDown);
}
