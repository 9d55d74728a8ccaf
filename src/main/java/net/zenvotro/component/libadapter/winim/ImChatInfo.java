/*
 * Carries the details needed to open a chat: user ids, nickname, name, a protocol entity and a
 * context. The object can be written to a Parcel and read back, so it can be passed in Intents and
 * Bundles.
 */
package net.zenvotro.component.libadapter.winim;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import net.zenvotro.component.libadapter.nimhelper.entiy.ChatProtocolEntity;

public class ImChatInfo implements Parcelable {

	private String mUserHxId;
	private String mUserNick;
	private String mUserCustomId;
	private String mUserName;
	/**
	 * Not written to the Parcel, so a copy rebuilt through CREATOR always has a null context.
	 */
	private Context mActivity;

	private ChatProtocolEntity mEntity;

	public ImChatInfo() {

	}

	public String getUserHxId() {
		return mUserHxId;
	}

	public void setUserHxId(String userHxId) {
		this.mUserHxId = userHxId;
	}

	public String getUserNick() {
		return mUserNick;
	}

	public void setUserNick(String userNick) {
		this.mUserNick = userNick;
	}

	public String getUserCustomId() {
		return mUserCustomId;
	}

	public void setUserCustomId(String userCustomId) {
		this.mUserCustomId = userCustomId;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}

	public Context getActivity() {
		return mActivity;
	}

	public void setActivity(Context mActivity) {
		this.mActivity = mActivity;
	}

	public ChatProtocolEntity getEntity() {
		return mEntity;
	}

	public void setEntity(ChatProtocolEntity mEntity) {
		this.mEntity = mEntity;
	}
	
	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcelable relies on this public static field named CREATOR to rebuild instances from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<ImChatInfo> CREATOR = new Parcelable.Creator<ImChatInfo>() {

		@Override
		public ImChatInfo createFromParcel(Parcel source) {
			return new ImChatInfo(source);
		}

		@Override
		public ImChatInfo[] newArray(int size) {
			return new ImChatInfo[size];
		}

	};

	/**
	 * Writes the four strings and then the entity; the Parcel constructor must read them back in
	 * exactly this order, or every field shifts.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mUserHxId);
		dest.writeString(this.mUserNick);
		dest.writeString(this.mUserCustomId);
		dest.writeString(this.mUserName);
		dest.writeParcelable(this.mEntity, 0);
	}

	/**
	 * Reads fields in the same order writeToParcel wrote them. It uses the entity class's class
	 * loader so its Parcelable type can be resolved.
	 */
	public ImChatInfo(Parcel source) {

		this.mUserHxId = source.readString();
		this.mUserNick = source.readString();
		this.mUserCustomId = source.readString();
		this.mUserName = source.readString();
		this.mEntity = source.readParcelable(ChatProtocolEntity.class
				.getClassLoader());
	}
}
