/*
 * Carries a user's avatar url, ext data, mobile number, nickname and account, read from JSON or a
 * Parcel and written back to a Parcel. The fields are public and also have getters and setters, so
 * both paths change the same state. getExtensionMap turns the ext string into a map holding only
 * the role.
 */
package net.zenvotro.component.protocol.p11xx.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WinNimUserInfo implements Parcelable {
    public String mAvatar; //头像url
    public String mExt; //ext 数据
    public String mMobile; //后端返回的手机号码
    public String mName; //云信的昵称
    public String mAccount; //云信的账号

    /**
     * Leaves every field null, unlike the JSON constructor, which gives empty strings for missing
     * keys.
     */
    public WinNimUserInfo() {

    }

    /**
     * Three JSON keys differ from the field names: avatarUrl fills mAvatar, nickName fills mName
     * and userAccid fills mAccount.
     */
    public WinNimUserInfo(JSONObject json) {
        mAvatar = json.optString("avatarUrl");
        mExt = json.optString("ext");
        mMobile = json.optString("mobile");
        mName = json.optString("nickName");
        mAccount = json.optString("userAccid");
    }

    /**
     * Field order matches writeToParcel; changing one without the other mixes up the values.
     */
    protected WinNimUserInfo(Parcel in) {
        this.mAvatar = in.readString();
        this.mExt = in.readString();
        this.mMobile = in.readString();
        this.mName = in.readString();
        this.mAccount = in.readString();
    }

    public static final Creator<WinNimUserInfo> CREATOR = new Creator<WinNimUserInfo>() {
        @Override
        public WinNimUserInfo createFromParcel(Parcel in) {
            return new WinNimUserInfo(in);
        }

        @Override
        public WinNimUserInfo[] newArray(int size) {
            return new WinNimUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mAvatar);
        dest.writeString(this.mExt);
        dest.writeString(this.mMobile);
        dest.writeString(this.mName);
        dest.writeString(this.mAccount);
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public String getExt() {
        return mExt;
    }

    public void setExt(String ext) {
        mExt = ext;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    /**
     * Builds a new map on each call. A null or empty ext gives an empty map, and so does ext that
     * is not valid JSON, after its stack trace is printed. Otherwise role is always put: ext
     * {"role":"admin"} yields {role=admin}, while ext {} maps role to an empty string.
     */
    public Map<String, Object> getExtensionMap () {
        Map<String, Object> extension = new HashMap<>();
        if (!TextUtils.isEmpty(mExt)) {
            try {
                JSONObject json = new JSONObject(mExt);
                String role = json.optString("role");
                extension.put("role", role);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return extension;
    }

}
