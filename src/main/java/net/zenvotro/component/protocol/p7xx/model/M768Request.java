/*
 * Immutable request: the constructor stores the customer id, campaign code, scanned code URL and
 * mobile number as given. Only getters follow, so every value is fixed once the object is built.
 */
package net.zenvotro.component.protocol.p7xx.model;

/**
 * Request of protocol 768: a scanned prize code of a campaign.
 */
public class M768Request {

    private String mCustomerId;
    private String mActivityCode;
    private String mScanqrcodeurl;
    private String mMobile;

    /**
     * No argument is checked, so a null or empty value passes straight through to its getter.
     */
    public M768Request(String customerId, String activityCode, String scanqrcodeurl, String mobile) {
        this.mCustomerId = customerId;
        this.mActivityCode = activityCode;
        this.mScanqrcodeurl = scanqrcodeurl;
        this.mMobile = mobile;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public String getActivityCode() {
        return mActivityCode;
    }

    public String getScanqrcodeurl() {
        return mScanqrcodeurl;
    }

    public String getMobile() {
        return mMobile;
    }
}
