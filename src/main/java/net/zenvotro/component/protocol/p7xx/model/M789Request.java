/*
 * Holds the fields of an M789 request and fills most defaults at construction. Phone, code and
 * customer id start empty and status starts at 0. Package and group are read once from WinBase and
 * have no setters, so they stay fixed for the object's life.
 */
package net.zenvotro.component.protocol.p7xx.model;

import net.zenvotro.winbase.WinBase;

/**
 *  M789Request Protocol model
 */
public class M789Request {

    /**
     * The only field the constructor leaves unset, so it stays null until setmSmdid is called.
     */
    private String mSmdid;

    private String mPhone;

    private String mCode;

    private String mPkg ;

    private String mCustomerId;

    private String mGrp;

    private int mStatus;

    /**
     * WinBase must already return an application context here; a null context would make the
     * getPackageName call throw a NullPointerException.
     */
    public M789Request() {
        mPhone = "";
        mCode = "";
        mPkg = WinBase.getApplicationContext().getPackageName();
        mCustomerId = "";
        mGrp = WinBase.getGroupString();
        mStatus = 0;

    }

    public String getmSmdid() {
        return mSmdid;
    }

    public void setmSmdid(String msmdid) {
        this.mSmdid = msmdid;
    }

    public String getmPhone() {
        return mPhone;
    }

    public void setmPhone(String mphone) {
        this.mPhone = mphone;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mcode) {
        this.mCode = mcode;
    }

    public String getmPkg() {
        return mPkg;
    }

    public String getmCustomerId() {
        return mCustomerId;
    }

    public void setmCustomerId(String mcustomerid) {
        this.mCustomerId = mcustomerid;
    }

    public String getmGrp() {
        return mGrp;
    }

    public int getmStatus() {
        return mStatus;
    }

    public void setmStatus(int mstatus) {
        this.mStatus = mstatus;
    }
}
