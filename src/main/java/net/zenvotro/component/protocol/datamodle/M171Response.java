/*
 * Serializable holder for a customer profile, built from a JSONObject and turned back into one by
 * toJson under the same key constants. The profile holds id, head picture, identity, mobile,
 * nickname, address, tag and three name parts. The JSON constructor reads every key with
 * optString, so a missing key becomes an empty string rather than null. The no-argument
 * constructor leaves every field null for the setters to fill.
 */
package net.zenvotro.component.protocol.datamodle;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 协议M171
 */
public class M171Response implements Serializable {
    /**
     * Key names shared by the JSON constructor and toJson; both sides must stay in step for a
     * round trip to keep every value.
     */
    private static final String S_ID = "customerid";
    private static final String S_HEAD_PIC = "headpic";
    private static final String S_IDENTITY = "identity";
    private static final String S_MOBILE = "mobile";
    private static final String S_NICKNAME = "nickname";
    private static final String S_ADDRESS = "address";
    private static final String S_TAG = "tag";
    private static final String S_FIRST_NAME = "firstName";
    private static final String S_MIDDLE_NAME = "middleName";
    private static final String S_LAST_NAME = "lastName";

    private String mId;/*customerid*/
    private String mHeadPic;/*headpic*/
    private String mIdentity;/*identity*/
    private String mMobile;/*mobile*/
    private String mNickname;/*nickname*/
    private String mAddress;
    private String mTag;

    private String mFirstName;
    private String mMiddleName;
    private String mLastName;

    /**
     * optString also turns non-string values into their text, so a numeric customerid of 42 is
     * stored as "42". The argument must not be null.
     */
    public M171Response(JSONObject json) {
        mId = json.optString(S_ID);
        mHeadPic = json.optString(S_HEAD_PIC);
        mIdentity = json.optString(S_IDENTITY);
        mMobile = json.optString(S_MOBILE);
        mNickname = json.optString(S_NICKNAME);
        mAddress = json.optString(S_ADDRESS);
        mTag = json.optString(S_TAG);
        mFirstName = json.optString(S_FIRST_NAME);
        mMiddleName = json.optString(S_MIDDLE_NAME);
        mLastName = json.optString(S_LAST_NAME);
    }

    public M171Response() {

    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    /**
     * @return the headpic
     */
    public String getHeadPic() {
        return mHeadPic;
    }

    /**
     * @param headPic the headpic to set
     */
    public void setHeadPic(String headPic) {
        this.mHeadPic = headPic;
    }

    /**
     * @return the identity
     */
    public String getIdentity() {
        return mIdentity;
    }

    /**
     * @param identity the identity to set
     */
    public void setIdentity(String identity) {
        this.mIdentity = identity;
    }

    /**
     * @return the mobile
     */
    public String getMobile() {
        return mMobile;
    }

    /**
     * @param mobile the mobile to set
     */
    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }

    /**
     * @return the nickname
     */
    public String getNickname() {
        return mNickname;
    }

    /**
     * @param nickname the nickname to set
     */
    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    /**
     * @return the first name
     */
    public String getFirstName() {
        return mFirstName;
    }

    /**
     * @param firstName the first name to set
     */
    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    /**
     * @return the middle name
     */
    public String getMiddleName() {
        return mMiddleName;
    }

    /**
     * @param middleName the middle name to set
     */
    public void setMiddleName(String middleName) {
        this.mMiddleName = middleName;
    }

    /**
     * @return the last name
     */
    public String getLastName() {
        return mLastName;
    }

    /**
     * @param lastName the last name to set
     */
    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    /**
     * putOpt skips a null value and Android's put removes the key for null, so any field still
     * null, as after the no-argument constructor or a setter given null, is left out. After the
     * JSON constructor no field is null, so all ten keys are written, with missing ones as empty
     * strings.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.putOpt(S_ID, mId);
        obj.putOpt(S_ADDRESS, mAddress);
        obj.putOpt(S_HEAD_PIC, mHeadPic);
        obj.putOpt(S_IDENTITY, mIdentity);
        obj.putOpt(S_MOBILE, mMobile);
        obj.putOpt(S_NICKNAME, mNickname);
        obj.put(S_TAG, mTag);
        obj.put(S_FIRST_NAME, mFirstName);
        obj.put(S_MIDDLE_NAME, mMiddleName);
        obj.put(S_LAST_NAME, mLastName);
        return obj;
    }
}
