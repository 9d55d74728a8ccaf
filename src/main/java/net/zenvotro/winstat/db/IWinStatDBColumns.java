/*
 * Names the three tables of the stat database and their columns, and lists projection arrays for
 * querying each table. WinStatDBOpenHelper creates and upgrades the tables from these names, and
 * readers such as getCrashTime look columns up by them.
 */
package net.zenvotro.winstat.db;

import android.provider.BaseColumns;

/**
 * Extends BaseColumns to inherit _ID, the autoincrement key column each table starts with.
 */
public interface IWinStatDBColumns extends BaseColumns{

    /**
     * Table names.
     */
    public static final String TABLE_NAME_STAT_INFO = "stat_info_table";
    /**
     * Error table, created and altered under this name by the open helper.
     */
    public static final String TABLE_NAME_ERR_INFO = "err_info_table";
    public static final String TABLE_NAME_CRASH_INFO = "crash_info_table";

    /**
     * Columns of stat_info_table
     */
    public static final String STATE_OBJ_EXTRAS = "stat_obj_extra";
    public static final String STAT_OBJ_DESP = "stat_obj_desp";
    public static final String STAT_OBJ_STRING_ID = "stat_obj_string_id";
    public static final String STAT_OBJ_TC = "stat_obj_tc";
    public static final String STAT_OBJ_PTC = "stat_obj_ptc";
    public static final String STAT_EVENT_TYPE = "stat_event_type";
    public static final String STAT_EVENT_START_TIME = "stat_event_start_time";
    public static final String STAT_EVENT_END_TIME = "stat_event_end_time";
    /**
     * The STATE_ prefix on these constants does not carry into the column names, which all begin
     * with stat_.
     */
    public static final String STATE_EVENT_LOC_LAT = "stat_event_loc_lat";
    public static final String STATE_EVENT_LOC_LOT = "stat_event_loc_lot";
    public static final String STATE_EVENT_LOC_DES = "stat_event_loc_des";
    public static final String STATE_EVENT_USER_ID = "stat_event_user_id";

    /**
     * Same order as the columns in onCreate; a cursor projected with this array returns columns in
     * this order, whatever order upgrades left in the table itself.
     */
    public static final String STAT_TABLE_ALL_COLUMNS[] = {
            IWinStatDBColumns._ID,
            IWinStatDBColumns.STAT_OBJ_STRING_ID,
            IWinStatDBColumns.STAT_OBJ_TC,
            IWinStatDBColumns.STAT_OBJ_PTC,
            IWinStatDBColumns.STAT_OBJ_DESP,
            IWinStatDBColumns.STAT_EVENT_TYPE,
            IWinStatDBColumns.STAT_EVENT_START_TIME,
            IWinStatDBColumns.STAT_EVENT_END_TIME,
            IWinStatDBColumns.STATE_OBJ_EXTRAS,
            IWinStatDBColumns.STATE_EVENT_LOC_LAT,
            IWinStatDBColumns.STATE_EVENT_LOC_LOT,
            IWinStatDBColumns.STATE_EVENT_LOC_DES,
            IWinStatDBColumns.STATE_EVENT_USER_ID
    };

    /**
     * Columns of err_info_table
     */

    public static final String ERR_OBJ_ID = "stat_obj_string_id";
    public static final String ERR_EVENT_TYPE = "err_event_type";
    /**
     * Shares its string with STAT_EVENT_START_TIME, as ERR_OBJ_ID shares stat_obj_string_id; names
     * are scoped per table, so there is no clash.
     */
    public static final String ERR_EVENT_TIME = "stat_event_start_time";
    public static final String ERR_OS_VER = "err_os_ver";
    public static final String ERR_APP_VER = "err_app_ver";
    public static final String ERR_CLON = "err_clon";
    public static final String ERR_CLAT = "err_clat";
    /**
     * Created as an INTEGER column, like the other enabled and connected flags.
     */
    public static final String ERR_GPS_ENABLED = "err_gps_enabled";
    public static final String ERR_CELL_ID = "err_cell_id";
    public static final String ERR_USER_ACCOUNT = "err_user_account";
    public static final String ERR_USER_PWD = "err_user_pwd";
    public static final String ERR_NETWORK_TYPE = "err_network_type";
    public static final String ERR_INET_CONNECTED = "err_inet_connected";
    public static final String ERR_WIFI_ENABLED = "err_wifi_enabled";
    public static final String ERR_SYS_FREE_MEM = "err_sys_free_mem";
    public static final String ERR_SYS_FREE_SPS = "err_sys_free_sps";
    public static final String ERR_SD_ENABLED = "err_sd_enabled";
    public static final String ERR_SD_FREE_SPS = "err_sd_free_sps";
    public static final String ERR_SD_TOTAL_SPS = "err_sd_total_sps";
    public static final String ERR_LOG_PATH = "err_log_path";
    public static final String ERR_DETAIL_INFO = "err_detail_info";

    /**
     * Ends with LOG_PATH then DETAIL_INFO, the reverse of onCreate, so read these by name or by
     * this array's positions rather than by table order.
     */
    public static final String ERR_TABLE_ALL_COLUMNS[] = {
            IWinStatDBColumns._ID,
            IWinStatDBColumns.ERR_OBJ_ID,
            IWinStatDBColumns.ERR_EVENT_TYPE,
            IWinStatDBColumns.ERR_EVENT_TIME,
            IWinStatDBColumns.ERR_OS_VER,
            IWinStatDBColumns.ERR_APP_VER,
            IWinStatDBColumns.ERR_CLON,
            IWinStatDBColumns.ERR_CLAT,
            IWinStatDBColumns.ERR_GPS_ENABLED,
            IWinStatDBColumns.ERR_CELL_ID,
            IWinStatDBColumns.ERR_USER_ACCOUNT,
            IWinStatDBColumns.ERR_USER_PWD,
            IWinStatDBColumns.ERR_NETWORK_TYPE,
            IWinStatDBColumns.ERR_INET_CONNECTED,
            IWinStatDBColumns.ERR_WIFI_ENABLED,
            IWinStatDBColumns.ERR_SYS_FREE_MEM,
            IWinStatDBColumns.ERR_SYS_FREE_SPS,
            IWinStatDBColumns.ERR_SD_ENABLED,
            IWinStatDBColumns.ERR_SD_FREE_SPS,
            IWinStatDBColumns.ERR_SD_TOTAL_SPS,
            IWinStatDBColumns.ERR_LOG_PATH,
            IWinStatDBColumns.ERR_DETAIL_INFO
    };

    /**
     * Columns of crash table
     */
    public static final String CRASH_OBJ_ID = "stat_obj_string_id";
    public static final String CRASH_EVENT_TYPE = "crash_event_type";
    /**
     * Same column name as the start time in the other two tables; getCrashTime reads it as a
     * string and parses a long from it.
     */
    public static final String CRASH_EVENT_TIME = "stat_event_start_time";
    public static final String CRASH_OS_VER = "crash_os_ver";
    public static final String CRASH_APP_VER = "crash_app_ver";
    public static final String CRASH_LOG_PATH = "crash_log_path";
    public static final String CRASH_USER_ID = "crash_user_id";
    public static final String CRASH_USER_NAME = "crash_user_name";
    public static final String CRASH_PROJECT = "crash_project";

    /**
     * The last four follow a different order than onCreate, which puts LOG_PATH after the user and
     * project columns.
     */
    public static final String CRASH_TABLE_ALL_COLUMNS[] = {
            IWinStatDBColumns._ID,
            IWinStatDBColumns.CRASH_OBJ_ID,
            IWinStatDBColumns.CRASH_EVENT_TYPE,
            IWinStatDBColumns.CRASH_EVENT_TIME,
            IWinStatDBColumns.CRASH_OS_VER,
            IWinStatDBColumns.CRASH_APP_VER,
            IWinStatDBColumns.CRASH_LOG_PATH,
            IWinStatDBColumns.CRASH_USER_ID,
            IWinStatDBColumns.CRASH_USER_NAME,
            IWinStatDBColumns.CRASH_PROJECT
    };
}
