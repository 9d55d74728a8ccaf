/*
 * JSON key names that CheckPhoneStatusHelper writes into its query payload.
 */
package net.zenvotro.shumen;

public class SmConst {


    public static final String CUSTOMERID = "customerId";
    public static final String PHONE = "phone";
    public static final String GRP = "grp";
}
