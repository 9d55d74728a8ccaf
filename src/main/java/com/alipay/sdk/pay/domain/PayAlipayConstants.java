package com.alipay.sdk.pay.domain;

/**
 * Apay接入常量表
 */
public class PayAlipayConstants {

    /**
     * 支付接入平台标记
     */
    public static final String PAY_PLATEFORM = "1";

    /**
     * 支付类型
     */
    public static final String SHORT_CUT_PAYTYPE = "14";

}
