/*
 * Describes one user profile from JSON, filled field by field by Gson through @SerializedName
 * keys. Three getters, getUserCode, getHeadImg and getUserNickName, carry @Override for
 * ITvHeadListIml, so code written against that interface can take a FollowerPojo or a
 * RecommendFollowUsers alike; the other accessors are plain. Every field, counts and flags
 * included, is a String and is left null when its key is absent.
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.zenvotro.component.protocol.huitv.interfaces.ITvHeadListIml;

/**
 * Unlike FollowVideoPojo, this class does not implement Parcelable, so it cannot be written to a
 * Parcel directly.
 */
public class FollowerPojo implements ITvHeadListIml {

    @Expose
    @SerializedName("id")
    private String mId;
    @Expose
    @SerializedName("userCode")
    private String mUserCode;
    @Expose
    @SerializedName("userAccount")
    private String mUserAccount;
    @Expose
    @SerializedName("userNickName")
    private String mUserNickName;
    @Expose
    @SerializedName("userResources")
    private String mUserResources;
    @Expose
    @SerializedName("userIdentity")
    private String mUserIdentity;
    @Expose
    @SerializedName("brandCode")
    private String mBrandCode;
    @Expose
    @SerializedName("cityRegion")
    private String mCityRegion;
    @Expose
    @SerializedName("city")
    private String mCity;
    @Expose
    @SerializedName("sex")
    private String mSex;
    @Expose
    @SerializedName("headImg")
    private String mHeadImg;
    @Expose
    @SerializedName("created")
    private String mCreated;
    @Expose
    @SerializedName("updated")
    private String mUpdated;
    /**
     * operator and operatorName use the same JSON keys as the matching fields on
     * RecommendFollowUsers.
     */
    @Expose
    @SerializedName("operator")
    private String mOperator;
    @Expose
    @SerializedName("operatorName")
    private String mOperatorName;
    /**
     * The key strings singature, bounsNum, bounsNumDec and videoVilidNum must match the JSON
     * exactly. Renaming a Java field does no harm, but changing the key text stops Gson from
     * filling that field.
     */
    @Expose
    @SerializedName("singature")
    private String mSingature;
    /**
     * bounsNum and bounsNumDec are separate keys read independently, and nothing here derives one
     * from the other.
     */
    @Expose
    @SerializedName("bounsNum")
    private String mBounsNum;
    @Expose
    @SerializedName("bounsNumDec")
    private String mBounsNumDec;
    @Expose
    @SerializedName("videoNum")
    private String mVideoNum;
    @Expose
    @SerializedName("videoVilidNum")
    private String mVideoVilidNum;
    @Expose
    @SerializedName("followNum")
    private String mFollowNum;
    @Expose
    @SerializedName("fansNum")
    private String mFansNum;
    /**
     * followFlag is kept as raw text; this class does not interpret its values.
     */
    @Expose
    @SerializedName("followFlag")
    private String mFollowFlag;
    @Expose
    @SerializedName("regionName")
    private String mRegionName;

    public String getOperator() {
        return mOperator;
    }

    public void setOperator(String mOperator) {
        this.mOperator = mOperator;
    }

    public String getOperatorName() {
        return mOperatorName;
    }

    public void setOperatorName(String mOperatorName) {
        this.mOperatorName = mOperatorName;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    @Override
    public String getUserCode() {
        return mUserCode;
    }

    public void setUserCode(String mUserCode) {
        this.mUserCode = mUserCode;
    }


    public String getUserAccount() {
        return mUserAccount;
    }

    public void setUserAccount(String mUserAccount) {
        this.mUserAccount = mUserAccount;
    }

    public void setUserNickName(String mUserNickName) {
        this.mUserNickName = mUserNickName;
    }

    public String getUserResources() {
        return mUserResources;
    }

    public void setUserResources(String mUserResources) {
        this.mUserResources = mUserResources;
    }

    public String getUserIdentity() {
        return mUserIdentity;
    }

    public void setUserIdentity(String mUserIdentity) {
        this.mUserIdentity = mUserIdentity;
    }

    public String getBrandCode() {
        return mBrandCode;
    }

    public void setBrandCode(String mBrandCode) {
        this.mBrandCode = mBrandCode;
    }

    public String getCityRegion() {
        return mCityRegion;
    }

    public void setCityRegion(String mCityRegion) {
        this.mCityRegion = mCityRegion;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public String getSex() {
        return mSex;
    }

    public void setSex(String mSex) {
        this.mSex = mSex;
    }

    public void setHeadImg(String mHeadImg) {
        this.mHeadImg = mHeadImg;
    }


    public String getCreated() {
        return mCreated;
    }

    public void setCreated(String mCreated) {
        this.mCreated = mCreated;
    }


    public String getUpdated() {
        return mUpdated;
    }

    public void setUpdated(String mUpdated) {
        this.mUpdated = mUpdated;
    }


    public String getSingature() {
        return mSingature;
    }

    public void setSingature(String mSingature) {
        this.mSingature = mSingature;
    }


    public String getBounsNum() {
        return mBounsNum;
    }

    public void setBounsNum(String mBounsNum) {
        this.mBounsNum = mBounsNum;
    }

    public String getBounsNumDec() {
        return mBounsNumDec;
    }

    public void setBounsNumDec(String mBounsNumDec) {
        this.mBounsNumDec = mBounsNumDec;
    }


    public String getVideoNum() {
        return mVideoNum;
    }

    public void setVideoNum(String mVideoNum) {
        this.mVideoNum = mVideoNum;
    }

    public String getVideoVilidNum() {
        return mVideoVilidNum;
    }

    public void setVideoVilidNum(String mVideoVilidNum) {
        this.mVideoVilidNum = mVideoVilidNum;
    }

    /**
     * followNum and fansNum are counts held as text. Parse them before any arithmetic, and allow
     * for null.
     */
    public String getFollowNum() {
        return mFollowNum;
    }

    public void setFollowNum(String mFollowNum) {
        this.mFollowNum = mFollowNum;
    }

    public String getFansNum() {
        return mFansNum;
    }

    public void setFansNum(String mFansNum) {
        this.mFansNum = mFansNum;
    }

    public String getFollowFlag() {
        return mFollowFlag;
    }

    public void setFollowFlag(String mFollowFlag) {
        this.mFollowFlag = mFollowFlag;
    }

    public String getRegionName() {
        return mRegionName;
    }

    public void setRegionName(String mRegionName) {
        this.mRegionName = mRegionName;
    }

    /**
     * Returns the value from the JSON key headImg, the same key that FollowVideoPojo maps to
     * mAuthorHeadImg.
     */
    @Override
    public String getHeadImg() {
        return mHeadImg;
    }

    @Override
    public String getUserNickName() {
        return mUserNickName;
    }

}
