/*
 * Holds two string inputs for a request, both null until their setters run; nothing here parses or
 * checks them.
 */
package net.zenvotro.component.protocol.p10xx.model;

public class M1003Request {

    private String mPoiCode;
    private String mBillingAmount;

    public String getPoiCode() {
        return mPoiCode;
    }

    public void setPoiCode(String poiCode) {
        this.mPoiCode = poiCode;
    }

    public String getBillingAmount() {
        return mBillingAmount;
    }

    public void setBillingAmount(String billingAmount) {
        this.mBillingAmount = billingAmount;
    }
}
