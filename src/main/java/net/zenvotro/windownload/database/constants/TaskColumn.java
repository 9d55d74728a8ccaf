/*
 * Holds only string constants, one per task column, for code that reads or writes task records to
 * share. Changing a value renames that column for every user of the constant.
 */
package net.zenvotro.windownload.database.constants;

/**
 * Column names for task records; they match the fields of Task.
 */
public class TaskColumn {
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SIZE = "size";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_PERCENT = "percent";
    public static final String COLUMN_CHUNKS = "chunks";
    public static final String COLUMN_NOTIFY = "notify";
    public static final String COLUMN_RESUMABLE = "resumable";
    /**
     * Each value is a bare lower-case name with no table prefix, and the one two-word name is
     * joined by an underscore.
     */
    public static final String COLUMN_SAVE_ADDRESS = "save_address";
    public static final String COLUMN_EXTENSION = "extension";
    public static final String COLUMN_PRIORITY = "priority";
}
