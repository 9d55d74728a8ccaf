package fenvitra.net.zenvotro.wincrm.frame.activity.impl;

import java.util.List;

import net.zenvotro.component.libadapter.hxhelper.HxUserInfo;
import net.zenvotro.component.protocol.datamodle.PayTypesInfo;
import net.zenvotro.component.protocol.p7xx.model.M731Response;

/**
 * Order view without IBaseImpl, so errors come as a message id through getOrderError. The order
 * list is delivered together with the viewMode it should be shown in.
 */
public interface IOrderImpl {
    /**
     * 获取订单信息成功
     * @param m731Response 响应
     * @param viewMode 显示模式
     */
    void getOrderSuccess(List<M731Response> m731Response,int viewMode);

    /**
     * 获取订单信息失败
     *
     * @param msgId 信息ID
     */
    void getOrderError(int msgId);

    /**
     * 修改订单状态成功
     */
    void updateOrderStateSuccess();

    /**
     * 获取付款方式
     * @param selectPayTypeEntity 实体
     * @param paytype 付款方式
     */
    void getSelectPayTypeSuccess(M731Response selectPayTypeEntity,List<PayTypesInfo> paytype);

    /**
     * 处理接收
     */
    void handleReceiver();

    /**
     * 付款成功
     */
    void paySuccess();

    /**
     * 与售货员联系
     */
    void chatToDealer(M731Response dealerName,HxUserInfo mHXUserInfo);

    /**
     * 显示加载窗口
     */
    void showProgressDialog();

    /**
     * 关闭加载窗口
     */
    void hideProgressDialog();
}
