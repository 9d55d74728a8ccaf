/*
 * Collects a request's values as ten strings and a list of ids, each with a getter and setter and
 * no other logic. Every field is null until set, including the list, so code reading getIds gets
 * null if setIds was never called.
 */
package net.zenvotro.component.protocol.p10xx.model;

import java.util.List;

public class M1004Request {
    /**
     * Several of these names also appear among the fields M1003Response parses, such as poiCode,
     * regionCode, addresser, billingItem, billingType and auditId.
     */
    private String mPoiCode;
    private String mBillingAmount;
    private String mAddresser;
    private String mAddresserPhone;
    private String mMailingArea;
    private String mMailingAddress;
    private String mRegionCode;
    private String mBillingItem;
    private String mBillingType;
    private String mAuditId;
    private List<String> mIds;
    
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
    public String getAddresser() {
        return mAddresser;
    }
    public void setAddresser(String addresser) {
        this.mAddresser = addresser;
    }
    public String getAddresserPhone() {
        return mAddresserPhone;
    }
    public void setAddresserPhone(String addresserPhone) {
        this.mAddresserPhone = addresserPhone;
    }
    public String getMailingArea() {
        return mMailingArea;
    }
    public void setMailingArea(String mailingArea) {
        this.mMailingArea = mailingArea;
    }
    public String getMailingAddress() {
        return mMailingAddress;
    }
    public void setMailingAddress(String mailingAddress) {
        this.mMailingAddress = mailingAddress;
    }
    public String getRegionCode() {
        return mRegionCode;
    }
    public void setRegionCode(String regionCode) {
        this.mRegionCode = regionCode;
    }
    public String getBillingItem() {
        return mBillingItem;
    }
    public void setBillingItem(String billingItem) {
        this.mBillingItem = billingItem;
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
    public List<String> getIds() {
        return mIds;
    }
    /**
     * Stores the given list reference itself, so later changes the caller makes to that list are
     * visible through getIds.
     */
    public void setIds(List<String> ids) {
        this.mIds = ids;
    }
}
