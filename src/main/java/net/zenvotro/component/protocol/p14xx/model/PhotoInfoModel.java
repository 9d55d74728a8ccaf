/*
 * Holds one photo's id, order number, position, URL, time and coordinates, all as text, for the
 * list built by M1407Response.
 */
package net.zenvotro.component.protocol.p14xx.model;

public class PhotoInfoModel {

	
	/**
	 * Every field is null until a setter runs; M1407Response.instance sets all seven, using an
	 * empty string for any key the reply lacks.
	 */
	private String mPicId;
	private String mOrderNo;
	private String mPhotoPosition;
	private String mPhotoUrl;
	private String mPhotoTime;
	private String mLongitude;
	private String mLatitude;
	public String getPicId() {
		return mPicId;
	}
	public void setPicId(String picId) {
		mPicId = picId;
	}
	public String getOrderNo() {
		return mOrderNo;
	}
	public void setOrderNo(String orderNo) {
		mOrderNo = orderNo;
	}
	public String getPhotoPosition() {
		return mPhotoPosition;
	}
	public void setPhotoPosition(String photoPosition) {
		mPhotoPosition = photoPosition;
	}
	public String getPhotoUrl() {
		return mPhotoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		mPhotoUrl = photoUrl;
	}
	public String getPhotoTime() {
		return mPhotoTime;
	}
	public void setPhotoTime(String photoTime) {
		mPhotoTime = photoTime;
	}
	public String getLongitude() {
		return mLongitude;
	}
	public void setLongitude(String longitude) {
		mLongitude = longitude;
	}
	public String getLatitude() {
		return mLatitude;
	}
	public void setLatitude(String latitude) {
		mLatitude = latitude;
	}
	
	
}
