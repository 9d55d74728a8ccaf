/*
 * Endpoint path strings for the Hdh protocols. OrderListProtocol and WinHdhCertificateProtocol
 * return URL_ORDERLIST and URL_CERTIFICATE from their getUrl overrides.
 */
package net.zenvotro.component.protocol.retailhdh;

public final class HdhConstants {

    public static final String URL_ACTLIST = "hdh/deliverOrder/api/7012/dealerDeliver";

    public static final String URL_ORDERLIST = "hdh/order/api/7004/queryOder";

    public static final String URL_CERTIFICATE = "hdh/deliverOrder/api/7015/queryOrUpdateReceipt";

    /*订单支付--接口*/
    public static final String URL_ORDERSTATUS = "hdh/activity/api/7013/getActivityPayList";

}
