/*
 * Holds a mobile number, a user id, a numeric type and an SMS type for one request; the accessors
 * store and return values unchanged.
 */
package net.zenvotro.component.protocol.p1xx.model.g133;

public class M113Request {
    
    private String mMobile;   
    private String mUserid;
    /**
     * Because this is an int, the type reads as 0 until setType is called, while the string fields
     * read as null.
     */
    private int mType;
    private String mSmsType;

    public String getMobile() {
        return mMobile;
    }
    
    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }
    
    public String getUserid() {
        return mUserid;
    }
    
    public void setUserid(String userid) {
        this.mUserid = userid;
    }
    
    public int getType() {
        return mType;
    }
    
    public void setType(int type) {
        this.mType = type;
    }
    
    public String getSMSType() {
        return mSmsType;
    }
    
    public void setSMSType(String smsType) {
        this.mSmsType = smsType;
    }
    

}
