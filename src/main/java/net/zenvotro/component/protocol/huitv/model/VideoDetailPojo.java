/*
 * Holds the details of one video as read from JSON, together with author fields, a list of
 * coupons, a nested product object and an integer product status, and carries them between Android
 * components as a Parcel. Gson maps each field by its @SerializedName key, and several of those
 * keys differ from the field names. The Parcel constructor and writeToParcel must stay in step.
 * They move 22 strings, then the nested product, then the int, then the coupon list, in an order
 * that does not follow the field declarations.
 */
package net.zenvotro.component.protocol.huitv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.zenvotro.winbase.p.CouponsDetailPojo;

public class VideoDetailPojo implements Parcelable {

    @Expose
    @SerializedName("id")
    private String mId;//	视频ID
    @Expose
    @SerializedName("videoName")
    private String mVideoName;//	视频名称
    @Expose
    @SerializedName("videoImg")
    private String mVideoImg;//	视频图
    @Expose
    @SerializedName("authorCode")
    private String mAuthorCode;//	作者编码
    @Expose
    @SerializedName("videoDuration")
    private String mVideoDuration;//	视频时长
    @Expose
    @SerializedName("videoDesc")
    private String mVideoDesc;//	视频描述
    @Expose
    @SerializedName("videoStatus")
    private String mVideoStatus;//	视频状态
    @Expose
    @SerializedName("demandId")
    private String mDemandId;//	点播ID
    @Expose
    @SerializedName("playCount")
    private String mPlayCount;//	播放数
    @Expose
    @SerializedName("videoLikeNum")
    private String mVideoLikeNum;//	点赞人数
    @Expose
    @SerializedName("videoIsLike")
    private String mVideoIsLike;//	是否点赞
    @Expose
    @SerializedName("videoIsCollection")
    private String mVideoIsCollection;//	是否收藏
    @Expose
    @SerializedName("videoIsReward")
    private String mVideoIsReward;//	是否打赏
    @Expose
    @SerializedName("authorIsFollow")
    private String mAuthorIsFollow;//	是否关注
    @Expose
    @SerializedName("authorNickName")
    private String mAuthorNickName;//	作者昵称
    @Expose
    @SerializedName("authorHeadImg")
    private String mAuthorHeadImg;//	作者头像
    @Expose
    @SerializedName("videoCollectionNum")
    private String mVideoCollectionNum;//	收藏总数
    /**
     * The key is shareURL with capital letters; Gson matches keys case-sensitively, so the
     * annotation must keep this exact spelling. The next field is filled from the videoUrl key.
     */
    @Expose
    @SerializedName("shareURL")
    private String mShareUrl;//	分享链接
    @Expose
    @SerializedName("videoUrl")
    private String mVideoPlayUrl;// 视频播放
    /**
     * Gson builds this list from a JSON array, with one CouponsDetailPojo per element. Although it
     * is declared here, it is written last to the Parcel.
     */
    @Expose
    @SerializedName("coupons")
    private List<CouponsDetailPojo> mCouponsDetailPojo;
    /**
     * Filled from the mayCancel key, while the field, getter and setter use the MyCancel spelling.
     */
    @Expose
    @SerializedName("mayCancel")
    private String mMyCancel;
    /**
     * Both timer values stay strings exactly as received; any conversion to times is left to
     * callers.
     */
    @Expose
    @SerializedName("timerStartTime")
    private String mTimerStart;
    @Expose
    @SerializedName("timerEndTime")
    private String mTimerEnd;
    /**
     * Filled from the videoProductVO object; it stays null when that key is missing.
     */
    @Expose
    @SerializedName("videoProductVO")
    private VideoProductPojo mVideoProduct;
    /**
     * A primitive int, so it holds 0 when the key is absent and can never be null. It is the only
     * non-string scalar and travels through the Parcel with writeInt and readInt.
     */
    @Expose
    @SerializedName("prodStatus")
    private int mProdStatus;

    /**
     * Reads in the same sequence writeToParcel writes. A Parcel carries no field names, so any
     * mismatch in order or type shifts every later read; for example, swapping the product and the
     * int would make readParcelable consume the status value.
     */
    protected VideoDetailPojo(Parcel in) {
        mId = in.readString();
        mVideoName = in.readString();
        mVideoImg = in.readString();
        mAuthorCode = in.readString();
        mVideoDuration = in.readString();
        mVideoDesc = in.readString();
        mVideoStatus = in.readString();
        mDemandId = in.readString();
        mPlayCount = in.readString();
        mVideoLikeNum = in.readString();
        mVideoIsLike = in.readString();
        mVideoIsCollection = in.readString();
        mVideoIsReward = in.readString();
        mAuthorIsFollow = in.readString();
        mAuthorNickName = in.readString();
        mAuthorHeadImg = in.readString();
        mVideoCollectionNum = in.readString();
        mShareUrl = in.readString();
        mVideoPlayUrl = in.readString();
        mMyCancel = in.readString();
        mTimerStart = in.readString();
        mTimerEnd = in.readString();
        // Passing VideoProductPojo's class loader lets the framework resolve that type when
        // reading it back. A null written by writeParcelable reads back as null.
        mVideoProduct = in.readParcelable(VideoProductPojo.class.getClassLoader());
        mProdStatus = in.readInt();
        // Creates a new ArrayList through CouponsDetailPojo.CREATOR. A null list written by
        // writeTypedList comes back as null, and an empty one comes back as an empty list.
        mCouponsDetailPojo = in.createTypedArrayList(CouponsDetailPojo.CREATOR);
    }

    /**
     * Defines the Parcel layout the constructor reads back. The coupon list goes last even though
     * it is declared before mMyCancel.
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
        dest.writeString(mPlayCount);
        dest.writeString(mVideoLikeNum);
        dest.writeString(mVideoIsLike);
        dest.writeString(mVideoIsCollection);
        dest.writeString(mVideoIsReward);
        dest.writeString(mAuthorIsFollow);
        dest.writeString(mAuthorNickName);
        dest.writeString(mAuthorHeadImg);
        dest.writeString(mVideoCollectionNum);
        dest.writeString(mShareUrl);
        dest.writeString(mVideoPlayUrl);
        dest.writeString(mMyCancel);
        dest.writeString(mTimerStart);
        dest.writeString(mTimerEnd);
        // writeParcelable records the product's class name and then its own contents, passing on
        // the flags this call received.
        dest.writeParcelable(mVideoProduct, flags);
        dest.writeInt(mProdStatus);
        dest.writeTypedList(mCouponsDetailPojo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getProdStatus() {
        return mProdStatus;
    }

    public void setProdStatus(int prodStatus) {
        this.mProdStatus = prodStatus;
    }

    public String getMyCancel() {
        return mMyCancel;
    }

    public void setMyCancel(String myCancel) {
        this.mMyCancel = myCancel;
    }

    public String getVideoPlayUrl() {
        return mVideoPlayUrl;
    }

    public void setVideoPlayUrl(String videoPlayUrl) {
        this.mVideoPlayUrl = videoPlayUrl;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.mShareUrl = shareUrl;
    }

    public String getVideoCollectionNum() {
        return mVideoCollectionNum;
    }

    public void setVideoCollectionNum(String videoCollectionNum) {
        this.mVideoCollectionNum = videoCollectionNum;
    }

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

    public String getVideoImg() {
        return mVideoImg;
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

    public String getAuthorNickName() {
        return mAuthorNickName;
    }

    public void setAuthorNickName(String authorNickName) {
        this.mAuthorNickName = authorNickName;
    }

    public String getAuthorHeadImg() {
        return mAuthorHeadImg;
    }

    public void setAuthorHeadImg(String authorHeadImg) {
        this.mAuthorHeadImg = authorHeadImg;
    }

    public String getTimerStart() {
        return mTimerStart;
    }

    public void setTimerStart(String timerStart) {
        mTimerStart = timerStart;
    }

    public String getTimerEnd() {
        return mTimerEnd;
    }

    public void setTimerEnd(String timerEnd) {
        mTimerEnd = timerEnd;
    }

    /**
     * Returns the nested product object itself, not a copy, so changes made through it show up in
     * this instance.
     */
    public VideoProductPojo getVideoProduct() {
        return mVideoProduct;
    }

    public void setVideoProduct(VideoProductPojo videoProduct) {
        mVideoProduct = videoProduct;
    }

    /**
     * Must stay public static final and be named CREATOR, because Android looks it up by that name
     * when rebuilding this type from a Parcel.
     */
    public static final Creator<VideoDetailPojo> CREATOR = new Creator<VideoDetailPojo>() {
        @Override
        public VideoDetailPojo createFromParcel(Parcel in) {
            return new VideoDetailPojo(in);
        }

        @Override
        public VideoDetailPojo[] newArray(int size) {
            return new VideoDetailPojo[size];
        }
    };

    /**
     * Returns the stored list itself, so adding or removing coupons through it changes this
     * object. The list may be null when neither JSON, Parcel nor the setter supplied one.
     */
    public List<CouponsDetailPojo> getCouponsDetailPojo() {
        return mCouponsDetailPojo;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list also
     * show here.
     */
    public void setCouponsDetailPojo(List<CouponsDetailPojo> couponsDetailPojo) {
        mCouponsDetailPojo = couponsDetailPojo;
    }
}
