/*
 * Plain holder for a user id, entity type, owning customer id and operation code, all Strings
 * passed through getters and setters unchanged, with no defaults, so each stays null until set.
 */
package net.zenvotro.component.protocol.p8xx.model;

/**
 * 获取客户了解
 */
public class M898GetRequest {
    private String mUserId; // 用户id
    private String mBstype; // 实体类型
    private String mBelongsId; // 所属客户编号
    /**
     * Stored exactly as given; the class checks no set of allowed codes.
     */
    private String mOpCode; // 操作码

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getBstype() {
        return mBstype;
    }

    public void setBstype(String mBstype) {
        this.mBstype = mBstype;
    }

    public String getBelongsId() {
        return mBelongsId;
    }

    public void setBelongsId(String belongsId) {
        this.mBelongsId = belongsId;
    }

    public String getOpCode() {
        return mOpCode;
    }

    public void setOpCode(String opCode) {
        this.mOpCode = opCode;
    }
}
