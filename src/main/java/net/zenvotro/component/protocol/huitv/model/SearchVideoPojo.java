/*
 * Holds one video item from a search list, filled by Gson from JSON keys named in each
 * @SerializedName. Every field is a String, including counts, flags, bonuses and times, so callers
 * must parse or compare them as text. Gson's String handling also accepts JSON numbers and
 * booleans as their text. The class implements ITvListAdapterIml, so code written against that
 * interface can read these items. SearchVideoListPojo holds a list of them under "data".
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.zenvotro.component.protocol.huitv.interfaces.ITvListAdapterIml;

public class SearchVideoPojo implements ITvListAdapterIml{

    /**
     * A key missing from the JSON leaves this field, like every other field here, at null, because
     * none of them has an initializer and Gson only assigns keys it finds.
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
     * The bonus bounds are kept as raw strings; nothing here checks that the minimum is not above
     * the maximum or that either is numeric.
     */
    @SerializedName("minBonus")
    @Expose
    private String mMinBonus;
    @SerializedName("maxBonus")
    @Expose
    private String mMaxBonus;
    /**
     * The reward and banner times are stored exactly as the server sends them, so any format or
     * time zone handling happens in the caller.
     */
    @SerializedName("rewardStartTime")
    @Expose
    private String mRewardStartTime;
    @SerializedName("rewardEndTime")
    @Expose
    private String mRewardEndTime;
    /**
     * A JSON number is stored as its text, so a playCount of 1200 is read back as "1200", and
     * arithmetic needs an explicit parse first.
     */
    @SerializedName("playCount")
    @Expose
    private String mPlayCount;
    @SerializedName("videoLikeNum")
    @Expose
    private String mVideoLikeNum;
    @SerializedName("videoCollectionNum")
    @Expose
    private String mVideoCollectionNum;
    /**
     * The like, collection, reward and follow flags are strings: a JSON true arrives as "true" and
     * a 1 arrives as "1", so checks must match the exact text the server uses.
     */
    @SerializedName("videoIsLike")
    @Expose
    private String mVideoIsLike;
    @SerializedName("videoIsCollection")
    @Expose
    private String mVideoIsCollection;
    @SerializedName("videoIsReward")
    @Expose
    private String mVideoIsReward;
    @SerializedName("authorIsFollow")
    @Expose
    private String mAuthorIsFollow;
    /**
     * The author's avatar is read through getAuthorHeadImg; this class has no setter for it, so
     * only deserialization assigns it.
     */
    @SerializedName("headImg")
    @Expose
    private String mHeadImg;
    /**
     * The nickname also has a getter but no setter, so it keeps whatever Gson read, or null.
     */
    @SerializedName("userNickName")
    @Expose
    private String mUserNickName;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public void setVideoName(String videoName) {
        this.mVideoName = videoName;
    }

    /**
     * getVideoId returns the same mId as getId, so setId changes what both methods report.
     */
    public String getVideoId() {
        return mId;
    }

    public String getVideoImg() {
        return mVideoImg;
    }

    /**
     * This method exposes mHeadImg under an author-oriented name; there is no getHeadImg method in
     * this class.
     */
    public String getAuthorHeadImg() {
        return mHeadImg;
    }

    public void setVideoImg(String videoImg) {
        this.mVideoImg = videoImg;
    }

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

    public String getVideoLikeNum() {
        return mVideoLikeNum;
    }

    public void setVideoLikeNum(String videoLikeNum) {
        this.mVideoLikeNum = videoLikeNum;
    }

    public String getVideoIsLike() {
        return mVideoIsLike;
    }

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

    /**
     * The parameter name differs from the other setters, but the method assigns
     * mVideoCollectionNum directly with no checks, the same as they do.
     */
    public void setVideoCollectionNum(String num) {
        mVideoCollectionNum = num;
    }

    /**
     * This method returns the nickname from the "userNickName" key, or null if the response leaves
     * that key out.
     */
    public String getUserNickName() {
        return mUserNickName;
    }
}
