/*
 * Mutable holder for a paged query by user, label and video id. Page number and page size are kept
 * as strings, so callers format the numbers themselves, and nothing here checks range or presence.
 */
package net.zenvotro.component.protocol.p2xx.modle;

public class M270Request {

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
		this.mUserId = userId;
	}
	public String getPageNo() {
		return mPageNo;
	}
	public void setPageNo(String pageNo) {
		this.mPageNo = pageNo;
	}
	public String getPageSize() {
		return mPageSize;
	}
	/**
	 * There is no check against zero or negative sizes; the string is stored unchanged.
	 */
	public void setPageSize(String pageSize) {
		this.mPageSize = pageSize;
	}
	public String getLabelId() {
		return mLabelId;
	}
	public void setLabelId(String labelId) {
		this.mLabelId = labelId;
	}
	public String getVideoId() {
		return mVideoId;
	}
	public void setVideoId(String videoId) {
		this.mVideoId = videoId;
	}
}
