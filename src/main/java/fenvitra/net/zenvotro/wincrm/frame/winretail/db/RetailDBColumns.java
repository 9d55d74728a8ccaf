/*
 * Column names used in RetailDBOperation's selection strings, each passed through IWinDB.encrypt
 * before use.
 */
package fenvitra.net.zenvotro.wincrm.frame.winretail.db;

/**
 * Database fields definition.
 */
public class RetailDBColumns {
    public static final String ID = "id";
    public static final String BRAND_CODE = "brandCode";
    public static final String DEALER_ID = "dealerId";
    public static final String INVITE_CODE = "inviteCode";
    public static final String USER_ID = "userId";
}
