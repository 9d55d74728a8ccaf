package net.zenvotro.winbase.libadapter.winsharesdk;

/**
 * 分享回调的监听类型
 */

public enum ShareResultListenerType {
	 /**
     * 分享成功
     */
    SHARE_SUCCESS,
    /**
     * 取消分享
     */
    FINISH_SHARE_ACTIVITY_BY_CANCEL,
    /**
     * 没有安装微信
     */
    WECHAT_UNINSTALL,
    /**
     * 分享失败
     */
    SHARE_FAILED,

    /**
     * 分享平台
     */
    SHARE_PLATEFORM;

}
