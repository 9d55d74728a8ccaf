/*
 * Holds the cloud information response. Gson maps customerId, hxAccount, moblie, poiName and
 * nickName into string fields, which the getters and setters expose.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 云信息返回体
 */

public class WinPojoHxInfo {
    @SerializedName("customerId")
    @Expose
    private String mCustomerId;
    @SerializedName("hxAccount")
    @Expose
    private String mHxAccount;
    /**
     * The JSON key is spelled moblie, and the field and its accessors keep that spelling. A
     * response that sends mobile leaves this field null, since no alternate key is declared.
     */
    @SerializedName("moblie")
    @Expose
    private String mMoblie;
    @SerializedName("poiName")
    @Expose
    private String mPoiName;
    @SerializedName("nickName")
    @Expose
    private String mNickName;

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
    }

    public String getHxAccount() {
        return mHxAccount;
    }

    public void setHxAccount(String hxAccount) {
        mHxAccount = hxAccount;
    }

    public String getMoblie() {
        return mMoblie;
    }

    public void setMoblie(String moblie) {
        mMoblie = moblie;
    }

    public String getPoiName() {
        return mPoiName;
    }

    public void setPoiName(String poiName) {
        mPoiName = poiName;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }
}
