/*
 * Holds the current user's code and nickname from a comment response, mapped by Gson; unlike the
 * other comment types it does not implement Parcelable.
 */
package net.zenvotro.winbase.p;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentUserPojo {
	@Expose
	@SerializedName("nowUserCode")
	private String mNowUserCode;

	@Expose
	@SerializedName("nowUserNikeName")
	private String mNowUserNickName;
	
	public String getNowUserCode() {
		return mNowUserCode;
	}

	public void setNowUserCode(String nowUserCode) {
		this.mNowUserCode = nowUserCode;
	}

	public String getNowUserNickName() {
		return mNowUserNickName;
	}

	public void setNowUserNickName(String nowUserNickName) {
		this.mNowUserNickName = nowUserNickName;
	}
}
