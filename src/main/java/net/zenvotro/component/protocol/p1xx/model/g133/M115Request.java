/*
 * Holds a mobile number, an SMS code and a new password for one request as plain strings. Setters
 * store values as given and getters return them, with no checks.
 */
package net.zenvotro.component.protocol.p1xx.model.g133;

public class M115Request {
    
    private String mMobile;
    private String mSmsCode;
    private String mNewPwd;
    
    public String getMobile() {
        return mMobile;
    }
    
    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }
    
    public String getSmsCode() {
        return mSmsCode;
    }
    
    public void setSmsCode(String smsCode) {
        this.mSmsCode = smsCode;
    }
    
    public String getNewPwd() {
        return mNewPwd;
    }
    
    public void setNewPwd(String newPwd) {
        this.mNewPwd = newPwd;
    }
}
