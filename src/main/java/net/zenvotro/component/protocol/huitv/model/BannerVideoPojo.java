/*
 * Holds one banner video entry that Gson reads from JSON: each @SerializedName key fills the
 * matching private field by reflection, and the setters and getters only store and return those
 * values. Every field is a String, so no number, time or flag is parsed here. Gson's string
 * adapter also accepts JSON numbers and booleans, so a numeric 30 is stored as "30". A key that is
 * absent from the JSON leaves its field null, so callers must check each getter's result for null
 * before using it. FindPojo holds a list of these under its bannerVideos key.
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerVideoPojo {
    /**
     * The 22 keys declared here are also declared field for field in CommonVideoPojo, which adds
     * six more. The two classes share no base type, so a renamed JSON key must be changed in both.
     */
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
    /**
     * The duration stays the raw string from the response. Any arithmetic on it needs a parse that
     * can fail on null or on non-numeric text.
     */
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
    /**
     * The banner start and end times are kept exactly as sent, with no format check. Comparing
     * them with a clock is left to the caller, who must also handle null when a key is missing.
     */
    @SerializedName("bannerStartTime")
    @Expose
    private String mBannerStartTime;
    @SerializedName("bannerEndTime")
    @Expose
    private String mBannerEndTime;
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
    /**
     * minBonus and maxBonus are independent strings, and nothing here checks that the minimum is
     * not larger than the maximum.
     */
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
     * Setters assign the argument directly, with no validation or trimming, so null and empty
     * strings are stored as given.
     */
    public void setId(String id) {
        mId = id;
    }

    /**
     * Returns the stored reference, which is null if the id key was absent from the parsed JSON.
     */
    public String getId() {
        return mId;
    }

    public void setVideoName(String videoName) {
        mVideoName = videoName;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public void setVideoImg(String videoImg) {
        mVideoImg = videoImg;
    }

    public String getVideoImg() {
        return mVideoImg;
    }

    public void setAuthorCode(String authorCode) {
        mAuthorCode = authorCode;
    }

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

    public String getListRecommend() {
        return mListRecommend;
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
}
