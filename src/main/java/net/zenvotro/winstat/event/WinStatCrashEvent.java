/*
 * Crash event recording the OS release, app version, project name and crash log path, either
 * captured from the running app or read back from a crash_info_table row.
 * WinStatDBOperator.addCrashEvent writes these getters to the matching crash_ columns.
 */
package net.zenvotro.winstat.event;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import net.zenvotro.winbase.WinBase;

public class WinStatCrashEvent extends WinStatBaseEvent{

    private String mOsVer = "";
    private String mAppVer = "";
    private String mLogPath = "";
    private String mUserId;
    private String mUserName;
    private String mProject;
    
    /**
     * Uses an empty object id and the crash type (4); user id and user name are not set on this
     * path, so they stay null.
     */
    public WinStatCrashEvent(Context context, final String logpath, long eventStartTime) {
        super("", EVENT_TYPE_CRASH);
        mLogPath = logpath;
        setEventStartTime(eventStartTime);
        initCrashEvent(context);
    }

    /**
     * Forces the type to crash instead of reading crash_event_type from the row.
     */
    public WinStatCrashEvent(Cursor cur) {
        super(cur);
        if (cur != null) {
            setEventType(WinStatBaseEvent.EVENT_TYPE_CRASH);
            mOsVer = cur.getString(cur.getColumnIndex("crash_os_ver"));
            mAppVer = cur.getString(cur.getColumnIndex("crash_app_ver"));
            mLogPath = cur.getString(cur.getColumnIndex("crash_log_path"));
            mProject = cur.getString(cur.getColumnIndex("crash_project"));
            mUserId = cur.getString(cur.getColumnIndex("crash_user_id"));
            mUserName = cur.getString(cur.getColumnIndex("crash_user_name"));
        }
    }

    /**
     * Overwrites the version and project fields with values from the running system, so calling it
     * on an event read from a cursor replaces the stored values.
     */
    public void initCrashEvent(Context context) {
        mOsVer = Build.VERSION.RELEASE; 
        mAppVer = getAppVersion(context);
        mProject = WinBase.getAppnameString();
    }
    
    public String getAppVersion() {
        return mAppVer;
    }

    public String getOSVersion() {
        return mOsVer;
    }

    public String getCrashLogPath() {
        return mLogPath;
    }
    
    public String getUserId() {
    	return mUserId;
    }
    
    public String getUserName() {
    	return mUserName;
    }
    
    public String getProject() {
    	return mProject;
    }
}
