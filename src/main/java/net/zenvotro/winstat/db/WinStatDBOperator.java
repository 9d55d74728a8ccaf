/*
 * Stores analytics events in three SQLite tables, one per kind: stat_info_table for view, click
 * and download events, err_info_table for error events and crash_info_table for crash events. One
 * lazily created instance holds a single writable database. Every instance method except
 * addStatEvent is synchronized on that instance, and addStatEvent hands its work to a synchronized
 * method, so reads and writes never overlap. Callers add events, read them back as cursors (all
 * rows or a limited batch) and delete them. Deletes match stored rows on stat_event_start_time.
 * The event classes' Cursor constructors read back the same column names these inserts write.
 */
package net.zenvotro.winstat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.winstat.event.WinStatBaseEvent;
import net.zenvotro.winstat.event.WinStatCrashEvent;
import net.zenvotro.winstat.event.WinStatErrorEvent;
import net.zenvotro.winstat.event.WinStatEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class WinStatDBOperator {

    /**
     * The single shared instance, created on the first getInstance call; nothing here ever resets
     * it.
     */
    private static WinStatDBOperator sDbOperator;
    WinStatDBOpenHelper mDBOpenHelper;
    /**
     * Schema version passed to the open helper when the database is opened.
     */
    public static final int DB_VERSION = 11;
    /**
     * Opened once in the constructor and reused by every query, insert, update and delete; this
     * class never closes it.
     */
    private SQLiteDatabase mDataBase = null;

    /**
     * Passes the application context rather than the caller's context, and opens the writable
     * database eagerly, so any create or open work runs inside the first getInstance call.
     */
    private WinStatDBOperator(Context context) {
        mDBOpenHelper = new WinStatDBOpenHelper(context.getApplicationContext(), DB_VERSION);
        mDataBase = mDBOpenHelper.getWritableDatabase();
    }

    /**
     * Lazy singleton guarded by the class lock; only the first caller's context is used, and the
     * context given on later calls is ignored.
     */
    public synchronized static WinStatDBOperator getInstance(Context context) {
        if (sDbOperator == null) {
            sDbOperator = new WinStatDBOperator(context);
        }
        return sDbOperator;
    }

    /**
     * Builds one stat_info_table row from the event and inserts it, returning true when insert
     * gives a row id. The extras string is rewritten as JSON with a resver entry taken from the
     * int setting stored under json_cached. For example, extras holding a=1 with a setting of 7
     * are stored as an object holding a=1 and resver=7, and null or empty extras become an object
     * holding only resver=7.
     */
    private synchronized boolean addStatEventWithoutCheck(WinStatEvent event) {
        ContentValues contentValue = new ContentValues();
        contentValue.put("stat_obj_string_id", event.getObjId());
        contentValue.put("stat_event_type", event.getEventType());
        contentValue.put("stat_event_start_time", event.getEventStartTime());
        contentValue.put("stat_event_end_time", event.getEventEndTime());
        contentValue.put("stat_obj_desp", event.getDescription());
        contentValue.put("stat_event_loc_lat", event.getLat());
        contentValue.put("stat_event_loc_lot", event.getLot());
        contentValue.put("stat_event_loc_des", event.getLocDes());
        contentValue.put("stat_event_user_id", event.getUserId());

        String extras = event.getExtras();

        // If extras is not valid JSON, the parse throws, the exception is logged and the original
        // string is stored unchanged without resver.
        try{
            JSONObject json = null;
            if (TextUtils.isEmpty(extras)) {
                json = new JSONObject();
            } else {
                json = new JSONObject(extras);
            }
            // putOpt replaces any resver already present in the extras.
            json.putOpt("resver", UtilsSharedPreferencesCommonSetting.getIntValue("json_cached"));
            extras = json.toString();
        } catch (JSONException e) {
            WinLog.e(e);
        }

        if (extras != null) {
            contentValue.put("stat_obj_extra", extras);
        }
        // The tc and ptc columns are left out of the insert when null instead of being written
        // explicitly.
        if (event.getTc() != null) {
            contentValue.put("stat_obj_tc", event.getTc());
        }
        if (event.getPtc() != null) {
            contentValue.put("stat_obj_ptc", event.getPtc());
        }
        long res = -1;
        // SQLiteDatabase.insert returns the new row id, or -1 on error instead of throwing, which
        // the check below turns into false.
        res = mDataBase.insert("stat_info_table", null, contentValue);
        WinLog.t("insert new stat event at row: " + res);
        if (res < 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Public entry point; it is not synchronized itself, but all of its work runs inside the
     * synchronized addStatEventWithoutCheck.
     */
    public boolean addStatEvent(WinStatEvent event) {
        return addStatEventWithoutCheck(event);
    }

    /**
     * Returns every stat_info_table row whose type is view (1), click (2) or download (5); rows of
     * any other type, such as base (0), are never returned here. The cursor is returned open and
     * this class never closes it, so the caller must.
     */
    public synchronized Cursor getAllStatEvents() {

        Cursor ret =  null;
        String selection = "stat_event_type=? OR stat_event_type=? OR stat_event_type=?";
        ret = mDataBase.query("stat_info_table", IWinStatDBColumns.STAT_TABLE_ALL_COLUMNS, selection,
                new String[] {
                        String.valueOf(WinStatBaseEvent.EVENT_TYPE_VIEW),
                        String.valueOf(WinStatBaseEvent.EVENT_TYPE_CLICK),
                        String.valueOf(WinStatBaseEvent.EVENT_TYPE_DOWNLOAD) },
                        null, null, null, null);

        return ret;
    }

    /**
     * Same filter as getAllStatEvents, with eventlimit sent as the LIMIT clause (for example, 50
     * becomes LIMIT 50). No ORDER BY is given, so SQLite chooses which rows make up the batch.
     */
    public synchronized Cursor getStatEvents(int eventlimit) {

        Cursor ret =  null;
        String selection = "stat_event_type=? OR stat_event_type=? OR stat_event_type=?";
        ret = mDataBase.query("stat_info_table", IWinStatDBColumns.STAT_TABLE_ALL_COLUMNS, selection,
                new String[] {
                        String.valueOf(WinStatBaseEvent.EVENT_TYPE_VIEW),
                        String.valueOf(WinStatBaseEvent.EVENT_TYPE_CLICK),
                        String.valueOf(WinStatBaseEvent.EVENT_TYPE_DOWNLOAD) },
                        null, null, null, String.valueOf(eventlimit));

        return ret;
    }

    /**
     * Deletes only view, click and download rows, the same set getAllStatEvents reads; rows of
     * other types stay in stat_info_table.
     */
    public synchronized void deleteAllStatEvents() {
        String selection = "stat_event_type=? OR stat_event_type=? OR stat_event_type=?";
        mDataBase.delete("stat_info_table", selection,
                new String[] {
                        String.valueOf(WinStatBaseEvent.EVENT_TYPE_VIEW),
                        String.valueOf(WinStatBaseEvent.EVENT_TYPE_CLICK),
                        String.valueOf(WinStatBaseEvent.EVENT_TYPE_DOWNLOAD) });
    }

    /**
     * Splits the list into batches of at most maxSqlLimit events and deletes each batch through
     * deleteStatEventsLimit, which keeps the OR terms and bound arguments per statement at ten or
     * fewer. For 23 events that is batches of 10, 10 and 3. A null list does nothing.
     */
    public synchronized void deleteStatEvents(ArrayList<WinStatBaseEvent> eventlist) {
        if (null != eventlist) {
            // 删除事件列表eventlist里面的事件，每批最多10个
            int maxSqlLimit = 10;
            ArrayList<WinStatBaseEvent> eventlist_limit_part = new ArrayList<WinStatBaseEvent>();
            for(int i = 0; i < eventlist.size(); i++)
            {
                eventlist_limit_part.add(eventlist.get(i));
                // Flushes the batch once it is full; the clear is needed because the same list
                // object is reused for the next batch.
                if(eventlist_limit_part.size() >= maxSqlLimit)
                {
                    deleteStatEventsLimit(eventlist_limit_part);
                    eventlist_limit_part.clear();
                }
            }

            // Deletes the remainder that did not fill a whole batch.
            if(eventlist_limit_part.size() > 0)
            {
                deleteStatEventsLimit(eventlist_limit_part);
            }
        }
    }

    /**
     * Reads error rows whose err_event_type is 3 (error); the returned cursor is open and is the
     * caller's to close.
     */
    public synchronized Cursor getAllErrorEvents() {
        Cursor ret =  null;
        String selection = "err_event_type=?";
        ret = mDataBase.query("err_info_table", IWinStatDBColumns.ERR_TABLE_ALL_COLUMNS, selection,
                new String[] {
                        String.valueOf(WinStatBaseEvent.EVENT_TYPE_ERROR) },
                        null, null, null, null);
        return ret;
    }

    /**
     * Same as getAllErrorEvents but capped at eventlimit rows, with no ordering given.
     */
    public synchronized Cursor getErrorEvents(int eventlimit) {
        Cursor ret =  null;
        String selection = "err_event_type=?";
        ret = mDataBase.query("err_info_table", IWinStatDBColumns.ERR_TABLE_ALL_COLUMNS, selection,
                new String[] {
                        String.valueOf(WinStatBaseEvent.EVENT_TYPE_ERROR) },
                        null, null, null, String.valueOf(eventlimit));
        return ret;
    }

    /**
     * Stores the event only when its type is error (3); any other type returns false without
     * touching the database. err_log_path is not written here; updateErrorEventWithLogFile fills
     * it in later, matching on the start time.
     */
    public synchronized boolean addErrorEvent(WinStatErrorEvent errorEvent) {
        if (errorEvent.getEventType() == WinStatBaseEvent.EVENT_TYPE_ERROR) {
            ContentValues contentValue = new ContentValues();
            contentValue.put("stat_obj_string_id", errorEvent.getObjId());
            contentValue.put("err_event_type", errorEvent.getEventType());
            contentValue.put("stat_event_start_time", errorEvent.getEventStartTime());

            contentValue.put("err_cell_id", errorEvent.getCellID());
            contentValue.put("err_clat", errorEvent.getCurrentLat());
            contentValue.put("err_clon", errorEvent.getCurrentLon());
            contentValue.put("err_gps_enabled", errorEvent.getGPSEnabled());
            contentValue.put("err_inet_connected", errorEvent.getInternetConnected());
            contentValue.put("err_network_type", errorEvent.getNetWorkType());
            contentValue.put("err_sd_enabled", errorEvent.getExternalStorageState());
            contentValue.put("err_sd_free_sps", errorEvent.getSdcardFreeSpace());
            contentValue.put("err_sd_total_sps", errorEvent.getSdcardTotoalSpace());
            contentValue.put("err_sys_free_mem", errorEvent.getSystemFreeMemory());
            contentValue.put("err_sys_free_sps", errorEvent.getSystemFreeSpace());
            contentValue.put("err_user_account", errorEvent.getUserAccount());
            contentValue.put("err_user_pwd", errorEvent.getPassword());
            contentValue.put("err_wifi_enabled", errorEvent.getWifiEnabled());
            contentValue.put("err_app_ver", errorEvent.getAppVersion());
            contentValue.put("err_os_ver", errorEvent.getOSVersion());

            contentValue.put("err_detail_info", errorEvent.getDetailInfo());

            long res = -1;
            // A -1 from insert marks a failed insert and gives false.
            res = mDataBase.insert("err_info_table", null, contentValue);
            WinLog.t("insert new error event at row: " + res);
            if (res < 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Deletes every err_info_table row whose stat_event_start_time equals the start time of any
     * listed event, using one OR chain with one bound argument per event. For two events the
     * clause is stat_event_start_time=? OR stat_event_start_time=?. Rows are matched on time
     * alone, so any other row sharing a listed start time is removed too. A null or empty list
     * does nothing, and the list is not split into batches.
     */
    public synchronized void deleteErrorEvents(ArrayList<WinStatBaseEvent> eventlist) {
        if (null != eventlist && !eventlist.isEmpty()) {
            StringBuilder selectionBuffer= new StringBuilder();

            String[] objIds = new String[eventlist.size()];
            for (int i = 0; i < eventlist.size(); i++) {
                selectionBuffer.append("stat_event_start_time");
                selectionBuffer.append("=?");
                if (i < eventlist.size() - 1) {
                    selectionBuffer.append(" OR ");
                }
                objIds[i] = String.valueOf(eventlist.get(i).getEventStartTime());
            }
            int row = mDataBase.delete("err_info_table", selectionBuffer.toString(), objIds);
            WinLog.t("deleted row is:" + row);
        }
    }

    /**
     * Uses the same start-time OR match as deleteErrorEvents, but on stat_info_table and with no
     * type filter, so a row of any type with a listed start time is removed. deleteStatEvents
     * calls it in batches of up to 10, while a direct call sends the whole list in one statement.
     */
    public synchronized void deleteStatEventsLimit(ArrayList<WinStatBaseEvent> eventlist) {
        if (null != eventlist && !eventlist.isEmpty()) {
            StringBuilder selectionBuffer= new StringBuilder();

            String[] objIds = new String[eventlist.size()];
            for (int i = 0; i < eventlist.size(); i++) {
                selectionBuffer.append("stat_event_start_time");
                selectionBuffer.append("=?");
                if (i < eventlist.size() - 1) {
                    selectionBuffer.append(" OR ");
                }
                objIds[i] = String.valueOf(eventlist.get(i).getEventStartTime());
            }
            int row = mDataBase.delete("stat_info_table", selectionBuffer.toString(), objIds);
            WinLog.t("deleted row is:" + row);
        }
    }

    /**
     * Sets err_log_path on each error row whose stat_event_start_time equals objID, so the
     * argument must be the event's start time rather than its object id. Zero matching rows is
     * only logged.
     */
    public synchronized void updateErrorEventWithLogFile(long objID, String logFile) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("err_log_path", logFile);
        String selection = "stat_event_start_time" + "=?";
        long row = mDataBase.update("err_info_table", contentValues, selection,
                new String[] {String.valueOf(objID)});
        WinLog.t("updated " + row + " rows value for error event time: " + objID);
    }

    /**
     * Stores one crash_info_table row, including the log path, and returns false when insert gives
     * -1. Unlike addErrorEvent there is no type check: crash_event_type is written from the event,
     * and only rows whose type is crash (4) are later returned by getAllCrashEvents.
     */
    public synchronized boolean addCrashEvent(WinStatCrashEvent crashEvent) {
        ContentValues contentValue = new ContentValues();
        contentValue.put("stat_obj_string_id", crashEvent.getObjId());
        contentValue.put("crash_event_type", crashEvent.getEventType());
        contentValue.put("stat_event_start_time", crashEvent.getEventStartTime());
        contentValue.put("crash_app_ver", crashEvent.getAppVersion());
        contentValue.put("crash_os_ver", crashEvent.getOSVersion());
        contentValue.put("crash_log_path", crashEvent.getCrashLogPath());
        contentValue.put("crash_project", crashEvent.getProject());
        contentValue.put("crash_user_id", crashEvent.getUserId());
        contentValue.put("crash_user_name", crashEvent.getUserName());

        long row = mDataBase.insert("crash_info_table", null, contentValue);
        WinLog.t("insert " + row + " rows value for error crash time: " + crashEvent.getEventStartTime());
        if (row < 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Removes crash rows by start time, with the same OR chain and matching rule as
     * deleteErrorEvents.
     */
    public synchronized void deleteCrashEvents(ArrayList<WinStatBaseEvent> eventlist) {
        if (null != eventlist && !eventlist.isEmpty()) {
            StringBuilder selectionBuffer= new StringBuilder();

            String[] objIds = new String[eventlist.size()];
            for (int i = 0; i < eventlist.size(); i++) {
                selectionBuffer.append("stat_event_start_time");
                selectionBuffer.append("=?");
                if (i < eventlist.size() - 1) {
                    selectionBuffer.append(" OR ");
                }
                objIds[i] = String.valueOf(eventlist.get(i).getEventStartTime());
            }
            int row = mDataBase.delete("crash_info_table", selectionBuffer.toString(), objIds);
            WinLog.t("deleted row is:" + row);
        }
    }

    /**
     * Returns crash rows whose crash_event_type is 4; the open cursor is the caller's to close.
     */
    public synchronized Cursor getAllCrashEvents() {

        Cursor ret =  null;
        String selection = "crash_event_type=?";
        ret = mDataBase.query("crash_info_table", IWinStatDBColumns.CRASH_TABLE_ALL_COLUMNS, selection,
                new String[] {
                        String.valueOf(WinStatBaseEvent.EVENT_TYPE_CRASH) },
                        null, null, null, null);

        return ret;
    }
    /**
     * Capped form of getAllCrashEvents: eventlimit becomes the LIMIT clause and no order is set.
     */
    public synchronized Cursor getCrashEvents(int eventlimit) {

        Cursor ret =  null;
        String selection = "crash_event_type=?";
        ret = mDataBase.query("crash_info_table", IWinStatDBColumns.CRASH_TABLE_ALL_COLUMNS, selection,
                new String[] {
                        String.valueOf(WinStatBaseEvent.EVENT_TYPE_CRASH) },
                        null, null, null, String.valueOf(eventlimit));

        return ret;
    }
}
