/*
 * Holds one video entry parsed by Gson from the listed JSON keys. It is handed to list code
 * through the ITvListAdapterIml interface. Several interface getters read fields under other
 * names: getVideoId returns mId and getAuthorHeadImg returns mHeadImg, so one setter can change
 * what two getters report. Every value, including counts, flags, bonuses and times, stays the raw
 * string the server sent. No parsing, validation or cross-field checks happen in this class.
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.zenvotro.component.protocol.huitv.interfaces.ITvListAdapterIml;

public class WorkPojo implements ITvListAdapterIml {
    /**
     * Backs both getId and getVideoId. No separate videoId key exists in the JSON mapping.
     */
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
    /**
     * Kept as text in whatever unit and format the server uses. Callers must parse it before
     * computing with it.
     */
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
    /**
     * Recommendation markers are plain strings. Only listRecommend is reachable through the
     * interface, via getListRecommend.
     */
    @Expose
    @SerializedName("bannerRecommend")
    private String mBannerRecommend;
    /**
     * The banner, reward, sort and audit times are unparsed strings. Comparing or ordering them
     * needs a parse first, because text ordering only matches time ordering when every value
     * shares one fixed-width format.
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
     * The bonus bounds are independent strings. Nothing here checks that the minimum is at most
     * the maximum, or that either one is numeric.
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
    /**
     * Counters arrive as text, for example "12". Adding one to a like count means parsing it,
     * handling null, then formatting the result back into a string for the setter.
     */
    @Expose
    @SerializedName("playCount")
    private String mPlayCount;
    @Expose
    @SerializedName("videoLikeNum")
    private String mVideoLikeNum;
    /**
     * These state flags are strings whose accepted values are decided by the server. This class
     * compares them to nothing.
     */
    @Expose
    @SerializedName("videoIsLike")
    private String mVideoIsLike;
    @Expose
    @SerializedName("videoIsCollection")
    private String mVideoIsCollection;
    @Expose
    @SerializedName("videoIsReward")
    private String mVideoIsReward;
    @Expose
    @SerializedName("authorIsFollow")
    private String mAuthorIsFollow;
    @Expose
    @SerializedName("videoCollectionNum")
    private String mVideoCollectionNum;
    @Expose
    @SerializedName("userNickName")
    private String mUserNickName;
    /**
     * Read by both getHeadImg and getAuthorHeadImg, so list code and direct callers see the same
     * image.
     */
    @Expose
    @SerializedName("headImg")
    private String mHeadImg;
    @Expose
    @SerializedName("saleRegionName")
    private String mSaleRegionName;
    @Expose
    @SerializedName("poiStatus")
    private String mPoiStatus;
    @Expose
    @SerializedName("videoFileName")
    private String mVideoFileName;

    /**
     * Returns the same mId as getVideoId, so either name may be used.
     */
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    @Override
    public String getVideoName() {
        return mVideoName;
    }

    /**
     * Served straight from the userNickName key. The matching setter sits further down, at
     * setUserNickName.
     */
    @Override
    public String getUserNickName() {
        return mUserNickName;
    }

    public void setVideoName(String videoName) {
        this.mVideoName = videoName;
    }

    /**
     * The interface's video id is the record's "id" key. Calling setId therefore changes what
     * adapters see as the video id.
     */
    @Override
    public String getVideoId() {
        return mId;
    }

    @Override
    public String getVideoImg() {
        return mVideoImg;
    }

    /**
     * Interface name for mHeadImg. Calling setHeadImg changes this result as well.
     */
    @Override
    public String getAuthorHeadImg() {
        return mHeadImg;
    }

    public void setVideoImg(String videoImg) {
        this.mVideoImg = videoImg;
    }

    @Override
    public String getAuthorCode() {
        return mAuthorCode;
    }

    public void setAuthorCode(String authorCode) {
        this.mAuthorCode = authorCode;
    }

    public String getVideoDuration() {
        return mVideoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.mVideoDuration = videoDuration;
    }

    public String getVideoDesc() {
        return mVideoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.mVideoDesc = videoDesc;
    }

    @Override
    public String getVideoStatus() {
        return mVideoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.mVideoStatus = videoStatus;
    }

    public String getDemandId() {
        return mDemandId;
    }

    public void setDemandId(String demandId) {
        this.mDemandId = demandId;
    }

    public String getBannerRecommend() {
        return mBannerRecommend;
    }

    public void setBannerRecommend(String bannerRecommend) {
        this.mBannerRecommend = bannerRecommend;
    }

    public String getBannerStartTime() {
        return mBannerStartTime;
    }

    public void setBannerStartTime(String bannerStartTime) {
        this.mBannerStartTime = bannerStartTime;
    }

    public String getBannerEndTime() {
        return mBannerEndTime;
    }

    public void setBannerEndTime(String bannerEndTime) {
        this.mBannerEndTime = bannerEndTime;
    }

    /**
     * Returns the raw listRecommend string through the interface. Any decision about what counts
     * as recommended happens in the caller.
     */
    @Override
    public String getListRecommend() {
        return mListRecommend;
    }

    public void setListRecommend(String listRecommend) {
        this.mListRecommend = listRecommend;
    }

    public String getDisplaySaleRegion() {
        return mDisplaySaleRegion;
    }

    public void setDisplaySaleRegion(String displaySaleRegion) {
        this.mDisplaySaleRegion = displaySaleRegion;
    }

    public String getSortTime() {
        return mSortTime;
    }

    public void setSortTime(String sortTime) {
        this.mSortTime = sortTime;
    }

    public String getCreated() {
        return mCreated;
    }

    public void setCreated(String created) {
        this.mCreated = created;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        this.mCreatedBy = createdBy;
    }

    public String getUpdated() {
        return mUpdated;
    }

    public void setUpdated(String updated) {
        this.mUpdated = updated;
    }

    public String getUpdatedBy() {
        return mUpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.mUpdatedBy = updatedBy;
    }

    public String getMinBonus() {
        return mMinBonus;
    }

    public void setMinBonus(String minBonus) {
        this.mMinBonus = minBonus;
    }

    public String getMaxBonus() {
        return mMaxBonus;
    }

    public void setMaxBonus(String maxBonus) {
        this.mMaxBonus = maxBonus;
    }

    public String getRewardStartTime() {
        return mRewardStartTime;
    }

    public void setRewardStartTime(String rewardStartTime) {
        this.mRewardStartTime = rewardStartTime;
    }

    public String getRewardEndTime() {
        return mRewardEndTime;
    }

    public void setRewardEndTime(String rewardEndTime) {
        this.mRewardEndTime = rewardEndTime;
    }

    public String getPlayCount() {
        return mPlayCount;
    }

    public void setPlayCount(String playCount) {
        this.mPlayCount = playCount;
    }

    /**
     * Returns the raw count string, or null when the key was absent, so adapter code must tolerate
     * null.
     */
    @Override
    public String getVideoLikeNum() {
        return mVideoLikeNum;
    }

    public void setVideoLikeNum(String videoLikeNum) {
        this.mVideoLikeNum = videoLikeNum;
    }

    public String getVideoIsLike() {
        return mVideoIsLike;
    }

    /**
     * Changing the like flag does not touch mVideoLikeNum. A caller toggling a like must update
     * both itself.
     */
    public void setVideoIsLike(String videoIsLike) {
        this.mVideoIsLike = videoIsLike;
    }

    public String getVideoIsCollection() {
        return mVideoIsCollection;
    }

    public void setVideoIsCollection(String videoIsCollection) {
        this.mVideoIsCollection = videoIsCollection;
    }

    public String getVideoIsReward() {
        return mVideoIsReward;
    }

    public void setVideoIsReward(String videoIsReward) {
        this.mVideoIsReward = videoIsReward;
    }

    public String getAuthorIsFollow() {
        return mAuthorIsFollow;
    }

    public void setAuthorIsFollow(String authorIsFollow) {
        this.mAuthorIsFollow = authorIsFollow;
    }

    @Override
    public String getVideoCollectionNum() {
        return mVideoCollectionNum;
    }

    public void setVideoCollectionNum(String videoCollectionNum) {
        this.mVideoCollectionNum = videoCollectionNum;
    }

    /**
     * Apart from Gson, this is the only writer of what getUserNickName returns.
     */
    public void setUserNickName(String userNickName) {
        this.mUserNickName = userNickName;
    }

    public String getHeadImg() {
        return mHeadImg;
    }

    /**
     * Also changes the result of getAuthorHeadImg, since both read this field.
     */
    public void setHeadImg(String headImg) {
        this.mHeadImg = headImg;
    }

    public String getSaleRegionName() {
        return mSaleRegionName;
    }

    public void setSaleRegionName(String saleRegionName) {
        this.mSaleRegionName = saleRegionName;
    }

    public String getPoiStatus() {
        return mPoiStatus;
    }

    /**
     * Stores the value exactly as given, like every setter here. Nothing restricts it to the
     * values the server uses.
     */
    public void setPoiStatus(String poiStatus) {
        this.mPoiStatus = poiStatus;
    }


}
