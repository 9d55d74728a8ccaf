package fenvitra.net.zenvotro.wincrm.frame.activity.impl;

import java.util.List;

import net.zenvotro.component.protocol.datamodle.M898Response;

/**
 * Image view. IIMG_UPLOAD and IIMG_GET are tags that tell upload results apart from fetch results.
 * Errors arrive through showError.
 */
public interface IImgImpl extends IBaseImpl {
    // 上传图片判断标志
    String IIMG_UPLOAD = "imgupload";
    // 获取图片标示
    String IIMG_GET = "imgget";

    /**
     * 图片按类型不同,展示不同的数据
     * @param pictureType 图片类型
     * @param text 文字描述信息
     * @param pictures 图片集合信息
     */
    void showImgsSuccess(String pictureType, String text,
            List<M898Response> pictures);
}
