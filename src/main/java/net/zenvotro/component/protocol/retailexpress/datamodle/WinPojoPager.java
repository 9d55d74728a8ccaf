/*
 * Wraps one page of a paged server response for any element type T. It carries two sets of paging
 * fields: pageNo, pageSize, totalRows, totalPages and the neighbouring page numbers, plus curpage
 * and totalcount. Missing keys leave their ints at 0.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Because of type erasure, Gson builds T elements only when given the full parameterized type, for
 * example through a TypeToken; parsing with the raw class fills mData with maps instead.
 */
public class WinPojoPager<T> {
    @SerializedName("pageNo")
    @Expose
    private int mPageNo;

    @SerializedName("pageSize")
    @Expose
    private int mPageSize;

    @SerializedName("totalRows")
    @Expose
    private int mTotalRows;

    @SerializedName("totalPages")
    @Expose
    private int mTotalPages;

    @SerializedName("previousPageNo")
    @Expose
    private int mPreviousPageNo;

    @SerializedName("nextPageNo")
    @Expose
    private int mNextPageNo;

    /**
     * Null when the data key is absent, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<T> mData;

    @SerializedName("curpage")
    @Expose
    private int mCurPage;

    @SerializedName("totalcount")
    @Expose
    private int mTotalCount;

    public int getPageNo() {
        return mPageNo;
    }


    public int getPageSize() {
        return mPageSize;
    }

    public int getCurPage(){
        return mCurPage;
    }

    public void setCurPage(int mCurPage) {
        this.mCurPage = mCurPage;
    }

    public int getTotalRows() {
        return mTotalRows;
    }

    public List<T> getData() {
        return mData;
    }

    public int getPreviousPageNo() {
        return mPreviousPageNo;
    }

    public int getTotalPages() {
        return mTotalPages;
    }

    public int getNextPageNo() {
        return mNextPageNo;
    }

    public void setData(List<T> mData) {
        this.mData = mData;
    }

    public void setTotalRows(int mTotalRows) {
        this.mTotalRows = mTotalRows;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int mTotalCount) {
        this.mTotalCount = mTotalCount;
    }

}
