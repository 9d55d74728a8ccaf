/*
 * Names the SQLite table and the columns that saveDataSrc writes and the Data299SrcDBOperation
 * getters read. Each column name equals the matching Data299Entity field name, and the _ID
 * inherited from BaseColumns holds the fixed row key 1.
 */
package net.zenvotro.winbase.d299;

import android.provider.BaseColumns;

public class Tb299Src implements BaseColumns {
    public static final String TB_NAME = "CRM_299_DATA_SRC";

    public static final String COUNTRY = "country";

    public static final String CREDIT_REGEXP = "creditRegexp";

    public static final String CURRENCY_SYMBOL = "currencySymbol";

    public static final String CURRENCY_UNIT = "currencyUnit";

    public static final String DATEFMT = "dateFmt";

    public static final String DATEFMTTIME = "dateFmtTime";

    public static final String LANGUAGE = "language";

    public static final String MOBILE_REGEXP = "mobileRegexp";

    public static final String MOBILE_LENGTH = "mobileLength";

    /**
     * Matches the entity field's spelling exactly; getIsSupport reads the flag through this
     * constant.
     */
    public static final String ISSURPORT = "surportFirstMiddleLastName";
}
