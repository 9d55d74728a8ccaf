/*
 * Holds the table and column names for the area table, used by the table creation SQL and by the
 * queries that read and write it.
 */
package net.zenvotro.winlocatearea.areadatadb;

import net.zenvotro.winbase.db.BaseDBColumns;

public class AreaDataDBColumns
{
	public static class TbAreaData implements BaseDBColumns
	{
		public static final String TB_NAME = "CRM_AREA_CODE";
		public static final String DATA_REGIONCODE = "regionCode";
		public static final String DATA_NAME = "name";
		public static final String DATA_P = "p";
		public static final String DATA_UPDATE = "updatetime";
	}
}
