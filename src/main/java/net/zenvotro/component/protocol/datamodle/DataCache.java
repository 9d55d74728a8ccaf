package net.zenvotro.component.protocol.datamodle;

/**
 * Values shared in memory while the app runs: the time (yyyyMMddHHmmss as a long) the message box
 * was last opened, which decides whether a new push message is announced.
 */
public class DataCache {

    private static DataCache sInstance;

    private long mAccessMsgBoxTime;

    private DataCache() {
    }

    public static synchronized DataCache getInstance() {
        if (sInstance == null) {
            sInstance = new DataCache();
        }
        return sInstance;
    }

    public long getAccessMsgBoxTime() {
        return mAccessMsgBoxTime;
    }

    public void setAccessMsgBoxTime(long accessMsgBoxTime) {
        this.mAccessMsgBoxTime = accessMsgBoxTime;
    }
}
