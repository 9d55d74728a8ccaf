/*
 * Holds the fourteen string values of a 499 request, each behind a plain getter and setter with no
 * checks. A Winprotocol499 built with one reads these fields in getRequestInfo. It sends only the
 * group that matches the protocol's own target, and the other fields are ignored for that call.
 */
package net.zenvotro.component.protocol.p4xx.model;

/**
 * This class contains the information that i need to send when request 499
 *
 * @see net.zenvotro.component.protocol.p4xx.Winprotocol499
 */
public class M499Request {
    /**
     * Price type, store and org are sent only for the price-type update, with a "" prefix, so a
     * null arrives as the text "null" instead of being dropped.
     */
    private String mPriceType;
    private String mCustomerId;
    private String mStoreId;
    private String mOrgId;
    /**
     * Copied into the JSON target key; it does not choose which fields Winprotocol499 sends.
     */
    private String mTarget;
    /**
     * Key and value go out as key and value for CUSTOMER_SETTING, and as password and indentity
     * for CUSTOMER_IDENTITY.
     */
    private String mKey;
    private String mValue;
    private String mVideoId;
    private String mRemoteIp;
    /**
     * These three are read only for CRM_BRAND_STORE_CODE, alongside target and customer id.
     */
    private String mBrandCode;
    private String mRetailCusustomerId;
    private String mBrandStoreCode;
    /**
     * Read only for CRM_STORE_CHECK and sent as poi_code and check_type.
     */
    private String mPoiCode;
    private String mCheckType;

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String mCustomerId) {
        this.mCustomerId = mCustomerId;
    }

    public String getStoreId() {
        return mStoreId;
    }

    public void setStoreId(String mStoreId) {
        this.mStoreId = mStoreId;
    }

    public String getOrgId() {
        return mOrgId;
    }

    public void setOrgId(String mOrgId) {
        this.mOrgId = mOrgId;
    }

    public String getPriceType() {
        return mPriceType;
    }

    public void setPriceType(String mPriceType) {
        this.mPriceType = mPriceType;
    }

    public String getTarget() {
        return mTarget;
    }

    public void setTarget(String mTarget) {
        this.mTarget = mTarget;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String mValue) {
        this.mValue = mValue;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    public String getRemoteIp() {
        return mRemoteIp;
    }

    public void setRemoteIp(String mRemoteIp) {
        this.mRemoteIp = mRemoteIp;
    }

    public String getBrandCode() {
        return mBrandCode;
    }

    public void setBrandCode(String mBrandCode) {
        this.mBrandCode = mBrandCode;
    }

    public String getRetailCusustomerId() {
        return mRetailCusustomerId;
    }

    public void setRetailCusustomerId(String mRetailCusustomerId) {
        this.mRetailCusustomerId = mRetailCusustomerId;
    }

    public String getBrandStoreCode() {
        return mBrandStoreCode;
    }

    public void setBrandStoreCode(String mBrandStoreCode) {
        this.mBrandStoreCode = mBrandStoreCode;
    }

    public String getPoiCode() {
        return mPoiCode;
    }

    public void setPoiCode(String mPoiCode) {
        this.mPoiCode = mPoiCode;
    }

    public String getCheckType() {
        return mCheckType;
    }

    public void setCheckType(String mCheckType) {
        this.mCheckType = mCheckType;
    }
}
