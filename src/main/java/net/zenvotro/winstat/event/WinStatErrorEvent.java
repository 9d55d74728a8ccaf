/*
 * Error event carrying a snapshot of device and app state (location, GPS, cell, network, memory,
 * storage, account and version data) plus a detail text and a log path. It is filled either from a
 * Context, with the remaining values set through setters, or from an err_info_table row.
 * WinStatDBOperator.addErrorEvent writes the getters to the matching err_ columns and leaves the
 * log path to a later update.
 */
package net.zenvotro.winstat.event;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import net.zenvotro.winbase.utils.UtilsNetwork;

public class WinStatErrorEvent extends WinStatBaseEvent{

    /**
     * Set only from err_log_path when read from a cursor; events built from a Context keep the
     * empty string.
     */
    private String mLogPath = "";
    private String mOsVer = "";
    private String mAppVer = "";
    /**
     * The -1 defaults for coordinates, memory and sizes and the 0 defaults for flags and cell id
     * are stored as they are when no setter is called.
     */
    private float mCurrentlon = -1;
    private float mCurrentlat = -1;
    /**
     * Flags are held as ints; initErrorEvent uses 1 for connected and 0 otherwise.
     */
    private int mGpsenabled = 0;
    private int mCellID = 0;
    private String mUseraccount = "";
    private String mPassword = "";
    private String mCurrentnetworktype = "";
    private int mInternetconnected = 0;
    private int mWifienabled = 0;
    private long mSystemfreememory = -1;
    private long mSystemfreespace = -1;
    private int mExternalstoragestate = 0;
    private long mSdcardtotalspace = -1;
    private long mSdcardfreespace = -1;
    
	/**
	 * Null until setDetailInfo or the cursor constructor sets it.
	 */
	private String mDetailInfo;
	
    /**
     * Does not call initErrorEvent, so the OS version, app version and internet flag keep their
     * defaults; the context argument is not used.
     */
    public WinStatErrorEvent(Context context) {
        super("", WinStatBaseEvent.EVENT_TYPE_ERROR);
    }

    /**
     * Captures the network state and versions at construction through initErrorEvent.
     */
    public WinStatErrorEvent(Context context, String objId) {
        super(objId, WinStatBaseEvent.EVENT_TYPE_ERROR);
        initErrorEvent(context);
    }

    /**
     * Forces the error type instead of reading err_event_type, and restores every column
     * addErrorEvent writes plus err_log_path.
     */
    public WinStatErrorEvent(Cursor cur) {
        super(cur);
        if (cur != null) {
            setEventType(WinStatBaseEvent.EVENT_TYPE_ERROR);
            mOsVer = cur.getString(cur.getColumnIndex("err_os_ver"));
            mAppVer = cur.getString(cur.getColumnIndex("err_app_ver"));
            mCurrentlon = cur.getFloat(cur.getColumnIndex("err_clon"));
            mCurrentlat = cur.getFloat(cur.getColumnIndex("err_clat"));
            mGpsenabled = cur.getInt(cur.getColumnIndex("err_gps_enabled"));
            mCellID = cur.getInt(cur.getColumnIndex("err_cell_id"));
            mUseraccount = cur.getString(cur.getColumnIndex("err_user_account"));
            mPassword = cur.getString(cur.getColumnIndex("err_user_pwd"));
            mCurrentnetworktype = cur.getString(cur.getColumnIndex("err_network_type"));
            mInternetconnected = cur.getInt(cur.getColumnIndex("err_inet_connected"));
            mWifienabled = cur.getInt(cur.getColumnIndex("err_wifi_enabled"));
            mSystemfreememory = cur.getLong(cur.getColumnIndex("err_sys_free_mem"));
            mSystemfreespace = cur.getLong(cur.getColumnIndex("err_sys_free_sps"));
            mExternalstoragestate = cur.getInt(cur.getColumnIndex("err_sd_enabled"));
            mSdcardtotalspace = cur.getLong(cur.getColumnIndex("err_sd_total_sps"));
            mSdcardfreespace = cur.getLong(cur.getColumnIndex("err_sd_free_sps"));
            mLogPath = cur.getString(cur.getColumnIndex("err_log_path"));
			mDetailInfo = cur.getString(cur.getColumnIndex("err_detail_info"));
        }
    }

    /**
     * Refreshes only the internet flag, OS release and app version; every other field must be set
     * by the caller.
     */
    public void initErrorEvent(Context context) {
        
        mInternetconnected = UtilsNetwork.isNetworkConnected(context) ? 1 : 0;
        mOsVer = Build.VERSION.RELEASE; 
        mAppVer = getAppVersion(context);
    }
    public float getCurrentLon() {
        return mCurrentlon;
    }
    public void setCurrentLon(float currentlon) {
        mCurrentlon = currentlon;
    }
    public float getCurrentLat() {
        return mCurrentlat;
    }
    public void setCurrentLat(float currentlat) {
        mCurrentlat = currentlat;
    }
    public int getGPSEnabled() {
        return mGpsenabled;
    }
    public void setGPSEnabled(int gpsenabled) {
        mGpsenabled = gpsenabled;
    }
    public int getCellID() {
        return mCellID;
    }
    public void setCellID(int cellID) {
        mCellID = cellID;
    }
    public String getUserAccount() {
        return mUseraccount;
    }
    public void setUserAccount(String useraccount) {
        mUseraccount = useraccount;
    }
    public String getPassword() {
        return mPassword;
    }
    public void setPassword(String password) {
        mPassword = password;
    }
    public String getNetWorkType() {
        return mCurrentnetworktype;
    }
    public void setNetWorkType(String networktype) {
        mCurrentnetworktype = networktype;
    }
    public int getInternetConnected() {
        return mInternetconnected;
    }
    public void setInternetConnected(int internetconnected) {
        mInternetconnected = internetconnected;
    }
    public int getWifiEnabled() {
        return mWifienabled;
    }
    public void setWifiEnabled(int wifienabled) {
        mWifienabled = wifienabled;
    }
    public long getSystemFreeMemory() {
        return mSystemfreememory;
    }
    public void setSystemFreeMemory(long sysfreememory) {
        mSystemfreememory = sysfreememory;
    }
    public long getSystemFreeSpace() {
        return mSystemfreespace;
    }
    public void setSystemFreeSpace(long sysfreespace) {
        mSystemfreespace = sysfreespace;
    }
    public int getExternalStorageState() {
        return mExternalstoragestate;
    }
    public void setExternalStorageState(int externalstoragestate) {
        mExternalstoragestate = externalstoragestate;
    }
    public long getSdcardTotoalSpace() {
        return mSdcardtotalspace;
    }
    public void getSdcardTotoalSpace(long sdcardtotalspace) {
        mSdcardtotalspace = sdcardtotalspace;
    }
    public long getSdcardFreeSpace() {
        return mSdcardfreespace;
    }
    public void setSdcardFreeSpace(long sdcardfreespace) {
        mSdcardfreespace = sdcardfreespace;
    }
    public String getAppVersion() {
        return mAppVer;
    }

    public String getOSVersion() {
        return mOsVer;
    }

    /**
     * Returns the path restored from err_log_path; for events not read from the database it is the
     * empty default.
     */
    public String getCrashLogPath() {
        return mLogPath;
    }
    
    public String getDetailInfo() {
        return mDetailInfo;
    }
    
    public void setDetailInfo(String description) {
		mDetailInfo = description;
	}
}
