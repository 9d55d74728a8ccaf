package net.zenvotro.component.protocol.p2xx.modle;

/**
 * 交易情况: one day of the 217 trade list (date, order count, ordering stores, turnover).
 */
public class Trade {

    private String mDate;
    private String mOrderCount;
    private String mOrderStores;
    private String mTurnover;

    public void setDate(String date) {
        this.mDate = date;
    }

    public void setOrderCount(String orderCount) {
        this.mOrderCount = orderCount;
    }

    public void setOrderStores(String orderStores) {
        this.mOrderStores = orderStores;
    }

    public void setTurnover(String turnover) {
        this.mTurnover = turnover;
    }
}
