package net.zenvotro.qcloudsdk.intface;

import com.tencent.ugc.TXVideoEditConstants;

import net.zenvotro.qcloudsdk.model.TCVideoFileInfo;
import net.zenvotro.qcloudsdk.view.VideoWorkProgressFragment;

/**
 * 视频编辑过程中的操作回调
 */
public interface IVodEditerImpl {
    /**
     * 合成成功开始播放视频
     */
    void playVideo(boolean isStart);

    /**
     * 更新右上角确定按钮的状态
     * @param enable 更新是否可用状态
     */
    void updateRightBtn(boolean enable);

    /**
     * 生成视频预览
     */
    void preview(TXVideoEditConstants.TXVideoInfo videoInfo);

    /**
     * 开始转码合成
     */
    void startTranscode(VideoWorkProgressFragment fragment, int what);

    /**
     * 合成成功回调
     */
    void transCodeSuccess(TCVideoFileInfo fileInfo);
}
