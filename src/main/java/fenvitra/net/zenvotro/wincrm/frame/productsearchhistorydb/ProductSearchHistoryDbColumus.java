/*
 * Table and column names for the history table, shared by the schema in ProductSearchHistoryBase
 * and the SQL in ProductHistoryDbOperation.
 */
package fenvitra.net.zenvotro.wincrm.frame.productsearchhistorydb;

import net.zenvotro.winbase.db.BaseDBColumns;

public class ProductSearchHistoryDbColumus {
    /**
     * The column names here must match the ones written in onCreate, because the queries look
     * columns up by these strings.
     */
    public static class TbProductHistotyData implements BaseDBColumns {
        public static final String TB_NAME = "CRM_PRODUCT_SEARCH_HISTORY";
        public static final String DATA_ID = "data_id";
        public static final String DATA_NAME = "name";
        public static final String DATA_UPDATE= "updatetime";
        public static final String DATA_DEALER_ID = "dealer_id";

    }
}
