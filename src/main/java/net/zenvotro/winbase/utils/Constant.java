/*
 * Gathers shared constants: bundle keys, broadcast action names for the SMS sent and delivered
 * receivers, package, service and activity class names of companion apps, and APK file names.
 * Nothing here is computed, so each value has to match the name the receiving component declares.
 */
package net.zenvotro.winbase.utils;

public class Constant {
    public static final String BUNDLE_URI = "uri";
    public static final String BUNDLE_TYPE = "type";
    public static final String SCREENSIZE = "screensize";
    public static final String DELIVERED_SMS_ACTION = "net.zenvotro.winmdm.receiver.SMSReceiver.RECEIVER_RECEIVER";
    public static final String SENT_SMS_ACTION = "net.zenvotro.winmdm.receiver.SMSReceiver.SEND_RECEIVER";


    /**
     * Paired with DOWNLOAD_VALID_TAG_DELETED; 0 marks an entry whose file is still present and can
     * be downloaded.
     */
    public static final int DOWNLOAD_VALID_TAG_NORMAL = 0;
    public static final int DOWNLOAD_VALID_TAG_DELETED = 1; //下载有效性标识，1为下载文件被删除，不能下载

    public static final String WINMDM_PACKAGENAME = "net.zenvotro.winmdm";
    public static final String WATCHER_PACKAGENAME = "net.zenvotro.watcher";
    public static final String WATCHER_FOREGROUNDSERVICE_NAME = "net.zenvotro.watcher.service.ForegroundService";
    public static final String WATCHER_APK_NAME = "android_sys_wa";
    public static final String WATCHER_LAUNCHERACTIVITY = "net.zenvotro.watcher.ui.activity.WatcherActivity";

    public static final String WINMDM_APK_NAME = "android_sys_wi";


    public static final String MESSAGEPUSH = "messagepush";

}
