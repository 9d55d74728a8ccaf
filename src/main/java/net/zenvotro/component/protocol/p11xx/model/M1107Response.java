/*
 * Holds a friend-list change set: new, updated and deleted users, each a list of WinNimUserInfo,
 * plus a time string read from "splitTime". The JSON constructor fills each list only when its key
 * is present. The Parcel constructor and writeToParcel move the time first and then the three
 * lists in one order. The empty constructor leaves every field null for callers that fill it
 * through setters.
 */
package net.zenvotro.component.protocol.p11xx.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class M1107Response implements Parcelable {

    private List<WinNimUserInfo> mNewFriends;
    private List<WinNimUserInfo> mUpdateFriends;
    private List<WinNimUserInfo> mDeleteFriends;
    /**
     * Public as well as reachable through getUpdateTime and setUpdateTime; all three paths touch
     * the same field.
     */
    public String mUpdateTime;

    /**
     * Matches writeToParcel's order: time first, then new, updated and deleted lists. Each list
     * comes back as a new ArrayList, or null if a null list was written.
     */
    protected M1107Response(Parcel in) {
        this.mUpdateTime = in.readString();
        this.mNewFriends = in.createTypedArrayList(WinNimUserInfo.CREATOR);
        this.mUpdateFriends = in.createTypedArrayList(WinNimUserInfo.CREATOR);
        this.mDeleteFriends = in.createTypedArrayList(WinNimUserInfo.CREATOR);
    }

    public M1107Response() {

    }

    public M1107Response(JSONObject jsonObject) {
        mUpdateTime = jsonObject.optString("splitTime");

        // A list stays null when its key is absent but is created, possibly empty, when the key is
        // present. Callers can therefore tell "not sent" from "sent empty".
        if (jsonObject.has("newFriends")) {
            JSONArray newFriends = jsonObject.optJSONArray("newFriends");
            mNewFriends = new ArrayList<>();

            for (int i = 0; i < newFriends.length(); i++) {
                JSONObject jsObj = (JSONObject) newFriends.opt(i);

                // Only non-empty objects become users. For example, an array holding {} and one
                // filled object yields a list of one.
                if (jsObj != null && jsObj.length() > 0) {
                    WinNimUserInfo userInfo = new WinNimUserInfo(jsObj);
                    mNewFriends.add(userInfo);
                }
            }
        }

        if (jsonObject.has("updateFriends")) {
            JSONArray updateFriends = jsonObject.optJSONArray("updateFriends");
            mUpdateFriends = new ArrayList<>();

            // The same rule as for new friends: empty objects are skipped.
            for (int i = 0; i < updateFriends.length(); i++) {
                JSONObject jsObj = (JSONObject) updateFriends.opt(i);
                if (jsObj != null && jsObj.length() > 0) {
                    WinNimUserInfo userInfo = new WinNimUserInfo(jsObj);
                    mUpdateFriends.add(userInfo);
                }
            }
        }

        if (jsonObject.has("deleteFriends")) {
            JSONArray deleteFriends = jsonObject.optJSONArray("deleteFriends");
            mDeleteFriends = new ArrayList<>();

            // The same filter applies to deleted friends.
            for (int i = 0; i < deleteFriends.length(); i++) {
                JSONObject jsObj = (JSONObject) deleteFriends.opt(i);
                if (jsObj != null && jsObj.length() > 0) {
                    WinNimUserInfo userInfo = new WinNimUserInfo(jsObj);
                    mDeleteFriends.add(userInfo);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mUpdateTime);
        // writeTypedList records a null list as null, so a list that was absent from the JSON is
        // still null after a Parcel round trip.
        dest.writeTypedList(this.mNewFriends);
        dest.writeTypedList(this.mUpdateFriends);
        dest.writeTypedList(this.mDeleteFriends);
    }

    public static final Parcelable.Creator<M1107Response> CREATOR = new Parcelable.Creator<M1107Response>() {
        @Override
        public M1107Response createFromParcel(Parcel source) {
            return new M1107Response(source);
        }

        @Override
        public M1107Response[] newArray(int size) {
            return new M1107Response[size];
        }
    };

    public List<WinNimUserInfo> getNewFriends() {
        return mNewFriends;
    }

    public void setNewFriends(List<WinNimUserInfo> newFriends) {
        mNewFriends = newFriends;
    }

    public List<WinNimUserInfo> getUpdateFriends() {
        return mUpdateFriends;
    }

    public void setUpdateFriends(List<WinNimUserInfo> updateFriends) {
        mUpdateFriends = updateFriends;
    }

    public List<WinNimUserInfo> getDeleteFriends() {
        return mDeleteFriends;
    }

    public void setDeleteFriends(List<WinNimUserInfo> deleteFriends) {
        mDeleteFriends = deleteFriends;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.mUpdateTime = updateTime;
    }
}
