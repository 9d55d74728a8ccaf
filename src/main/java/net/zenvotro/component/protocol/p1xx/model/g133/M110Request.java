/*
 * Holds the SMS type and mobile number for one request as plain strings; the accessors only store
 * and return them, with no validation.
 */
package net.zenvotro.component.protocol.p1xx.model.g133;

public class M110Request {
    
    private String mSmsType;
    private String mMobile;
    
    public String getSmsType() {
        return mSmsType;
    }
    
    public void setSmsType(String smsType) {
        this.mSmsType = smsType;
    }
    
    public String getMobile() {
        return mMobile;
    }
    
    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }
}
