/*
 * Holds the query values for one message box request: user name, keyword, mobile number, filter
 * text, paging numbers and an operator code. All of them are set and read through plain accessors.
 */
package net.zenvotro.component.protocol.p3xx.model;

public class MsgBoxRequest {
    private String mUsername;
    private String mKeyword;
    /**
     * mCurPage and mPageNo are separate fields, and setting one does not change the other. All int
     * fields start at 0.
     */
    private int mCurPage;
    private int mTotalCount;
    private String mMobileNum;
    private String mFilter;
    private int mPageNo;
    private int mPageSize;

    private int mOperator;

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    public int getCurPage() {
        return mCurPage;
    }

    public void setCurPage(int curPage) {
        this.mCurPage = curPage;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        this.mTotalCount = totalCount;
    }

    public String getMobileNum() {
        return mMobileNum;
    }

    public void setMobileNum(String mMobileNum) {
        this.mMobileNum = mMobileNum;
    }

    public String getFilter() {
        return mFilter;
    }

    public void setFilter(String mFilter) {
        this.mFilter = mFilter;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public void setPageNo(int pageNo) {
        this.mPageNo = pageNo;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public int getOperator() {
        return mOperator;
    }

    /**
     * Sets the value that getOperator returns, despite the different name. The this. prefix is
     * needed because the parameter shadows the field.
     */
    public void setmOperator(int mOperator) {
        this.mOperator = mOperator;
    }
}
