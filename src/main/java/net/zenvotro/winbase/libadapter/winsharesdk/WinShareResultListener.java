/*
 * Callback that receives the platform name and the result type after a share.
 */
package net.zenvotro.winbase.libadapter.winsharesdk;

/**
 * 分享结果的回调
 */
public interface WinShareResultListener {

    void onResults(String platform, ShareResultListenerType type);
}
