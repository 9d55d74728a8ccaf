/*
 * Supplies the single IWinStat implementation, loaded by reflection from a named class, and
 * defines the shared Event and CrashTime records. Holder uses the initialization-on-demand idiom:
 * it initializes only on the first getInstance call, so the lookup and construction run once, made
 * thread-safe by the JVM's class initialization.
 */
package net.zenvotro.winbase.libadapter.winstat;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import net.zenvotro.winbase.winlog.WinLog;

public class WinStatHelper {

    /**
     * If loading failed, this returns null on every call, because the holder class initializes
     * only once and never retries.
     */
    public static IWinStat getInstance() {
        return Holder.iWinStat;
    }

    private static class Holder {
        private static final String CLS_NAME = "net.zenvotro.winstat.WinStatImpl";
        private static IWinStat iWinStat;
        static {
            Class cls = null;
            Constructor constructor;
            try {
                cls = Class.forName(CLS_NAME);
                constructor = cls.getConstructor();
                // Any exception before this assignment leaves iWinStat null; the catch blocks
                // below only log the error.
                iWinStat = (IWinStat) constructor.newInstance();
            } catch (ClassNotFoundException e) {
                WinLog.e(e);
            } catch (NoSuchMethodException e) {
                WinLog.e(e);
            } catch (IllegalAccessException e) {
                WinLog.e(e);
            } catch (InstantiationException e) {
                WinLog.e(e);
            } catch (InvocationTargetException e) {
                WinLog.e(e);
            }
        }
    }

    public static final String LOAD_WEB_CLICK_EVENT = "LOAD_WEB_CLICK_EVENT";
    public static final String LOAD_URL_EVENT_ID = "LOAD_WEB_URL_EVENT";

    /**
     * Plain public data carrier for one statistics event; implementations read its fields
     * directly, and none of them is checked.
     */
    public static class Event {

        public int mEventType;
        public String mTc;
        public String mPtc;
        public String mDescription;
        public String mExtras;
        // 事件开始时间
        public long mEventStartTime;
        // 事件结束时间
        public long mEventEndTime;
        public String mObjId;
        public String mUserId;

        public String mLot;
        public String mLat;
        public String mLocDes;
    }

    /**
     * Carries a log file path together with a crash time, as returned by IWinStat.getCrashTime.
     */
    public static class CrashTime {
        public String path;
        public long crashEventTime;
    }



}
