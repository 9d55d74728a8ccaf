/*
 * Holds one user's profile as read from JSON and carries it between Android components. Gson fills
 * each field through its @SerializedName key, and every value is kept as a String, including
 * counts and flags, so any parsing into numbers or booleans falls to callers. The Parcel
 * constructor and writeToParcel move the same 22 strings in one fixed order. CREATOR is the entry
 * point the framework uses to rebuild an instance from a Parcel.
 */
package net.zenvotro.component.protocol.huitv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The only declared constructor is protected and takes a Parcel, so code outside the package and
 * subclasses gets instances from Gson or from CREATOR rather than by building an empty one.
 */
public class UserPojo implements Parcelable {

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
    @SerializedName("sex")
    private String mSex;
    @Expose
    @SerializedName("headImg")
    private String mHeadImg;
    @Expose
    @SerializedName("singature")
    private String mSingature;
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
    @SerializedName("videoCollectionNum")
    private String mVideoCollectionNum;
    @Expose
    @SerializedName("followNum")
    private String mFollowNum;
    @Expose
    @SerializedName("fansNum")
    private String mFansNum;
    @Expose
    @SerializedName("followFlag")
    private String mFollowFlag;
    @Expose
    @SerializedName("byFollowFlag")
    private String mByFollowFlag;
    @Expose
    @SerializedName("mayCancel")
    private String mMayCancel;
    /**
     * Filled from the JSON key regionName, not cityName. getCityName and setCityName therefore
     * work on that key's value, which is kept apart from mCityRegion and its cityRegion key.
     */
    @Expose
    @SerializedName("regionName")
    private String mCityName;

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. A Parcel holds values
     * by position only, so inserting, dropping or reordering a line here without the same change
     * there shifts every later value into the wrong field. A null written by writeString comes
     * back as null.
     */
    protected UserPojo(Parcel in) {
        mId = in.readString();
        mUserCode = in.readString();
        mUserAccount = in.readString();
        mUserNickName = in.readString();
        mUserResources = in.readString();
        mUserIdentity = in.readString();
        mBrandCode = in.readString();
        mCityRegion = in.readString();
        mSex = in.readString();
        mHeadImg = in.readString();
        mSingature = in.readString();
        mBounsNum = in.readString();
        mBounsNumDec = in.readString();
        mVideoNum = in.readString();
        mVideoVilidNum = in.readString();
        mVideoCollectionNum = in.readString();
        mFollowNum = in.readString();
        mFansNum = in.readString();
        mFollowFlag = in.readString();
        mByFollowFlag = in.readString();
        mMayCancel = in.readString();
        mCityName = in.readString();
    }

    /**
     * Returns the regionName value, which is stored separately from the one returned by
     * getCityRegion.
     */
    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }

    public String getId() {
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

    public String getUserResources() {
        return mUserResources;
    }

    public void setUserResources(String userResources) {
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

    public String getByFollowFlag() {
        return mByFollowFlag;
    }

    public void setByFollowFlag(String byFollowFlag) {
        this.mByFollowFlag = byFollowFlag;
    }

    public String getMayCancel() {
        return mMayCancel;
    }

    public void setMayCancel(String mayCancel) {
        this.mMayCancel = mayCancel;
    }

    /**
     * Android finds this field by its exact name when unparcelling, so it must stay public, static
     * and final and be called CREATOR; createFromParcel just delegates to the Parcel constructor.
     */
    public static final Creator<UserPojo> CREATOR = new Creator<UserPojo>() {
        @Override
        public UserPojo createFromParcel(Parcel in) {
            return new UserPojo(in);
        }

        @Override
        public UserPojo[] newArray(int size) {
            // Allocates an array of the requested size whose slots all start null.
            return new UserPojo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the flattened contents hold no file descriptors, which matches
        // writeToParcel writing only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence defines the Parcel layout that the constructor reads back. writeString
        // accepts null, so unset fields survive the round trip as null.
        dest.writeString(mId);
        dest.writeString(mUserCode);
        dest.writeString(mUserAccount);
        dest.writeString(mUserNickName);
        dest.writeString(mUserResources);
        dest.writeString(mUserIdentity);
        dest.writeString(mBrandCode);
        dest.writeString(mCityRegion);
        dest.writeString(mSex);
        dest.writeString(mHeadImg);
        dest.writeString(mSingature);
        dest.writeString(mBounsNum);
        dest.writeString(mBounsNumDec);
        dest.writeString(mVideoNum);
        dest.writeString(mVideoVilidNum);
        dest.writeString(mVideoCollectionNum);
        dest.writeString(mFollowNum);
        dest.writeString(mFansNum);
        dest.writeString(mFollowFlag);
        dest.writeString(mByFollowFlag);
        dest.writeString(mMayCancel);
        dest.writeString(mCityName);
    }
}
