package net.zenvotro.winbase.utils;

/**
 * 防止连续点击
 */
public class UtilsMultipleClick {

    private static final long INTERVAL = 500;

    private static long sLastClickTime;

    /**
     * 距上次点击不到 500 毫秒时为 true
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - sLastClickTime < INTERVAL;
        sLastClickTime = now;
        return fast;
    }
}
