/*
 * Holds one video of a list reply and carries it between screens in a Parcel. It is built either
 * from a JSON object of the reply or from a Parcel written by writeToParcel. The two paths fill
 * the same fourteen fields: twelve strings and two long times. Only the count-down time can change
 * after construction.
 */
package net.zenvotro.component.protocol.p2xx.modle;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One video of the 286 (and 270) list. It travels to the player screens in a Parcel. Play time and
 * count-down time are in milliseconds.
 */
public class M286Response implements Parcelable {

    /**
     * 视频id
     */
    private String mVideoId;

    /**
     * 视频名称
     */
    private String mVideoName;

    /**
     * 视频地址
     */
    private String mVideoUrl;

    /**
     * 视频封面地址
     */
    private String mVideoCoverUrl;

    /**
     * 视频时长
     */
    private long mVideoPlayTime;

    /**
     * 倒计时时长, counted down by the player while the video plays
     */
    private long mVideoCountDownTime;

    /**
     * 点赞数
     */
    private String mPointTimes;

    /**
     * 播放次数
     */
    private String mTotal;

    /**
     * 标签id
     */
    private String mLabelId;

    /**
     * The five share fields are read from the reply and carried in the Parcel like the rest.
     */
    private String mShareContent;
    private String mShareFriendTitle;
    private String mShareGroupTitle;
    private String mShareImageUrl;
    private String mShareUrl;

    /**
     * Each missing text key gives an empty string, so an object made here has no null strings.
     */
    public M286Response(JSONObject json) {
        mVideoId = json.optString("videoId");
        mVideoName = json.optString("videoName");
        mVideoUrl = json.optString("videoUrl");
        mVideoCoverUrl = json.optString("videoCoverUrl");
        // optLong gives 0 when a time is missing or not a number.
        mVideoPlayTime = json.optLong("videoPlayTime");
        // For example, a reply value of 15000 is kept as 15000 ms, that is 15 seconds.
        mVideoCountDownTime = json.optLong("videoCountDownTime");
        mPointTimes = json.optString("pointTimes");
        mTotal = json.optString("total");
        mLabelId = json.optString("labelId");
        mShareContent = json.optString("shareContent");
        mShareFriendTitle = json.optString("shareFriendTitle");
        mShareGroupTitle = json.optString("shareGroupTitle");
        mShareImageUrl = json.optString("shareImageUrl");
        mShareUrl = json.optString("shareUrl");
    }

    /**
     * Reads four strings, the two longs, then eight strings. Reading any value out of place shifts
     * every later field.
     */
    public M286Response(Parcel parcel) {
        // Keep this order in step with writeToParcel.
        mVideoId = parcel.readString();
        mVideoName = parcel.readString();
        mVideoUrl = parcel.readString();
        mVideoCoverUrl = parcel.readString();
        mVideoPlayTime = parcel.readLong();
        mVideoCountDownTime = parcel.readLong();
        mPointTimes = parcel.readString();
        mTotal = parcel.readString();
        mLabelId = parcel.readString();
        mShareContent = parcel.readString();
        mShareFriendTitle = parcel.readString();
        mShareGroupTitle = parcel.readString();
        mShareImageUrl = parcel.readString();
        mShareUrl = parcel.readString();
    }

    /**
     * 0 means the Parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeString(mVideoId);
        dest.writeString(mVideoName);
        dest.writeString(mVideoUrl);
        dest.writeString(mVideoCoverUrl);
        // The two times sit between the fourth and fifth strings; the reading side expects them
        // exactly there.
        dest.writeLong(mVideoPlayTime);
        dest.writeLong(mVideoCountDownTime);
        dest.writeString(mPointTimes);
        dest.writeString(mTotal);
        dest.writeString(mLabelId);
        dest.writeString(mShareContent);
        dest.writeString(mShareFriendTitle);
        dest.writeString(mShareGroupTitle);
        dest.writeString(mShareImageUrl);
        dest.writeString(mShareUrl);
    }

    /**
     * Android looks up this public static field by name to rebuild the object. createFromParcel
     * hands the Parcel to the Parcel constructor, and newArray returns an array of nulls of the
     * given size.
     */
    public static final Parcelable.Creator<M286Response> CREATOR = new Parcelable.Creator<M286Response>() {

        @Override
        public M286Response createFromParcel(Parcel source) {
            return new M286Response(source);
        }

        @Override
        public M286Response[] newArray(int size) {
            return new M286Response[size];
        }
    };

    public String getVideoId() {
        return mVideoId;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public String getVideoCoverUrl() {
        return mVideoCoverUrl;
    }

    public long getVideoPlayTime() {
        return mVideoPlayTime;
    }

    public long getVideoCountDownTime() {
        return mVideoCountDownTime;
    }

    /**
     * The value set here is what writeToParcel writes, so a later parcelled copy carries it in
     * place of the server's time.
     */
    public void setVideoCountDownTime(long videoCountDownTime) {
        mVideoCountDownTime = videoCountDownTime;
    }

    public String getPointTimes() {
        return mPointTimes;
    }

    public String getmTotal() {
        return mTotal;
    }

    public String getmLabelId() {
        return mLabelId;
    }

    public String getmShareContent() {
        return mShareContent;
    }

    public String getmShareFriendTitle() {
        return mShareFriendTitle;
    }

    public String getmShareGroupTitle() {
        return mShareGroupTitle;
    }

    public String getmShareImageUrl() {
        return mShareImageUrl;
    }

    public String getmShareUrl() {
        return mShareUrl;
    }
}
