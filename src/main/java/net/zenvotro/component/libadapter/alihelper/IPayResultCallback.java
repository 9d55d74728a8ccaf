package net.zenvotro.component.libadapter.alihelper;

/**
 * 支付过程的回调：开始支付、后台处理结束、支付结果。
 */
public interface IPayResultCallback {

    void onPreExecute();

    void onPostBackGround();

    /**
     * @param msg 订单号或出错信息
     * @param success 是否支付成功
     * @param isNeedShow 失败时是否需要把信息提示给用户（服务端出错）
     */
    void payResult(String msg, boolean success, boolean isNeedShow);
}
