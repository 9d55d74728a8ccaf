/*
 * Models one page of followed videos: six paging values as strings plus the list under the JSON
 * key data, each filled by Gson from its @SerializedName key.
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowVideosPojo {

    /**
     * Page numbers and counts stay as text. Callers comparing them, for instance nextPageNo
     * against totalPages, must parse both first.
     */
    @Expose
    @SerializedName("pageNo")
    private String mPageNo;
    @Expose
    @SerializedName("pageSize")
    private String mPageSize;
    @Expose
    @SerializedName("totalRows")
    private String mTotalRows;
    @Expose
    @SerializedName("totalPages")
    private String mTotalPages;
    @Expose
    @SerializedName("nextPageNo")
    private String mNextPageNo;
    @Expose
    @SerializedName("previousPageNo")
    private String mPreviousPageNo;
    /**
     * Null when the response has no data key; an empty JSON array gives an empty list instead.
     */
    @Expose
    @SerializedName("data")
    private List<FollowVideoPojo> mVideos;

    public String getPageNo() {
        return mPageNo;
    }

    public void setPageNo(String mPageNo) {
        this.mPageNo = mPageNo;
    }

    public String getPageSize() {
        return mPageSize;
    }

    public void setmPageSize(String mPageSize) {
        this.mPageSize = mPageSize;
    }

    public String getTotalRows() {
        return mTotalRows;
    }

    public void setTotalRows(String mTotalRows) {
        this.mTotalRows = mTotalRows;
    }

    public String getTotalPages() {
        return mTotalPages;
    }

    public void setTotalPages(String mTotalPages) {
        this.mTotalPages = mTotalPages;
    }

    public String getNextPageNo() {
        return mNextPageNo;
    }

    public void setNextPageNo(String mNextPageNo) {
        this.mNextPageNo = mNextPageNo;
    }

    public String getPreviousPageNo() {
        return mPreviousPageNo;
    }

    public void setPreviousPageNo(String mPreviousPageNo) {
        this.mPreviousPageNo = mPreviousPageNo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen through
     * this object too.
     */
    public List<FollowVideoPojo> getVideo() {
        return mVideos;
    }

    public void setmVideo(List<FollowVideoPojo> mVideoList) {
        this.mVideos = mVideoList;
    }
}
