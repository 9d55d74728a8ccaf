/*
 * Shared order constants: status keys, bottom button action codes, numeric payment method codes,
 * and localized payment method labels read from app resources.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.impl;

import net.zenvotro.winbase.WinBase;

import fenvitra.net.zenvotro.wincrm.R;

public interface IOrderConstants {

    /**
     * 订单状态
     */
    String SHOW_ORDER_STATUS_CHECKED = "order_checked";
    String SHOW_ORDER_STATUS_UNCHECKED = "order_check";
    String SHOW_ORDER_STATUS_FINISHED = "order_finish";

    /**
     * 底下按钮操作类型
     */
    int ACTION_TO_CART = 0;
    /**
     * Action codes run from 0 to 8 and overlap payment codes, for example ACTION_EVALUATION and
     * PAY_METHOD_NO are both 5, so never compare across groups.
     */
    int ACTION_PAY_NOW = 1;
    int ACTION_TO_CALL = 2;
    int ACTION_CHAT_ONLINE = 3;
    int ACTION_ORDER_CLICK = 4;
    int ACTION_EVALUATION = 5;
    int ACTION_CANCEL_ORDER = 6;
    int ACTION_GOODS_FINISH = 7;
    int ACTION_REL_TIME_FINISH = 8;

    /**
     * Payment codes are not contiguous: 1 to 3, 5, then 10 to 16, so do not derive them from a
     * range.
     */
    int PAY_METHOD_NO = 5;
    int PAY_METHOD_CASH = 1; // 线下付款码

    int PAY_METHOD_PURSE_SDK = 2;//银联钱包支付
    int PAY_METHOD_PURSE = 3; // 钱包支付

    int PAY_METHOD_LAKALA_SDK = 10;//拉卡拉 SDK方式支付

    int PAY_METHOD_LAKALA_WX = 11;//拉卡拉 微信方式支付

    int PAY_METHOD_LAKALA_MPOS = 12;//拉卡拉 MPOS方式支付

    int PAY_BY_ALIPAY_IN = 13;//支付宝内购

    int PAY_BY_ALIPAY_SAOMA_IN = 14;//支付宝扫码支付

    int PAY_ONESELF_ZHIFU = 15;//自己支付

    int PAY_BY_TRANSFER = 16;//银行转账
    /**
     * These labels are not compile-time constants, so they are read once when the interface is
     * first initialized; the application must exist by then, and a later locale change does not
     * refresh them.
     */
    String PAY_DELIVERY_STR = WinBase.getApplication().getString(R.string.order_pay_delivery);
    String PAY_CASH_STR = WinBase.getApplication().getString(R.string.ordercommit_pay_offline);
    String PAY_QUICK_STR = WinBase.getApplication().getString(R.string.pay_select_kj_tittle);
    String PAY_CARD_STR = WinBase.getApplication().getString(R.string.order_pay_pos);
    String PAY_BY_ALIPAY = WinBase.getApplication().getString(R.string.pay_select_zhifubaosm_title);
    String PAY_BY_ALIPAY_SAOMA = WinBase.getApplication().getString(R.string.order_pay_now_zhifubao);
    String PAY_WX_SCAN_STR = WinBase.getApplication().getString(R.string.order_wx_pay_code);
    String PAY_ONESELF_ZHIFU_STR = WinBase.getApplication().getString(R.string.pay_select_oneself_title);
    String PAY_MOBILE = WinBase.getApplication().getString(R.string.order_pay_mobile);
    String PAY_TRANSFER = WinBase.getApplication().getString(R.string.winretail_pay_mode_transfer);

}
