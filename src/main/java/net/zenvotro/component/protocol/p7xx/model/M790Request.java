/*
 * Serializable set of paging and search parameters for an M790 query, held in private fields
 * behind plain getters and setters that do no checks.
 */
package net.zenvotro.component.protocol.p7xx.model;

import java.io.Serializable;

/**
 * M790Request Protocol model
 */
public class M790Request implements Serializable{

    //查询关键字
    public final static String TYPE_KEYWORD = "0";
    //查询商地编码
    public final static String TYPE_SCODE = "1";
    //查询号牌号码
    public final static String TYPE_HPH = "2";

    /**
     * Page number and size are ints that stay 0 until set, and nothing here checks that they are
     * positive.
     */
    private int mPageNo;
    private String mDelaerId;
    private int mPageSize;
    /**
     * The TYPE_ constants are the only type values this class defines, but setType accepts any
     * string, and the field stays null until set.
     */
    private String mType;
    private String mKeyword;
    private String mUserid;

    public int getPageNo() {
        return mPageNo;
    }

    public void setPageNo(int pageNo) {
        this.mPageNo = pageNo;
    }

    public String getDelaerId() {
        return mDelaerId;
    }

    public void setDelaerId(String delaerId) {
        this.mDelaerId = delaerId;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    public String getUserid() {
        return mUserid;
    }

    public void setUserid(String userid) {
        this.mUserid = userid;
    }
}
