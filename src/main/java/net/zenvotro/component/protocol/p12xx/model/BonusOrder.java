/*
 * Holds one order row of the red-packet flow list, filled from a JSON object by the constructor
 * and afterwards changed only through its setters.
 */
package net.zenvotro.component.protocol.p12xx.model;

import org.json.JSONObject;

/**
 *  红包模块 订单数据实体
 */
public class BonusOrder {

    // 订单ID
    private String mOrderNo;

    // 商户名称
    private String mSalerName;

    // 订单状态
    private int mOrderStatus;

    // 该订单的红包
    private String mOrderBonus;

    // 原因
    private String mReason;

    // 订单状态文字描述
    private String mOrderStatusDesc;

    /**
     * Uses the opt readers, so a missing key never throws: absent text keys become empty strings
     * and an absent orderStatus becomes 0. A status sent as text, such as "2", is still read as 2.
     */
    public BonusOrder(JSONObject jsObj) {

        mOrderNo = jsObj.optString("orderNo");
        mSalerName = jsObj.optString("salerName");
        mOrderStatus = jsObj.optInt("orderStatus");
        // orderBonus is kept as text exactly as sent, so an amount like "3.50" is not converted to
        // a number.
        mOrderBonus = jsObj.optString("orderBonus");
        mReason = jsObj.optString("reason");
        mOrderStatusDesc = jsObj.optString("orderStatusDesc");
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

    public String getSalerName() {
        return mSalerName;
    }

    public void setSalerName(String salerName) {
        mSalerName = salerName;
    }

    public int getOrderStatus() {
        return mOrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        mOrderStatus = orderStatus;
    }

    public String getOrderBonus() {
        return mOrderBonus;
    }

    public void setOrderBonus(String orderBonus) {
        mOrderBonus = orderBonus;
    }

    public String getReason() {
        return mReason;
    }

    public void setReason(String reason) {
        mReason = reason;
    }

    public String getOrderStatusDesc() {
        return mOrderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        mOrderStatusDesc = orderStatusDesc;
    }

}
