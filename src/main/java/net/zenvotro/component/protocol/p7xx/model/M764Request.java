/*
 * Holds the user, dealer and product ids for a product price request; it only stores the values
 * set through its setters and has no parsing or serialization of its own.
 */
package net.zenvotro.component.protocol.p7xx.model;

/**
 * 获取商品价格
 *
 */
public class M764Request {

    public M764Request() {
    }

    private String mUserId;
    private String mDealerId;
    private String mProdId;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getDealerId() {
        return mDealerId;
    }

    public void setDealerId(String dealerId) {
        this.mDealerId = dealerId;
    }

    public String getProdId() {
        return mProdId;
    }

    public void setProdId(String prodId) {
        this.mProdId = prodId;
    }

}
