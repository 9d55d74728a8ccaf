package net.zenvotro.component.protocol.p4xx.model;

/**
 * This class contains the information that i need to send when request 425
 *
 */
public class M425Request {

    /**
     * userid for this transaction
     */
    private String mUserid;

    /**
     * targetid for this transaction
     */
    private String mTargetid;

    /**
     * targettype for this transaction
     */
    private String mTargettype;

    /**
     * sharesrc for this transaction
     */
    private String mShareSrc;

    /**
     * Every setter stores its argument as given, so null or empty values pass through without any
     * check.
     */
    public String getUserid() {
        return mUserid;
    }

    public void setUserid(String mUserid) {
        this.mUserid = mUserid;
    }

    public String getTargetid() {
        return mTargetid;
    }

    public void setTargetid(String mTargetid) {
        this.mTargetid = mTargetid;
    }

    /**
     * Target type is free text, and no set of allowed values is enforced here.
     */
    public String getTargettype() {
        return mTargettype;
    }

    public void setTargettype(String mTargettype) {
        this.mTargettype = mTargettype;
    }

    public String getShareSrc() {
        return mShareSrc;
    }

    public void setShareSrc(String mShareSrc) {
        this.mShareSrc = mShareSrc;
    }

}
