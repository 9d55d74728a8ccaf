/*
 * Holds the single bonusNum value of a JSON response as a raw string, which is null when the key
 * is absent.
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BounusPojo {
    @SerializedName("bonusNum")
    @Expose
    private String mBounsNum;

    public String getBounsNum() {
        return mBounsNum;
    }

    public void setBounsNum(String bounsNum) {
        mBounsNum = bounsNum;
    }

}
