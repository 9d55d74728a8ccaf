/*
 * Gson fills both String fields straight from the JSON keys without calling the setters, so a
 * missing key leaves its field null, and a JSON number or boolean arrives as its text.
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 视频上传之后返回的isReward和bonus
 */
public class UploadResultPojo {
    @SerializedName("isReward")
    @Expose
    private String mIsReward;
    @SerializedName("bonus")
    @Expose
    private String mBonus;

    public String getIsReward() {
        return mIsReward;
    }

    public void setmIsReward(String isReward) {
        mIsReward = isReward;
    }

    public String getBonus() {
        return mBonus;
    }

    public void setmBonus(String bonus) {
        mBonus = bonus;
    }
}
