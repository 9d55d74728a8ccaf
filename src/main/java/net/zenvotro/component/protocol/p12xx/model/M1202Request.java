/*
 * Carries the filters and paging for a flow record query: user id, mobile, a red-packet status
 * kept as text, a fuzzy keyword, page size and page number. It only stores values. Page size and
 * page number are 0 and the text fields are null until set, and no range is checked.
 */
package net.zenvotro.component.protocol.p12xx.model;

/**
 * 流水记录查询请求
 */
public class M1202Request {
    // 用户ID
    private String mUserId;
    // 手机号
    private String mMobile;
    // 红包状态
    private String mBonusStatus;
    // 模糊查询关键字
    private String mKeyWord;
    // 分页大小
    private int mPageSize;
    // 当前页码
    private int mPageNo;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getBonusStatus() {
        return mBonusStatus;
    }

    public void setBonusStatus(String bonusStatus) {
        mBonusStatus = bonusStatus;
    }

    public String getKeyWord() {
        return mKeyWord;
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public void setPageNo(int pageNo) {
        mPageNo = pageNo;
    }

}
