package fenvitra.net.zenvotro.wincrm.frame.activity.impl;

import net.zenvotro.component.libadapter.alihelper.IPayResultCallback;
import net.zenvotro.component.protocol.p7xx.model.M709Response;

/**
 * Order-submit view. It does not extend IBaseImpl, so a failure arrives through submitOrderError
 * as a message id plus the response. Both pay methods take the order id and a result callback. The
 * offline and skip-pay paths go straight to a success page.
 */
public interface IOrderCommitImpl {
    /**
     *提交订单成功
     * @param m709Response 响应
     */
    void submitOrderSuccess(M709Response m709Response);

    /**
     *提交订单失败
     * @param msg 错误ID
     */
    void submitOrderError(int msg,M709Response m709Response);

    /**
     *显示正在加载框
     * @param submitOrder 显示正在提交订单信息
     */
    void showProgressDialog(int submitOrder);

    /**
     *关闭正在加载框
     */
    void hideProgressDialog();

    /**
     *关闭页面，回退
     */
    void doJumpBack();

    /**
     * 调转至订单列表
     */
    void jumpToOrderList();

    /**
     * 立即支付操作
     * @param m709Response 响应
     * @param orderId 订单ID
     * @param semPayCallback 支付回调
     */
    void startPayNow(M709Response m709Response, String orderId,
            IPayResultCallback semPayCallback);

    /**
     * 支付宝支付操作
     * @param m709Response 响应
     * @param orderId 订单ID
     * @param aliPayCallback  支付回调
     */
    void startPayAliPay(M709Response m709Response, String orderId,
            IPayResultCallback aliPayCallback);

    /**
     *线下付款，调转至支付成功页面
     * @param m709Response 响应
     */
    void jumpToSubmitOrderSuccessOffline(M709Response m709Response);

    /**
     * 跳过支付页面直接到成功页面
     * @param m709Response 响应
     * @param payType 付款方式
     */
    void jumpToSubmitOrderSuccessByPay(M709Response m709Response,
            String payType);

    /**
     * 设置结果为成功并销毁本页
     */
    void finishActivitySetResultOk();

}
