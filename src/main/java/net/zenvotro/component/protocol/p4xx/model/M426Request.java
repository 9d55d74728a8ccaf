package net.zenvotro.component.protocol.p4xx.model;

/**
 * This class contains the information that i need to send when request 426
 * 
 */
public class M426Request {

    /**
     * indicate userid for this transaction
     */
    private String mUserid;

    /**
     * indicate targetid for this transaction
     */
    private String mTargetid;

    /**
     * indicate targettype for this transaction
     */
    private String mTargettype;

    /**
     * indicate votetype for this transaction
     */
    private String mVotetype;

    /**
     * indicate comment for this transaction
     */
    private String mComment;

    /**
     * indicate parent_id for this transaction
     */
    private String mParentId;

    /**
     * Every setter stores its argument unchanged. Nothing checks for null, empty or repeated
     * values.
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

    public String getTargettype() {
        return mTargettype;
    }

    public void setTargettype(String mTargettype) {
        this.mTargettype = mTargettype;
    }

    /**
     * Vote type is free text, and no set of allowed values is enforced here.
     */
    public String getVotetype() {
        return mVotetype;
    }

    public void setVotetype(String mVotetype) {
        this.mVotetype = mVotetype;
    }

    public String getComment() {
        return mComment;
    }

    public void setComment(String mComment) {
        this.mComment = mComment;
    }

    /**
     * Stored as given. Nothing here relates it to the target id, and null is accepted.
     */
    public String getParentId() {
        return mParentId;
    }

    public void setParentId(String mParentId) {
        this.mParentId = mParentId;
    }

}
