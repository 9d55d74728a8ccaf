/*
 * Holds one video entry delivered as JSON, with Gson filling each private field from the key named
 * in its @SerializedName. It also implements Android's Parcelable so an entry can be passed
 * between components: writeToParcel flattens all 28 string fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The getters marked
 * @Override serve ITvListAdapterIml, while the rest are plain accessors over the same fields. No
 * field is validated or converted, so numbers, times and flags all stay as text.
 */
package net.zenvotro.component.protocol.huitv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.zenvotro.component.protocol.huitv.interfaces.ITvListAdapterIml;

/**
 * Every field is a String and starts null. A key missing from the JSON leaves its field null, and
 * Gson's String adapter also accepts JSON numbers and booleans, storing them as their text.
 */
public class FollowVideoPojo implements ITvListAdapterIml, Parcelable {

    /**
     * Android looks up a public static field named exactly CREATOR when unparceling this type, so
     * renaming or removing it makes reading a FollowVideoPojo from a Parcel fail.
     */
    public static final Parcelable.Creator<FollowVideoPojo> CREATOR = new Parcelable.Creator<FollowVideoPojo>() {
        @Override
        public FollowVideoPojo createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which must read fields in the same
            // order that writeToParcel wrote them.
            return new FollowVideoPojo(in);
        }

        @Override
        public FollowVideoPojo[] newArray(int size) {
            // Only allocates an array of nulls of the requested size; the framework fills the
            // slots.
            return new FollowVideoPojo[size];
        }
    };

    @Expose
    @SerializedName("id")
    private String mId;
    @Expose
    @SerializedName("videoName")
    private String mVideoName;
    @Expose
    @SerializedName("videoImg")
    private String mVideoImg;
    @Expose
    @SerializedName("authorCode")
    private String mAuthorCode;
    @Expose
    @SerializedName("videoDuration")
    private String mVideoDuration;
    @Expose
    @SerializedName("videoDesc")
    private String mVideoDesc;
    @Expose
    @SerializedName("videoStatus")
    private String mVideoStatus;
    @Expose
    @SerializedName("demandId")
    private String mDemandId;
    @Expose
    @SerializedName("bannerRecommend")
    private String mBannerRecommend;
    /**
     * Banner and reward start and end times are kept as the raw JSON strings; no time format is
     * parsed or compared here.
     */
    @Expose
    @SerializedName("bannerStartTime")
    private String mBannerStartTime;
    @Expose
    @SerializedName("bannerEndTime")
    private String mBannerEndTime;
    @Expose
    @SerializedName("listRecommend")
    private String mListRecommend;
    @Expose
    @SerializedName("displaySaleRegion")
    private String mDisplaySaleRegion;
    @Expose
    @SerializedName("sortTime")
    private String mSortTime;
    @Expose
    @SerializedName("created")
    private String mCreated;
    @Expose
    @SerializedName("createdBy")
    private String mCreatedBy;
    @Expose
    @SerializedName("updated")
    private String mUpdated;
    @Expose
    @SerializedName("updatedBy")
    private String mUpdatedBy;
    /**
     * mMinBonus and mMaxBonus are held as text, and nothing in this class checks that one is not
     * above the other.
     */
    @Expose
    @SerializedName("minBonus")
    private String mMinBonus;
    @Expose
    @SerializedName("maxBonus")
    private String mMaxBonus;
    @Expose
    @SerializedName("rewardStartTime")
    private String mRewardStartTime;
    @Expose
    @SerializedName("rewardEndTime")
    private String mRewardEndTime;
    @Expose
    @SerializedName("videoCollectionNum")
    private String mVideoCollectionNum;
    @Expose
    @SerializedName("videoLikeNum")
    private String mVideoLikeNum;
    @Expose
    @SerializedName("userCode")
    private String mUserCode;
    @Expose
    @SerializedName("userAccount")
    private String mUserAccount;
    @Expose
    @SerializedName("userNickName")
    private String mUserNickName;
    /**
     * The JSON key is headImg, but the value lands in mAuthorHeadImg and is read back through
     * getAuthorHeadImg.
     */
    @Expose
    @SerializedName("headImg")
    private String mAuthorHeadImg;

    /**
     * Leaves every field null; callers fill an instance through the setters.
     */
    public FollowVideoPojo() {
    }

    /**
     * Reads 28 strings by position, so the sequence here must mirror writeToParcel exactly. For
     * example, if writeToParcel put mVideoImg before mVideoName, the receiver would get the image
     * value in mVideoName and the name in mVideoImg, with no error, since both are strings.
     */
    protected FollowVideoPojo(Parcel in) {
        mId = in.readString();
        mVideoName = in.readString();
        mVideoImg = in.readString();
        mAuthorCode = in.readString();
        mVideoDuration = in.readString();
        mVideoDesc = in.readString();
        mVideoStatus = in.readString();
        mDemandId = in.readString();
        mBannerRecommend = in.readString();
        mBannerStartTime = in.readString();
        mBannerEndTime = in.readString();
        mListRecommend = in.readString();
        mDisplaySaleRegion = in.readString();
        mSortTime = in.readString();
        mCreated = in.readString();
        mCreatedBy = in.readString();
        mUpdated = in.readString();
        mUpdatedBy = in.readString();
        mMinBonus = in.readString();
        mMaxBonus = in.readString();
        mRewardStartTime = in.readString();
        mRewardEndTime = in.readString();
        mVideoCollectionNum = in.readString();
        mVideoLikeNum = in.readString();
        mUserCode = in.readString();
        mUserAccount = in.readString();
        mUserNickName = in.readString();
        mAuthorHeadImg = in.readString();
    }

    /**
     * Adding a field means appending one writeString here and one readString at the same position
     * in the constructor. A null field is written as a null string and read back as null. flags is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mVideoName);
        dest.writeString(mVideoImg);
        dest.writeString(mAuthorCode);
        dest.writeString(mVideoDuration);
        dest.writeString(mVideoDesc);
        dest.writeString(mVideoStatus);
        dest.writeString(mDemandId);
        dest.writeString(mBannerRecommend);
        dest.writeString(mBannerStartTime);
        dest.writeString(mBannerEndTime);
        dest.writeString(mListRecommend);
        dest.writeString(mDisplaySaleRegion);
        dest.writeString(mSortTime);
        dest.writeString(mCreated);
        dest.writeString(mCreatedBy);
        dest.writeString(mUpdated);
        dest.writeString(mUpdatedBy);
        dest.writeString(mMinBonus);
        dest.writeString(mMaxBonus);
        dest.writeString(mRewardStartTime);
        dest.writeString(mRewardEndTime);
        dest.writeString(mVideoCollectionNum);
        dest.writeString(mVideoLikeNum);
        dest.writeString(mUserCode);
        dest.writeString(mUserAccount);
        dest.writeString(mUserNickName);
        dest.writeString(mAuthorHeadImg);
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public void setVideoName(String videoName) {
        mVideoName = videoName;
    }

    public void setVideoImg(String videoImg) {
        mVideoImg = videoImg;
    }

    public void setAuthorCode(String authorCode) {
        mAuthorCode = authorCode;
    }

    @Override
    public String getAuthorCode() {
        return mAuthorCode;
    }

    public void setVideoDuration(String videoDuration) {
        mVideoDuration = videoDuration;
    }

    public String getVideoDuration() {
        return mVideoDuration;
    }

    public void setVideoDesc(String videoDesc) {
        mVideoDesc = videoDesc;
    }

    public String getVideoDesc() {
        return mVideoDesc;
    }

    public void setVideoStatus(String videoStatus) {
        mVideoStatus = videoStatus;
    }

    @Override
    public String getVideoStatus() {
        return mVideoStatus;
    }

    public void setDemandId(String demandId) {
        mDemandId = demandId;
    }


    public String getDemandId() {
        return mDemandId;
    }

    public void setBannerRecommend(String bannerRecommend) {
        mBannerRecommend = bannerRecommend;
    }

    public String getBannerRecommend() {
        return mBannerRecommend;
    }


    public void setBannerStartTime(String bannerStartTime) {
        mBannerStartTime = bannerStartTime;
    }

    public String getBannerStartTime() {
        return mBannerStartTime;
    }


    public void setBannerEndTime(String bannerEndTime) {
        mBannerEndTime = bannerEndTime;
    }

    public String getBannerEndTime() {
        return mBannerEndTime;
    }

    public void setListRecommend(String listRecommend) {
        mListRecommend = listRecommend;
    }

    public void setDisplaySaleRegion(String displaySaleRegion) {
        mDisplaySaleRegion = displaySaleRegion;
    }


    public String getDisplaySaleRegion() {
        return mDisplaySaleRegion;
    }

    public void setSortTime(String sortTime) {
        mSortTime = sortTime;
    }


    public String getSortTime() {
        return mSortTime;
    }

    public void setCreated(String created) {
        mCreated = created;
    }

    public String getCreated() {
        return mCreated;
    }

    public void setCreatedBy(String createdBy) {
        mCreatedBy = createdBy;
    }


    public String getCreatedBy() {
        return mCreatedBy;
    }

    public void setUpdated(String updated) {
        mUpdated = updated;
    }

    public String getUpdated() {
        return mUpdated;
    }

    public void setUpdatedBy(String updatedBy) {
        mUpdatedBy = updatedBy;
    }

    public String getUpdatedBy() {
        return mUpdatedBy;
    }

    public void setMinBonus(String minBonus) {
        mMinBonus = minBonus;
    }


    public String getMinBonus() {
        return mMinBonus;
    }

    public void setMaxBonus(String maxBonus) {
        mMaxBonus = maxBonus;
    }

    public String getMaxBonus() {
        return mMaxBonus;
    }

    public void setRewardStartTime(String rewardStartTime) {
        mRewardStartTime = rewardStartTime;
    }

    public String getRewardStartTime() {
        return mRewardStartTime;
    }

    public void setRewardEndTime(String rewardEndTime) {
        mRewardEndTime = rewardEndTime;
    }

    public String getRewardEndTime() {
        return mRewardEndTime;
    }


    public void setVideoCollectionNum(String videoCollectionNum) {
        mVideoCollectionNum = videoCollectionNum;
    }


    public void setVideoLikeNum(String videoLikeNum) {
        mVideoLikeNum = videoLikeNum;
    }

    public void setUserCode(String userCode) {
        mUserCode = userCode;
    }

    public String getUserCode() {
        return mUserCode;
    }

    public void setUserAccount(String userAccount) {
        mUserAccount = userAccount;
    }


    public String getUserAccount() {
        return mUserAccount;
    }

    public void setUserNickName(String userNickName) {
        mUserNickName = userNickName;
    }

    /**
     * Returns the same mId as getId, so interface callers and direct callers see one identifier.
     */
    @Override
    public String getVideoId() {
        return mId;
    }

    @Override
    public String getVideoImg() {
        return mVideoImg;
    }

    @Override
    public String getAuthorHeadImg() {
        return mAuthorHeadImg;
    }

    @Override
    public String getVideoName() {
        return mVideoName;
    }

    @Override
    public String getUserNickName() {
        return mUserNickName;
    }

    /**
     * Like mVideoCollectionNum, the like count is text from the JSON. A caller needing a number
     * must parse it and allow for null or non-numeric values.
     */
    @Override
    public String getVideoLikeNum() {
        return mVideoLikeNum;
    }

    @Override
    public String getVideoCollectionNum() {
        return mVideoCollectionNum;
    }

    @Override
    public String getListRecommend() {
        return mListRecommend;
    }

    public void setAuthorHeadImg(String authorHeadImg) {
        mAuthorHeadImg = authorHeadImg;
    }
}
