/*
 * Fixed request values that PaymaxEntrance.onlinePay sends to the server payment-data protocols.
 */
package net.zenvotro.online.pay.domain;

public class PayMaxConstants {

    public static final String PAY_PLATEFORM = "1";

    public static final String SHORT_CUT_PAYTYPE = "10";
}
