/*
 * Holds three string inputs for a request, all null until their setters run. There is no
 * validation, so null or empty values pass through unchanged to whatever reads them.
 */
package net.zenvotro.component.protocol.p10xx.model;

public class M1006Request {
    private String mPoiCode;
    private String mBillingType;
    private String mAuditId;

    public String getPoiCode() {
        return mPoiCode;
    }

    public void setPoiCode(String poiCode) {
        this.mPoiCode = poiCode;
    }

    public String getBillingType() {
        return mBillingType;
    }

    public void setBillingType(String billingType) {
        this.mBillingType = billingType;
    }

    public String getAuditId() {
        return mAuditId;
    }

    public void setAuditId(String auditId) {
        this.mAuditId = auditId;
    }
}
