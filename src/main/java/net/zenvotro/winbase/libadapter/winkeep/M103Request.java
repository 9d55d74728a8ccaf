/*
 * Mutable request bean holding account, profile, baby and location details, all as strings, each
 * read and written through a plain getter and setter pair. The setters store the argument exactly
 * as given, with no validation, trimming or number parsing, and the getters return what was
 * stored. Nothing here enforces an order of calls; callers fill in whichever fields they need
 * before the object is read.
 */
package net.zenvotro.winbase.libadapter.winkeep;

import android.support.annotation.Keep;

@Keep
public class M103Request {
    /**
     * These first five fields have no initializer, so their getters return null until the matching
     * setter runs.
     */
    private String mMobile;
    private String mPassword;
    private String mEmail;
    private String mInviteCode;
    private String mSmCode;
    /**
     * From mNickName through mCoordinateType every field starts as an empty string rather than
     * null; a setter can still replace it with null.
     */
    private String mNickName = "";
	private String mCompany = "";
	private String mCity = "";
	private String mBabyName = "";
	private String mBabyBirth = "";
	private String mBabyGender = "";
	private String mPoi = "";
	/**
	 * Coordinates and accuracy are kept as text, so any numeric format check or conversion is left
	 * to whoever reads them.
	 */
	private String mLongitude = "";
	private String mLatitude = "";
	private String mLocAccuracy = "";
	private String mCoordinateType = "";
	/**
	 * mPosition, mRoleCode and the three name parts start as null, unlike the block above.
	 */
	private String mPosition;
	private String mRoleCode;
    private String mFirstName;
    private String mMiddleName;
    private String mLastName;

    /**
     * mLatCurrent and its partner mLonCurrent form a second coordinate pair, separate from
     * mLatitude and mLongitude, and both start as null.
     */
    private String mLatCurrent;

    public String getLatCurrent() {
        return mLatCurrent;
    }

    public void setLatCurrent(String mLatCurrent) {
        this.mLatCurrent = mLatCurrent;
    }

    public String getLonCurrent() {
        return mLonCurrent;
    }

    public void setLonCurrent(String mLonCurrent) {
        this.mLonCurrent = mLonCurrent;
    }

    /**
     * Declared after the accessors that use it; Java resolves instance fields regardless of where
     * they are declared in the class.
     */
    private String mLonCurrent;
    
    public String getPassword() {
        return mPassword;
    }

    /**
     * Stores the password string unchanged.
     */
    public void setPassword(String password) {
        mPassword = password;
    }
    
    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getInviteCode() {
        return mInviteCode;
    }

    public void setInviteCode(String inviteCode) {
        mInviteCode = inviteCode;
    }

    public String getSmCode() {
        return mSmCode;
    }

    public void setSmCode(String smCode) {
        mSmCode = smCode;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getCompany() {
        return mCompany;
    }

    public void setCompany(String company) {
        mCompany = company;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getBabyName() {
        return mBabyName;
    }

    public void setBabyName(String babyName) {
        mBabyName = babyName;
    }

    public String getBabyBirth() {
        return mBabyBirth;
    }

    public void setBabyBirth(String babyBirth) {
        mBabyBirth = babyBirth;
    }

    public String getBabyGender() {
        return mBabyGender;
    }

    public void setBabyGender(String babyGender) {
        mBabyGender = babyGender;
    }

    public String getPoi() {
        return mPoi;
    }

    public void setPoi(String poi) {
        mPoi = poi;
    }

    public String getLatitude() {
        return mLatitude;
    }

    /**
     * Accepts any string, including null or non-numeric text, and hands it back unchanged from
     * getLatitude.
     */
    public void setLatitude(String latitude) {
        mLatitude = latitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public void setLongitude(String longitude) {
        mLongitude = longitude;
    }

    public String getCoordinateType() {
        return mCoordinateType;
    }

    public void setCoordinateType(String coordinateType) {
        mCoordinateType = coordinateType;
    }

    public String getLocAccuracy() {
        return mLocAccuracy;
    }

    public void setLocAccuracy(String locAccuracy) {
        mLocAccuracy = locAccuracy;
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String position) {
        mPosition = position;
    }

    public String getRoleCode() {
        return mRoleCode;
    }

    public void setRoleCode(String roleCode) {
        mRoleCode = roleCode;
    }

	public String getFirstName() {
		return mFirstName;
	}

	public void setFirstName(String firstName) {
		this.mFirstName = firstName;
	}

	public String getMiddleName() {
		return mMiddleName;
	}

	public void setMiddleName(String middleName) {
		this.mMiddleName = middleName;
	}

	public String getLastName() {
		return mLastName;
	}

	public void setLastName(String lastName) {
		this.mLastName = lastName;
	}
}
