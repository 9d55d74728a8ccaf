/*
 * Collects the values for a photo upload request: user, order, time, coordinates, position, file
 * name and file bytes, plus four further text fields. Every field is a string except the byte
 * array, and each setter stores its argument as given, with no checks or conversion.
 */
package net.zenvotro.component.protocol.p14xx.model;

public class M1401Request {

	private String mUserId;
	private String mOrderId;
	private String mPhotoTime;
	/**
	 * Latitude and longitude are held as text, so any number format is left to the caller.
	 */
	private String mLatitude;
	private String mLongitude;
	private String mPhotoPositon;
	
	private String mFilename;
	private byte[] mFileByte;
	
	private String mDscr;
	private String mBsType;
	private String mBelongs;
	private String mBelongsid;
	
	public String getBelongs() {
		return mBelongs;
	}
	public void setBelongs(String belongs) {
		mBelongs = belongs;
	}
	public String getBelongsid() {
		return mBelongsid;
	}
	public void setBelongsid(String belongsid) {
		mBelongsid = belongsid;
	}
	public String getDscr() {
		return mDscr;
	}
	public void setDscr(String dscr) {
		mDscr = dscr;
	}
	public String getBsType() {
		return mBsType;
	}
	public void setBsType(String bsType) {
		mBsType = bsType;
	}
	public String getUserId() {
		return mUserId;
	}
	public void setUserId(String userId) {
		mUserId = userId;
	}
	public byte[] getFileByte() {
		return mFileByte;
	}
	/**
	 * Stores the array reference itself, so changes made to the array afterwards show through
	 * getFileByte.
	 */
	public void setFileByte(byte[] file) {
		mFileByte = file;
	}
	public String getFilename() {
		return mFilename;
	}
	public void setFilename(String filename) {
		mFilename = filename;
	}
	public String getOrderId() {
		return mOrderId;
	}
	public void setOrderId(String orderId) {
		mOrderId = orderId;
	}
	public String getPhotoTime() {
		return mPhotoTime;
	}
	public void setPhotoTime(String photoTime) {
		mPhotoTime = photoTime;
	}
	public String getLatitude() {
		return mLatitude;
	}
	public void setLatitude(String latitude) {
		mLatitude = latitude;
	}
	public String getLongitude() {
		return mLongitude;
	}
	public void setLongitude(String longitude) {
		mLongitude = longitude;
	}
	public String getPhotoPositon() {
		return mPhotoPositon;
	}
	public void setPhotoPositon(String photoPositon) {
		mPhotoPositon = photoPositon;
	}
	
	
}
