/*
 * Holds the fields every event shares: an object id, an integer event type and a start time. An
 * event is built either from values or from a database cursor row, and the subclasses add their
 * own columns on top of these.
 */
package net.zenvotro.winstat.event;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import net.zenvotro.winbase.winlog.WinLog;

public class WinStatBaseEvent {

    private String mObjId;
    private int mEventType;
    private long mEventStartTime;
    
    /**
     * Type codes written to each table's type column and used as query filters; changing a value
     * stops rows already stored with it from matching.
     */
    public final static int EVENT_TYPE_BASE = 0;
    public final static int EVENT_TYPE_VIEW = 1;
    public final static int EVENT_TYPE_CLICK = 2;
    public final static int EVENT_TYPE_ERROR = 3;
    public final static int EVENT_TYPE_CRASH = 4;
    public final static int EVENT_TYPE_DOWNLOAD = 5;
    
    public WinStatBaseEvent(String objid, int eventype) {
        mObjId = objid;
        mEventType = eventype;
    }
    
    /**
     * Reads only the object id and start time; the type stays 0 (base) until a subclass sets it.
     * Both columns must be in the cursor's projection, and a null cursor leaves every field at its
     * default.
     */
    public WinStatBaseEvent(Cursor cur) {
        if (cur != null) {
            setObjId(cur.getString(cur.getColumnIndex("stat_obj_string_id")));
            setEventStartTime(cur.getLong(cur.getColumnIndex("stat_event_start_time")));
        }
    }
    
    public String getObjId() {
        return mObjId;
    }
    public void setObjId(String objid) {
        mObjId = objid;
    }
    public int getEventType() {
        return mEventType;
    }
    public void setEventType(int eventtype) {
        mEventType = eventtype;
    }
    public long getEventStartTime() {
        return mEventStartTime;
    }
    public void setEventStartTime(long startime) {
        mEventStartTime = startime;
    }
    /**
     * Returns the versionName of the context's own package, or null when the package lookup
     * throws, in which case the exception is logged.
     */
    protected String getAppVersion(Context context) {
        
        String appver = null;
        
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            appver = info.versionName;
        } catch (Exception e) {
            WinLog.e(e);
        }
        return appver;
    }
}
