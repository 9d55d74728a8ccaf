/*
 * Holds one unit's order count, order money and salesperson name for one day, filled through
 * setters.
 */
package net.zenvotro.component.protocol.p2xx.modle;

/**
 * 每个单元每天的营业额: one entry of the 218 reply.
 */
public class UnitDateTurnover {

    /**
     * All three values stay as the strings given, unparsed.
     */
    private String mOrderCount;
    private String mOrderMoney;
    private String mSalerName;

    public void setOrderCount(String orderCount) {
        this.mOrderCount = orderCount;
    }

    public void setOrderMoney(String orderMoney) {
        this.mOrderMoney = orderMoney;
    }

    public void setSalerName(String salerName) {
        this.mSalerName = salerName;
    }
}
