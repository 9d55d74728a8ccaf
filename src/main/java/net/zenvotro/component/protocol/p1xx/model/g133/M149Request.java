/*
 * Holds a mobile number and a password for one request; each accessor stores or returns its string
 * unchanged.
 */
package net.zenvotro.component.protocol.p1xx.model.g133;

public class M149Request {
 
    private String mMobile;
    private String mPwd;
    
    public String getMobile() {
        return mMobile;
    }
    
    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }
    
    public String getPwd() {
        return mPwd;
    }
    
    public void setPwd(String pwd) {
        this.mPwd = pwd;
    }

}
