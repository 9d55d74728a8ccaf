/*
 * Models one video in a list response: Gson fills String fields from JSON keys, and a subset of
 * them is exposed through ITvListAdapterIml so list code can read videos without knowing this
 * class. It repeats the 22 keys of BannerVideoPojo and adds collection and like counts, the author
 * head image and three user fields. The interface methods return the same fields as the plain
 * getters, and getVideoId returns the id field. No value is parsed or validated, and any key
 * missing from the JSON leaves its field null.
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.zenvotro.component.protocol.huitv.interfaces.ITvListAdapterIml;

public class CommonVideoPojo implements ITvListAdapterIml {
    @SerializedName("id")
    @Expose
    private String mId;
    @SerializedName("videoName")
    @Expose
    private String mVideoName;
    @SerializedName("videoImg")
    @Expose
    private String mVideoImg;
    @SerializedName("authorCode")
    @Expose
    private String mAuthorCode;
    @SerializedName("videoDuration")
    @Expose
    private String mVideoDuration;
    @SerializedName("videoDesc")
    @Expose
    private String mVideoDesc;
    @SerializedName("videoStatus")
    @Expose
    private String mVideoStatus;
    @SerializedName("demandId")
    @Expose
    private String mDemandId;
    @SerializedName("bannerRecommend")
    @Expose
    private String mBannerRecommend;
    @SerializedName("bannerStartTime")
    @Expose
    private String mBannerStartTime;
    /**
     * The bannerEndTime key is stored in mBannerEndtime, whose accessors are getBannerEndtime and
     * setBannerEndtime. BannerVideoPojo spells the same accessor getBannerEndTime, so code
     * handling both classes cannot call one name on each.
     */
    @SerializedName("bannerEndTime")
    @Expose
    private String mBannerEndtime;
    @SerializedName("listRecommend")
    @Expose
    private String mListRecommend;
    @SerializedName("displaySaleRegion")
    @Expose
    private String mDisplaySaleRegion;
    @SerializedName("sortTime")
    @Expose
    private String mSortTime;
    @SerializedName("created")
    @Expose
    private String mCreated;
    @SerializedName("createdBy")
    @Expose
    private String mCreatedBy;
    @SerializedName("updated")
    @Expose
    private String mUpdated;
    @SerializedName("updatedBy")
    @Expose
    private String mUpdatedBy;
    @SerializedName("minBonus")
    @Expose
    private String mMinBonus;
    @SerializedName("maxBonus")
    @Expose
    private String mMaxBonus;
    @SerializedName("rewardStartTime")
    @Expose
    private String mRewardStartTime;
    @SerializedName("rewardEndTime")
    @Expose
    private String mRewardEndTime;
    /**
     * The collection and like counts are strings as received. Gson's string adapter stores a
     * numeric JSON value such as 12 as "12", and converting it to a number is left to the caller.
     */
    @SerializedName("videoCollectionNum")
    @Expose
    private String mVideoCollectionNum;
    @SerializedName("videoLikeNum")
    @Expose
    private String mVideoLikeNum;
    /**
     * The headImg key fills mAuthorHeadImg, so the JSON name differs from the field and accessor
     * names, and getAuthorHeadImg returns this value.
     */
    @SerializedName("headImg")
    @Expose
    private String mAuthorHeadImg;

    /**
     * userCode, userAccount and userNickName are kept apart from authorCode. Of the three, only
     * the nickname is exposed through the interface.
     */
    @SerializedName("userCode")
    @Expose
    private String mUserCode;
    @SerializedName("userAccount")
    @Expose
    private String mUserAccount;
    @SerializedName("userNickName")
    @Expose
    private String mUserNickName;
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * Interface implementation that returns the raw name, or null when videoName was missing.
     */
    @Override
    public String getVideoName() {
        return mVideoName;
    }

    public void setVideoName(String videoName) {
        mVideoName = videoName;
    }

    /**
     * Returns mId, the same value as getId, so setId also changes what the interface reports as
     * the video id.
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

    public void setAuthorHeadImg(String authorHeadImg) {
        mAuthorHeadImg = authorHeadImg;
    }

    public void setVideoImg(String videoImg) {
        mVideoImg = videoImg;
    }

    @Override
    public String getAuthorCode() {
        return mAuthorCode;
    }

    public void setAuthorCode(String authorCode) {
        mAuthorCode = authorCode;
    }

    public String getVideoDuration() {
        return mVideoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        mVideoDuration = videoDuration;
    }

    public String getVideoDesc() {
        return mVideoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        mVideoDesc = videoDesc;
    }

    /**
     * Returns the status string unchanged; this class attaches no meaning to its values.
     */
    @Override
    public String getVideoStatus() {
        return mVideoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        mVideoStatus = videoStatus;
    }

    public String getDemandId() {
        return mDemandId;
    }

    public void setDemandId(String demandId) {
        mDemandId = demandId;
    }

    public String getBannerRecommend() {
        return mBannerRecommend;
    }

    public void setBannerRecommend(String bannerRecommend) {
        mBannerRecommend = bannerRecommend;
    }

    public String getBannerStartTime() {
        return mBannerStartTime;
    }

    public void setBannerStartTime(String bannerStartTime) {
        mBannerStartTime = bannerStartTime;
    }

    public String getBannerEndtime() {
        return mBannerEndtime;
    }

    public void setBannerEndtime(String bannerEndtime) {
        mBannerEndtime = bannerEndtime;
    }

    /**
     * Reported through the interface exactly as stored; any test of its value is up to the caller.
     */
    @Override
    public String getListRecommend() {
        return mListRecommend;
    }

    public void setListRecommend(String listRecommend) {
        mListRecommend = listRecommend;
    }

    public String getDisplaySaleRegion() {
        return mDisplaySaleRegion;
    }

    public void setDisplaySaleRegion(String displaySaleRegion) {
        mDisplaySaleRegion = displaySaleRegion;
    }

    public String getSortTime() {
        return mSortTime;
    }

    public void setSortTime(String sortTime) {
        mSortTime = sortTime;
    }

    public String getCreated() {
        return mCreated;
    }

    public void setCreated(String created) {
        mCreated = created;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        mCreatedBy = createdBy;
    }

    public String getUpdated() {
        return mUpdated;
    }

    public void setUpdated(String updated) {
        mUpdated = updated;
    }

    public String getUpdatedBy() {
        return mUpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        mUpdatedBy = updatedBy;
    }

    public String getMinBonus() {
        return mMinBonus;
    }

    public void setMinBonus(String minBonus) {
        mMinBonus = minBonus;
    }

    public String getMaxBonus() {
        return mMaxBonus;
    }

    public void setMaxBonus(String maxBonus) {
        mMaxBonus = maxBonus;
    }

    public String getRewardStartTime() {
        return mRewardStartTime;
    }

    public void setRewardStartTime(String rewardStartTime) {
        mRewardStartTime = rewardStartTime;
    }

    public String getRewardEndTime() {
        return mRewardEndTime;
    }

    public void setRewardEndTime(String rewardEndTime) {
        mRewardEndTime = rewardEndTime;
    }

    @Override
    public String getVideoCollectionNum() {
        return mVideoCollectionNum;
    }

    public void setVideoCollectionNum(String videoCollectionNum) {
        mVideoCollectionNum = videoCollectionNum;
    }

    @Override
    public String getVideoLikeNum() {
        return mVideoLikeNum;
    }

    public void setVideoLikeNum(String videoLikeNum) {
        mVideoLikeNum = videoLikeNum;
    }


    /**
     * Not part of the interface, so it can only be reached through this concrete type.
     */
    public String getUserCode() {
        return mUserCode;
    }

    public void setUserCode(String userCode) {
        mUserCode = userCode;
    }

    public String getUserAccount() {
        return mUserAccount;
    }

    public void setUserAccount(String userAccount) {
        mUserAccount = userAccount;
    }

    /**
     * The only one of the three user fields that the interface exposes.
     */
    @Override
    public String getUserNickName() {
        return mUserNickName;
    }

    public void setUserNickName(String userNickName) {
        mUserNickName = userNickName;
    }
}
