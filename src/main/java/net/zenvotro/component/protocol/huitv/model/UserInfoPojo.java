/*
 * Holds a user's profile as returned by the server, filled by Gson from the JSON keys in each
 * @SerializedName, with every value, counts included, kept as a String. It also implements
 * Parcelable so an instance can be passed through an Android Parcel. The Parcel constructor,
 * reached through CREATOR, reads the same 28 strings that writeToParcel writes, in the same order,
 * and that shared order is the only link between the two. Because the only constructor takes a
 * Parcel, Gson builds instances without running a constructor, and any field whose key is absent
 * stays null.
 */
package net.zenvotro.component.protocol.huitv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Code outside the class cannot write new UserInfoPojo() because no no-argument constructor
 * exists, so instances come from Gson or from CREATOR.
 */
public class UserInfoPojo implements Parcelable {
    @SerializedName("operator")
    @Expose
    private String mOperator;
    @SerializedName("operatorName")
    @Expose
    private String mOperatorName;
    @SerializedName("id")
    @Expose
    private String mId;
    @SerializedName("userCode")
    @Expose
    private String mUserCode;
    @SerializedName("userAccount")
    @Expose
    private String mUserAccount;
    @SerializedName("userNickName")
    @Expose
    private String mUserNickName;
    @SerializedName("userResources")
    @Expose
    private String mUserResources;
    @SerializedName("userIdentity")
    @Expose
    private String mUserIdentity;
    @SerializedName("brandCode")
    @Expose
    private String mBrandCode;
    @SerializedName("cityRegion")
    @Expose
    private String mCityRegion;
    @SerializedName("city")
    @Expose
    private String mCity;
    @SerializedName("sex")
    @Expose
    private String mSex;//用户性别
    @SerializedName("headImg")
    @Expose
    private String mHeadImg;
    @SerializedName("created")
    @Expose
    private String mCreated;
    @SerializedName("updated")
    @Expose
    private String mUpdated;
    /**
     * Gson matches this key exactly as written, as it does "bounsNum", "bounsNumDec" and
     * "videoVilidNum", so changing the spelling would stop the value from being read.
     */
    @SerializedName("singature")
    @Expose
    private String mSingature;
    @SerializedName("bounsNum")
    @Expose
    private String mBounsNum;
    @SerializedName("bounsNumDec")
    @Expose
    private String mBounsNumDec;
    @SerializedName("videoNum")
    @Expose
    private String mVideoNum;//全部视频数量
    @SerializedName("videoVilidNum")
    @Expose
    private String mVideoVilidNum;
    @SerializedName("videoCollectionNum")
    @Expose
    private String mVideoCollectionNum;
    @SerializedName("followNum")
    @Expose
    private String mFollowNum;
    @SerializedName("fansNum")
    @Expose
    private String mFansNum;
    @SerializedName("followFlag")
    @Expose
    private String mFollowFlag;//用户是否已关注
    @SerializedName("regionName")
    @Expose
    private String mRegionName;//用户城市名称
    @SerializedName("customerId")
    @Expose
    private String mCustomerId;
    @SerializedName("mayCancel")
    @Expose
    private String mMayCancel;//是否可以取消关注
    @SerializedName("videoCheckNum")
    @Expose
    private String mVideoCheckNum;//待审核视频数

    /**
     * Fields are read purely by position, so this sequence must mirror writeToParcel. For example,
     * if a new field is written after mId but not read here, mUserCode would receive the new
     * field's value and every later field would shift by one. readString returns null for a null
     * that was written, so null fields survive the round trip.
     */
    protected UserInfoPojo(Parcel in) {
        mOperator = in.readString();
        mOperatorName = in.readString();
        mId = in.readString();
        mUserCode = in.readString();
        mUserAccount = in.readString();
        mUserNickName = in.readString();
        mUserResources = in.readString();
        mUserIdentity = in.readString();
        mBrandCode = in.readString();
        mCityRegion = in.readString();
        mCity = in.readString();
        mSex = in.readString();
        mHeadImg = in.readString();
        mCreated = in.readString();
        mUpdated = in.readString();
        mSingature = in.readString();
        mBounsNum = in.readString();
        mBounsNumDec = in.readString();
        mVideoNum = in.readString();
        mVideoVilidNum = in.readString();
        mVideoCollectionNum = in.readString();
        mFollowNum = in.readString();
        mFansNum = in.readString();
        mFollowFlag = in.readString();
        mRegionName = in.readString();
        mCustomerId = in.readString();
        mMayCancel = in.readString();
        mVideoCheckNum = in.readString();
    }

    /**
     * Writes all 28 fields as strings in declaration order and ignores flags. A field added to the
     * class must be written here and read in the constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mOperator);
        dest.writeString(mOperatorName);
        dest.writeString(mId);
        dest.writeString(mUserCode);
        dest.writeString(mUserAccount);
        dest.writeString(mUserNickName);
        dest.writeString(mUserResources);
        dest.writeString(mUserIdentity);
        dest.writeString(mBrandCode);
        dest.writeString(mCityRegion);
        dest.writeString(mCity);
        dest.writeString(mSex);
        dest.writeString(mHeadImg);
        dest.writeString(mCreated);
        dest.writeString(mUpdated);
        dest.writeString(mSingature);
        dest.writeString(mBounsNum);
        dest.writeString(mBounsNumDec);
        dest.writeString(mVideoNum);
        dest.writeString(mVideoVilidNum);
        dest.writeString(mVideoCollectionNum);
        dest.writeString(mFollowNum);
        dest.writeString(mFansNum);
        dest.writeString(mFollowFlag);
        dest.writeString(mRegionName);
        dest.writeString(mCustomerId);
        dest.writeString(mMayCancel);
        dest.writeString(mVideoCheckNum);
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels the object,
     * so renaming or removing it breaks reading from a Parcel.
     */
    public static final Creator<UserInfoPojo> CREATOR = new Creator<UserInfoPojo>() {
        @Override
        public UserInfoPojo createFromParcel(Parcel in) {
            return new UserInfoPojo(in);
        }

        // The array returned by newArray is empty, with every slot null, and Android fills it when
        // it reads a typed array.
        @Override
        public UserInfoPojo[] newArray(int size) {
            return new UserInfoPojo[size];
        }
    };

    public String getOperator() {
        return mOperator;
    }

    public void setmOperator(String operator) {
        this.mOperator = operator;
    }

    public String getOperatorName() {
        return mOperatorName;
    }

    public void setOperatorName(String operatorName) {
        this.mOperatorName = operatorName;
    }

    /**
     * The getter keeps the m prefix, so callers must use getmId, while the setter is setId.
     */
    public String getmId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getUserCode() {
        return mUserCode;
    }

    public void setUserCode(String userCode) {
        this.mUserCode = userCode;
    }

    public String getUserAccount() {
        return mUserAccount;
    }

    public void setUserAccount(String userAccount) {
        this.mUserAccount = userAccount;
    }

    public String getUserNickName() {
        return mUserNickName;
    }

    public void setUserNickName(String userNickName) {
        this.mUserNickName = userNickName;
    }

    public String getmUserResources() {
        return mUserResources;
    }

    public void setmUserResources(String userResources) {
        this.mUserResources = userResources;
    }

    public String getUserIdentity() {
        return mUserIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.mUserIdentity = userIdentity;
    }

    public String getBrandCode() {
        return mBrandCode;
    }

    public void setBrandCode(String brandCode) {
        this.mBrandCode = brandCode;
    }

    public String getCityRegion() {
        return mCityRegion;
    }

    public void setCityRegion(String cityRegion) {
        this.mCityRegion = cityRegion;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public String getSex() {
        return mSex;
    }

    public void setSex(String sex) {
        this.mSex = sex;
    }

    public String getHeadImg() {
        return mHeadImg;
    }

    public void setHeadImg(String headImg) {
        this.mHeadImg = headImg;
    }

    public String getCreated() {
        return mCreated;
    }

    public void setCreated(String created) {
        this.mCreated = created;
    }

    public String getUpdated() {
        return mUpdated;
    }

    public void setUpdated(String updated) {
        this.mUpdated = updated;
    }

    public String getSingature() {
        return mSingature;
    }

    public void setSingature(String singature) {
        this.mSingature = singature;
    }

    public String getBounsNum() {
        return mBounsNum;
    }

    public void setBounsNum(String bounsNum) {
        this.mBounsNum = bounsNum;
    }

    public String getBounsNumDec() {
        return mBounsNumDec;
    }

    public void setBounsNumDec(String bounsNumDec) {
        this.mBounsNumDec = bounsNumDec;
    }

    public String getVideoNum() {
        return mVideoNum;
    }

    public void setVideoNum(String videoNum) {
        this.mVideoNum = videoNum;
    }

    public String getVideoVilidNum() {
        return mVideoVilidNum;
    }

    public void setVideoVilidNum(String videoVilidNum) {
        this.mVideoVilidNum = videoVilidNum;
    }

    public String getVideoCollectionNum() {
        return mVideoCollectionNum;
    }

    public void setVideoCollectionNum(String videoCollectionNum) {
        this.mVideoCollectionNum = videoCollectionNum;
    }

    public String getFollowNum() {
        return mFollowNum;
    }

    public void setFollowNum(String followNum) {
        this.mFollowNum = followNum;
    }

    public String getFansNum() {
        return mFansNum;
    }

    public void setFansNum(String fansNum) {
        this.mFansNum = fansNum;
    }

    public String getFollowFlag() {
        return mFollowFlag;
    }

    public void setFollowFlag(String followFlag) {
        this.mFollowFlag = followFlag;
    }

    public String getRegionName() {
        return mRegionName;
    }

    public void setRegionName(String regionName) {
        this.mRegionName = regionName;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String customerId) {
        this.mCustomerId = customerId;
    }

    public String getMayCancel() {
        return mMayCancel;
    }

    public void setMayCancel(String mayCancel) {
        this.mMayCancel = mayCancel;
    }

    public String getVideoCheckNum() {
        return mVideoCheckNum;
    }

    public void setVideoCheckNum(String videoCheckNum) {
        this.mVideoCheckNum = videoCheckNum;
    }
}
