/*
 * Names of the cache table where DataSrcDBOperation keeps each data source's JSON text under a
 * unique name.
 */
package net.zenvotro.winbase.datasrc.db;

import android.provider.BaseColumns;

public class TbDataSrc implements BaseColumns {
    public static final String TB_NAME = "CRM_DATA_SRC";
    public static final String SRC_NAME = "src_name";
    public static final String SRC_DATA = "src_data";
}
