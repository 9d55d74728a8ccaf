/*
 * Holds one video comment as mapped from JSON by Gson through the @SerializedName keys, and lets
 * it cross Android component boundaries as a Parcelable. Gson fills the fields by reflection;
 * @Expose only matters when the Gson instance is built to skip fields without it. Parceling is
 * positional: writeToParcel and the private Parcel constructor must write and read the same fields
 * in the same order. Replies are nested CommentReplyPojo objects that travel through the same
 * parcel using that class's CREATOR.
 */
package net.zenvotro.winbase.p;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentPojo implements Parcelable {
	@Expose
	@SerializedName("id")
	private String mId;
	@Expose
	@SerializedName("videoCommentCount")
	private String mVideoCommentCount;
	@Expose
	@SerializedName("videoId")
	private String mVideoId;
	@Expose
	@SerializedName("commentTime")
	private String mCommentTime;
	@Expose
	@SerializedName("displayTime")
	private String mDisplayTime;
	// not written to or read from the parcel
	@Expose
	@SerializedName("commentUser")
	private CommentUserPojo mCommentUser;
	
	@Expose
	@SerializedName("videoName")
	private String mVideoName;
	
	@Expose
	@SerializedName("status")
	private String mStatus;
	
	@Expose
	@SerializedName("content")
	private String mContent;
	
	@Expose
	@SerializedName("userCode")
	private String mUserCode;
	
	/**
	 * The JSON key is matched character for character, so changing the annotation's spelling would
	 * leave this field null after parsing.
	 */
	@Expose
	@SerializedName("userNikeName")
	private String mUserNickName;
	
	/**
	 * Null when the JSON has no such key; Gson builds each element as a CommentReplyPojo.
	 */
	@Expose
	@SerializedName("htvNewReplyCommentVo")
	private List<CommentReplyPojo> mReplyCommentList;
	
	public List<CommentReplyPojo> getReplyCommentList() {
		return mReplyCommentList;
	}

	public void setReplyCommentList(List<CommentReplyPojo> replyCommentList) {
		this.mReplyCommentList = replyCommentList;
	}

	public CommentUserPojo getCommentUser() {
		return mCommentUser;
	}

	public void setmCommentUser(CommentUserPojo commentUser) {
		this.mCommentUser = commentUser;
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

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String status) {
		this.mStatus = status;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	public String getUserCode() {
		return mUserCode;
	}

	public void setUserCode(String userCode) {
		this.mUserCode = userCode;
	}


	public String getCommentTime() {
		return mCommentTime;
	}

	public void setCommentTime(String commentTime) {
		this.mCommentTime = commentTime;
	}

	public String getDisplayTime() {
		return mDisplayTime;
	}

	public void setDisplayTime(String displayTime) {
		this.mDisplayTime = displayTime;
	}

	public String getVideoId() {
		return mVideoId;
	}

	public void setVideoId(String videoId) {
		this.mVideoId = videoId;
	}

	public String getUserNickName() {
		return mUserNickName;
	}

	public void setUserNickName(String userNickName) {
		this.mUserNickName = userNickName;
	}
	
	/**
	 * Kept as a String exactly as the JSON gives it, so callers must parse it before doing
	 * arithmetic.
	 */
	public String getVideoCommentCount() {
		return mVideoCommentCount;
	}

	public void setVideoCommentCount(String videoCommentCount) {
		this.mVideoCommentCount = videoCommentCount;
	}

	
	/**
	 * Needed because declaring the private Parcel constructor removes Java's implicit no-argument
	 * constructor; Gson and other callers use this one.
	 */
	public CommentPojo() {
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is a contract with the Parcel constructor below; adding or moving a field
		// here without the same change there shifts every later read.
		dest.writeString(this.mId);
		dest.writeString(this.mVideoId);
		dest.writeString(this.mVideoName);
		dest.writeString(this.mStatus);
		dest.writeString(this.mContent);
		dest.writeString(this.mUserCode);
		dest.writeString(this.mCommentTime);
		dest.writeString(this.mDisplayTime);
		dest.writeString(this.mUserNickName);
		// writeTypedList writes the element count (or -1 for a null list) followed by each reply's
		// own writeToParcel output, so a null list comes back as null.
		dest.writeTypedList(mReplyCommentList);
		// Written after the list, so it must also be read after the list.
		dest.writeString(this.mVideoCommentCount);
	}

	/**
	 * Android finds this field by the exact name CREATOR when it unparcels the object.
	 */
	public static final Parcelable.Creator<CommentPojo> CREATOR = new Parcelable.Creator<CommentPojo>() {
		public CommentPojo createFromParcel(Parcel in) {
			return new CommentPojo(in);
		}

		public CommentPojo[] newArray(int size) {
			return new CommentPojo[size];
		}
	};

	/**
	 * Private, so parcel data only becomes a CommentPojo through CREATOR.
	 */
	private CommentPojo(Parcel in) {
		this.mId = in.readString();
		this.mVideoId = in.readString();
		this.mVideoName = in.readString();
		this.mStatus = in.readString();
		this.mContent = in.readString();
		this.mUserCode = in.readString();
		this.mCommentTime = in.readString();
		this.mDisplayTime = in.readString();
		this.mUserNickName = in.readString();
		// Rebuilds each reply through CommentReplyPojo.CREATOR, reading the count written by
		// writeTypedList first.
		mReplyCommentList = in.createTypedArrayList(CommentReplyPojo.CREATOR);
		this.mVideoCommentCount = in.readString();
	}

}
