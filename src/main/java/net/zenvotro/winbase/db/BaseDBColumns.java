/*
 * Table and column names shared by BaseDBHelper's create statements and BaseDBOperator's reads and
 * writes, with _ID taken from BaseColumns. ACTION_TABLE_ALL_COLUMNS is the projection
 * getActionItemModels hands to cursorToActionItem, so any column read there has to be in that
 * array.
 */
package net.zenvotro.winbase.db;

import android.provider.BaseColumns;

/**
 * 基础库数据库的表与列：info 表保存各协议最近一次的返回，action 表保存下发的 action
 */
public interface BaseDBColumns extends BaseColumns {

    String INFO_TABLE = "info";
    /**
     * INFO_TYPE and ACTION_TYPE are both "type", which works because they live in separate tables.
     */
    String INFO_TYPE = "type";
    String INFO_DVER = "dver";
    String INFO_CONTENT = "content";
    String INFO_TIME = "time";

    String[] INFO_TABLE_ALL_COLUMNS = {_ID, INFO_TYPE, INFO_DVER, INFO_CONTENT, INFO_TIME};

    String ACTION_TABLE = "action";
    String ACTION_TYPE = "type";
    String ACTION_ID = "actionId";
    String ACTION_DELAY = "delay";
    String ACTION_STARTTIME = "starttime";
    String ACTION_PERIOD = "period";
    String ACTION_PRIORITY = "priority";
    String ACTION_EXPIRYDATE = "expirydate";
    String ACTION_ACTIONDATE = "actiondate";
    String ACTION_REPLACETXT = "replacetxt";
    String ACTION_EXTRAS = "extras";
    String ACTION_EXE = "exe";
    String ACTION_MSG = "msg";
    String ACTION_PAGE = "page";
    String ACTION_PAGETYPE = "pagetype";
    String ACTION_HASHCODE = "hashcode";
    String ACTION_TIMESTAMP = "timestamp";

    String[] ACTION_TABLE_ALL_COLUMNS = {_ID, ACTION_TYPE, ACTION_ID, ACTION_DELAY, ACTION_STARTTIME,
            ACTION_PERIOD, ACTION_PRIORITY, ACTION_EXPIRYDATE, ACTION_ACTIONDATE, ACTION_REPLACETXT,
            ACTION_EXTRAS, ACTION_EXE, ACTION_MSG, ACTION_PAGE, ACTION_PAGETYPE, ACTION_HASHCODE,
            ACTION_TIMESTAMP};
}
