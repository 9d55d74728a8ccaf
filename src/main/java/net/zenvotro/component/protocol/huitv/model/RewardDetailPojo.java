/*
 * Represents one consume or bonus record from JSON, mapped by Gson through @SerializedName keys
 * into nine string fields with plain getters and setters. Nothing here converts or checks the
 * values, so amounts and times stay as text.
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardDetailPojo {

    @Expose
    @SerializedName("id")
    private String mId;
    @Expose
    @SerializedName("userCode")
    private String mUserCode;
    @Expose
    @SerializedName("consumeType")
    private String mConsumeType;
    @Expose
    @SerializedName("consumeContent")
    private String mConsumeContent;
    @Expose
    @SerializedName("consumeNum")
    private String mConsumeNum;
    /**
     * The key is bounsNum, spelled the same way FollowerPojo spells it, and it must match the JSON
     * exactly.
     */
    @Expose
    @SerializedName("bounsNum")
    private String mBounsNum;
    /**
     * preAmount and afterAmount are stored as given. The class computes neither from consumeNum or
     * bounsNum, so any check that they agree belongs to the caller.
     */
    @Expose
    @SerializedName("preAmount")
    private String mPreAmount;
    @Expose
    @SerializedName("afterAmount")
    private String mAfterAmount;
    /**
     * consumeTime is raw text; no date format is assumed or parsed here.
     */
    @Expose
    @SerializedName("consumeTime")
    private String mConsumeTime;

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getUserCode() {
        return mUserCode;
    }

    public void setUserCode(String mUserCode) {
        this.mUserCode = mUserCode;
    }

    public String getConsumeType() {
        return mConsumeType;
    }

    public void setConsumeType(String mConsumeType) {
        this.mConsumeType = mConsumeType;
    }

    public String getConsumeContent() {
        return mConsumeContent;
    }

    public void setConsumeContent(String mConsumeContent) {
        this.mConsumeContent = mConsumeContent;
    }

    public String getConsumeNum() {
        return mConsumeNum;
    }

    public void setConsumeNum(String mConsumeNum) {
        this.mConsumeNum = mConsumeNum;
    }

    public String getBounsNum() {
        return mBounsNum;
    }

    public void setBounsNum(String mBounsNum) {
        this.mBounsNum = mBounsNum;
    }

    public String getPreAmount() {
        return mPreAmount;
    }

    public void setPreAmount(String mPreAmount) {
        this.mPreAmount = mPreAmount;
    }

    public String getAfterAmount() {
        return mAfterAmount;
    }

    public void setAfterAmount(String mAfterAmount) {
        this.mAfterAmount = mAfterAmount;
    }

    public String getConsumeTime() {
        return mConsumeTime;
    }

    public void setConsumeTime(String mConsumeTime) {
        this.mConsumeTime = mConsumeTime;
    }
}
