/*
 * Mutable holder for a paged request keyed by user, label and video id, with the same five string
 * fields as M270Request. Every setter stores its argument unchanged, so nulls and non-numeric page
 * values pass straight through.
 */
package net.zenvotro.component.protocol.p2xx.modle;

public class M286Request {
    
    /**
     * 用户ID
     */
    private String mUserId;

    /**
     * 页数
     */
    private String mPageNo;

    /**
     * 分页大小
     */
    private String mPageSize;

    /**
     * 标签id
     */
    private String mLabelId;

    /**
     * 视频id
     */
    private String mVideoId;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getPageNo() {
        return mPageNo;
    }

    /**
     * The page number is kept as text, so a value such as "1" must already be formatted by the
     * caller.
     */
    public void setPageNo(String pageNo) {
        mPageNo = pageNo;
    }

    public String getPageSize() {
        return mPageSize;
    }

    public void setPageSize(String pageSize) {
        mPageSize = pageSize;
    }

    public String getLabelId() {
        return mLabelId;
    }

    public void setLabelId(String labelId) {
        mLabelId = labelId;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }
}
