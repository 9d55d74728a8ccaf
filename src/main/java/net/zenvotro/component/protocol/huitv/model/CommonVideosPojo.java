/*
 * Wraps one page of CommonVideoPojo items from the data key together with the paging numbers sent
 * beside them. It repeats BaseListPojo's six paging keys instead of extending it, so it cannot be
 * passed where a BaseListPojo is expected. Its getter for the previous page is getPreviousPageNo
 * rather than getPrePageNo. FindPojo holds one of these under commonVideos.
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonVideosPojo {
    /**
     * The list is null when the data key is absent and empty when the JSON array is empty. The
     * getter returns the list itself, so changes made through it show here.
     */
    @SerializedName("data")
    @Expose
    private List<CommonVideoPojo> mCommonVideos;

    @SerializedName("pageNo")
    @Expose
    private String mPageNo;
    @SerializedName("pageSize")
    @Expose
    private String mPageSize;
    @SerializedName("totalRows")
    @Expose
    private String mTotalRows;
    @SerializedName("totalPages")
    @Expose
    private String mTotalPages;
    @SerializedName("nextPageNo")
    @Expose
    private String mNextPageNo;
    @SerializedName("previousPageNo")
    @Expose
    private String mPreviousPageNo;

    public List<CommonVideoPojo> getCommonVideos() {
        return mCommonVideos;
    }

    public void setCommonVideos(List<CommonVideoPojo> commonVideos) {
        mCommonVideos = commonVideos;
    }

    public String getPageNo() {
        return mPageNo;
    }

    public void setPageNo(String pageNo) {
        mPageNo = pageNo;
    }

    public String getPageSize() {
        return mPageSize;
    }

    public void setPageSize(String pageSize) {
        mPageSize = pageSize;
    }

    public String getTotalRows() {
        return mTotalRows;
    }

    public void setTotalRows(String totalRows) {
        mTotalRows = totalRows;
    }

    public String getTotalPages() {
        return mTotalPages;
    }

    public void setTotalPages(String totalPages) {
        mTotalPages = totalPages;
    }

    public String getNextPageNo() {
        return mNextPageNo;
    }

    public void setNextPageNo(String nextPageNo) {
        mNextPageNo = nextPageNo;
    }

    public String getPreviousPageNo() {
        return mPreviousPageNo;
    }

    public void setPreviousPageNo(String previousPageNo) {
        mPreviousPageNo = previousPageNo;
    }
}
