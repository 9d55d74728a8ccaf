/*
 * Describes one payment option as five strings, filled from JSON by instance or by setters, and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, since a Parcel is read back in the order it was written.
 */
package net.zenvotro.component.protocol.datamodle;

import android.os.Parcel;
import android.os.Parcelable;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式
 */
public class PayTypesInfo implements Parcelable {

    //是否选中
    private String mSelected;
    //描述
    private String mDesc;
    //支付方式
    private String mPayType;
    //优惠方式
    private String mPayDiscount;
    //提示语
    private String mTips;

    /**
     * Used by Android to rebuild instances from a Parcel and to create typed arrays.
     */
    public static final Creator<PayTypesInfo> CREATOR = new Creator<PayTypesInfo>() {
        @Override
        public PayTypesInfo createFromParcel(Parcel source) {
            return new PayTypesInfo(source);
        }

        @Override
        public PayTypesInfo[] newArray(int size) {
            return new PayTypesInfo[size];
        }
    };

    public PayTypesInfo(){

    }

    /**
     * Reads in the exact order writeToParcel writes; reordering either side shifts every value
     * into the wrong field.
     */
    protected PayTypesInfo(Parcel in) {
        this.mSelected = in.readString();
        this.mDesc = in.readString();
        this.mPayType = in.readString();
        this.mPayDiscount = in.readString();
        this.mTips = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mSelected);
        dest.writeString(this.mDesc);
        dest.writeString(this.mPayType);
        dest.writeString(this.mPayDiscount);
        dest.writeString(this.mTips);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Fills only the keys present in the JSON, so calling it on an existing object merges over
     * earlier values. Malformed JSON is logged and changes nothing.
     */
    public void instance(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            if (jo.has("selected")) {
                this.mSelected = jo.optString("selected");
            }
            if (jo.has("desc")) {
                this.mDesc = jo.optString("desc");
            }
            if (jo.has("payType")) {
                this.mPayType = jo.optString("payType");
            }
            if (jo.has("payDiscount")) {
                this.mPayDiscount = jo.optString("payDiscount");
            }
            if (jo.has("tips")) {
                this.mTips = jo.optString("tips");
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }

    public String getTips() {
        return mTips;
    }

    public void setTips(String tips) {
        this.mTips = tips;
    }

    public String getSelected() {
        return mSelected;
    }

    public void setSelected(String selected) {
        this.mSelected = selected;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public String getPayType() {
        return mPayType;
    }

    public void setPayType(String payType) {
        this.mPayType = payType;
    }

    public String getPayDiscount() {
        return mPayDiscount;
    }

    public void setPayDiscount(String payDiscount) {
        this.mPayDiscount = payDiscount;
    }
}
