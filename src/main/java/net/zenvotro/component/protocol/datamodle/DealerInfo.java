/*
 * Holds a short summary of one dealer: id, name, tip text, minimum order amount, payment
 * selection, an online payment flag, recommend and check flags, a delivery difference and an isHph
 * flag. instance fills it from a JSON body, and the Parcel constructor and writeToParcel move it
 * between Android components in one fixed field order. The online and isHph flags are stored as
 * the strings "1" or "0" and read as booleans by comparing with "1".
 */
package net.zenvotro.component.protocol.datamodle;

import android.os.Parcel;
import android.os.Parcelable;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 经销商简要信息;
 */
public class DealerInfo implements Parcelable {

    private static final String TAG = DealerInfo.class.getSimpleName();
    private static final String ISONLINE_ONLINE = "1";
    private String mDealerid;
    private String mDealername;
    private String mDealtip;
    private String mMinOrderAmount; // 起送金额
    private boolean mIsRecommend = false;
    /**
     * Holds the raw isOnline text from payInfo. Only "1" counts as online, so "", null or "true"
     * all read as false.
     */
    private String mIsOnline;
    private String mPaySelect;
    private boolean mIsCheck = false;
    private String mDistributionDiff; // 配送
    private String mIsHph;
    private static final String IS_HPH = "1";


    public DealerInfo() {

    }

    /**
     * Reads in the order writeToParcel writes: id, tip, name, online, pay selection, minimum
     * amount, recommend byte, distribution, isHph. Changing one side alone misplaces every later
     * value.
     */
    protected DealerInfo(Parcel in) {
        mDealerid = in.readString();
        mDealtip = in.readString();
        mDealername = in.readString();
        mIsOnline = in.readString();
        mPaySelect = in.readString();
        mMinOrderAmount = in.readString();
        // Any non-zero byte means true, matching the 1 or 0 written out.
        mIsRecommend = in.readByte() != 0;
        mDistributionDiff = in.readString();
        mIsHph = in.readString();
    }

    public String getDealerid() {
        return mDealerid;
    }

    public void setDealerid(String dealerid) {
        this.mDealerid = dealerid;
    }

    public String getDealername() {
        return mDealername;
    }

    public void setDealername(String dealername) {
        this.mDealername = dealername;
    }

    public String getDealtip() {
        return mDealtip;
    }

    public void setDealtip(String dealtip) {
        this.mDealtip = dealtip;
    }

    public boolean getIsOnline() {
        return ISONLINE_ONLINE.equals(mIsOnline);
    }
    
    public String getMinOrderAmount() {
        return mMinOrderAmount;
    }

    public void setMinOrderAmount(String minOrderAmount) {
        mMinOrderAmount = minOrderAmount;
    }

    public boolean isIsRecommend() {
        return mIsRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        mIsRecommend = isRecommend;
    }

    public boolean isIsCheck() {
        return mIsCheck;
    }

    public void setIsCheck(boolean isCheck) {
        mIsCheck = isCheck;
    }

    public String getDistributionDiff() {
        return mDistributionDiff;
    }

    public void setDistributionDiff(String distributionDiff) {
        this.mDistributionDiff = distributionDiff;
    }

    public boolean getIsHph() {
        return IS_HPH.equals(mIsHph);
    }

    /**
     * Stores "1" or "0" so that getIsHph, which compares with "1", returns the same boolean.
     */
    public void setIsHph(boolean isHph) {
        if (isHph) {
            this.mIsHph = "1";
        } else {
            this.mIsHph = "0";
        }

    }

    public void setIsOnline(boolean isOnline) {
        if (isOnline) {
            this.mIsOnline = "1";
        } else {
            this.mIsOnline = "0";
        }
    }

    public String getPaySelect() {
        return mPaySelect;
    }

    public void setPaySelect(String paySelect) {
        mPaySelect = paySelect;
    }

    /**
     * Top-level keys are read only when present, so absent keys keep their current values.
     * getString also turns a number such as 30 into "30". Invalid JSON is logged and leaves the
     * object unchanged.
     */
    public void instance(String body) {
        try {
            JSONObject jobj = new JSONObject(body);
            if (jobj.has("dealerid")) {
                this.mDealerid = jobj.getString("dealerid");
            }
            if (jobj.has("dealername")) {
                this.mDealername = jobj.getString("dealername");
            }
            if (jobj.has("dealtip")) {
                this.mDealtip = jobj.getString("dealtip");
            }

            // payInfo is optional. When it is present, optString gives an empty string for a
            // missing isOnline or selectedType, so both fields are then overwritten with "".
            JSONObject jsonPayInfo = jobj.optJSONObject("payInfo");

            if (null != jsonPayInfo) {
                mIsOnline = jsonPayInfo.optString("isOnline");
                mPaySelect = jsonPayInfo.optString("selectedType");
            }
            if (jobj.has("minOrderAmount")) {
                mMinOrderAmount = jobj.getString("minOrderAmount");
            }
            if (jobj.has("isHph")) {
                mIsHph = jobj.getString("isHph");
            }
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDealerid);
        dest.writeString(mDealtip);
        dest.writeString(mDealername);
        dest.writeString(mIsOnline);
        dest.writeString(mPaySelect);
        dest.writeString(mMinOrderAmount);
        // The boolean goes out as one byte, 1 or 0, read back in the Parcel constructor.
        dest.writeByte((byte) (mIsRecommend ? 1 : 0));
        dest.writeString(mDistributionDiff);
        dest.writeString(mIsHph);
    }

    public static final Creator<DealerInfo> CREATOR = 
            new Creator<DealerInfo>() {
        @Override
        public DealerInfo createFromParcel(Parcel in) {
            return new DealerInfo(in);
        }

        @Override
        public DealerInfo[] newArray(int size) {
            return new DealerInfo[size];
        }
    };

}
