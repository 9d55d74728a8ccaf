/*
 * Holds the details of one claimed coupon as Gson maps them from JSON, and parcels them so they
 * can be handed between Android components. Every value, including times, day counts and the
 * count, is kept as the raw String from the JSON, so callers must parse them. The ten fields are
 * written and read positionally in the same order by writeToParcel and the private Parcel
 * constructor.
 */
package net.zenvotro.winbase.p;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 领取奖券详情
 *
 */

public class CouponsDetailPojo implements Parcelable{
	
	@Expose
	@SerializedName("couponId")
	private String mCouponId;
	
	@Expose
	@SerializedName("videoId")
	private String mVideoId;
	
	
	@Expose
	@SerializedName("couponTitle")
	private String mCouponTitle;
	
	@Expose
	@SerializedName("validStartTime")
	private String mValidStartTime;
	
	@Expose
	@SerializedName("validEndTime")
	private String mValidEndTime;
	
	@Expose
	@SerializedName("couponStartTime")
	private String mCouponStartTime;
	
	@Expose
	@SerializedName("couponEndTime")
	private String mCouponEndTime;
	
	@Expose
	@SerializedName("effectiveDay")
	private String mEffectiveDay;
	
	/**
	 * A String rather than a number, so it passes through unchanged even when the JSON sends it
	 * quoted.
	 */
	@Expose
	@SerializedName("count")
	private String mCount;
	
	@Expose
	@SerializedName("id")
	private String mId;
	
	public String getCouponId() {
		return mCouponId;
	}

	public void setCouponId(String couponId) {
		this.mCouponId = couponId;
	}
	
	public String getVideoId() {
		return mVideoId;
	}

	public void setVideoId(String videoId) {
		this.mVideoId = videoId;
	}
	
	public String getCouponTitle() {
		return mCouponTitle;
	}

	public void setCouponTitle(String couponTitle) {
		this.mCouponTitle = couponTitle;
	}
	
	public String getValidStartTime() {
		return mValidStartTime;
	}

	public void setValidStartTime(String validStartTime) {
		this.mValidStartTime = validStartTime;
	}
	
	public String getValidEndTime() {
		return mValidEndTime;
	}

	public void setValidEndTime(String validEndTime) {
		this.mValidEndTime = validEndTime;
	}
	
	public String getCouponStartTime() {
		return mCouponStartTime;
	}

	public void setCouponStartTime(String couponStartTime) {
		this.mCouponStartTime = couponStartTime;
	}
	
	/**
	 * The only read access to the coupon end time; its name differs from the other getters, so
	 * callers must use it as spelled.
	 */
	public String getmCouponEndTime() {
		return mCouponEndTime;
	}

	public void setCouponEndTime(String couponEndTime) {
		this.mCouponEndTime = couponEndTime;
	}
	
	public String getEffectiveDay() {
		return mEffectiveDay;
	}

	public void setEffectiveDay(String effectiveDay) {
		this.mEffectiveDay = effectiveDay;
	}
	public String getCount() {
		return mCount;
	}

	/**
	 * The parameter shadows the field, which is why the assignment goes through this.
	 */
	public void setCount(String mCount) {
		this.mCount = mCount;
	}
	
	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Explicit because the private Parcel constructor removes the implicit no-argument one.
	 */
	public CouponsDetailPojo() {
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The same ten-field order is read back in the Parcel constructor; changing one side alone
		// corrupts every later field.
		dest.writeString(this.mCouponId);
		dest.writeString(this.mVideoId);
		dest.writeString(this.mCouponTitle);
		dest.writeString(this.mValidStartTime);
		dest.writeString(this.mValidEndTime);
		dest.writeString(this.mCouponStartTime);
		dest.writeString(this.mCouponEndTime);
		dest.writeString(this.mEffectiveDay);
		dest.writeString(this.mCount);
		dest.writeString(this.mId);
	}
	
	/**
	 * Android looks up this field by the name CREATOR when unparceling.
	 */
	public static final Parcelable.Creator<CouponsDetailPojo> CREATOR = new Parcelable.Creator<CouponsDetailPojo>() {
		public CouponsDetailPojo createFromParcel(Parcel in) {
			return new CouponsDetailPojo(in);
		}

		public CouponsDetailPojo[] newArray(int size) {
			return new CouponsDetailPojo[size];
		}
	};
	
	/**
	 * Reads the strings in the exact order writeToParcel wrote them.
	 */
	private CouponsDetailPojo(Parcel in) {
		this.mCouponId = in.readString();
		this.mVideoId = in.readString();
		this.mCouponTitle = in.readString();
		this.mValidStartTime = in.readString();
		this.mValidEndTime = in.readString();
		this.mCouponStartTime = in.readString();
		this.mCouponEndTime = in.readString();
		this.mEffectiveDay = in.readString();
		this.mCount = in.readString();
		this.mId = in.readString();
	}

}
