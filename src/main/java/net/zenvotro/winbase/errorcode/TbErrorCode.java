/*
 * Table and column names for stored error-code descriptions, used by ErrorCodeEntity; BaseColumns
 * adds the _ID column name.
 */
package net.zenvotro.winbase.errorcode;

import android.provider.BaseColumns;

public class TbErrorCode implements BaseColumns {


    public static final String TB_NAME = "CRM_ERROR_CODE_DESC";

    public static final String ERROR_CODE = "error_code";

    public static final String ERROR_LANG= "error_lang";

    public static final String ERROR_DESC = "error_desc";

}
