/*
 * Holds a recommended user as five string fields read from JSON by Gson. It implements
 * ITvHeadListIml with the same three getters as FollowerPojo and the same keys behind them
 * (userCode, userNickName, headImg), so both classes can be passed wherever that interface is
 * expected.
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.zenvotro.component.protocol.huitv.interfaces.ITvHeadListIml;

public class RecommendFollowUsers implements ITvHeadListIml {


    @Expose
    @SerializedName("userCode")
    private String mUserCode;
    @Expose
    @SerializedName("userNickName")
    private String mUserNickName;
    @Expose
    @SerializedName("headImg")
    private String mHeadImg;
    @Expose
    @SerializedName("operator")
    private String mOperator;
    @Expose
    @SerializedName("operatorName")
    private String mOperatorName;

    public String getOperator() {
        return mOperator;
    }

    public void setmOperator(String mOperator) {
        this.mOperator = mOperator;
    }

    public String getOperatorName() {
        return mOperatorName;
    }

    public void setOperatorName(String mOperatorName) {
        this.mOperatorName = mOperatorName;
    }

    @Override
    public String getUserCode() {
        return mUserCode;
    }

    public void setUserCode(String mUserCode) {
        this.mUserCode = mUserCode;
    }

    @Override
    public String getUserNickName() {
        return mUserNickName;
    }

    public void setUserNickName(String mUserNickName) {
        this.mUserNickName = mUserNickName;
    }

    @Override
    public String getHeadImg() {
        return mHeadImg;
    }

    public void setHeadImg(String mHeadImg) {
        this.mHeadImg = mHeadImg;
    }

}
