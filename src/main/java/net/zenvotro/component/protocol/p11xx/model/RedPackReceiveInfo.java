/*
 * Holds one receipt record of a red package. It is filled either from a JSON object or from a
 * Parcel, and written back to a Parcel so it can pass between Android components. The Parcel
 * constructor and writeToParcel must keep the same five-field order, or every field after a
 * mismatch arrives shifted.
 */
package net.zenvotro.component.protocol.p11xx.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class RedPackReceiveInfo implements Parcelable {
    private String mName;
    private String mReceiveTime;
    private String mReceiveCustomerId;
    private String mRedPackageId;
    private String mIcon;

    /**
     * Uses optString, so a missing key gives an empty string, not null. The customer id is read
     * from the key "receivedCustomerId", which differs from the field name.
     */
    public RedPackReceiveInfo(JSONObject jsonObject){
        this.mName = jsonObject.optString("name");
        this.mReceiveTime = jsonObject.optString("receiveTime");
        this.mReceiveCustomerId = jsonObject.optString("receivedCustomerId");
        this.mRedPackageId = jsonObject.optString("redPackageId");
        this.mIcon = jsonObject.optString("icon");
    }

    /**
     * Reads name, receive time, customer id, package id and icon in exactly the order
     * writeToParcel writes them.
     */
    protected RedPackReceiveInfo(Parcel in) {
        mName = in.readString();
        mReceiveTime = in.readString();
        mReceiveCustomerId = in.readString();
        mRedPackageId = in.readString();
        mIcon = in.readString();
    }

    /**
     * Required by Parcelable; Android looks up this exact field name to rebuild instances from a
     * Parcel.
     */
    public static final Creator<RedPackReceiveInfo> CREATOR = new Creator<RedPackReceiveInfo>() {
        @Override
        public RedPackReceiveInfo createFromParcel(Parcel in) {
            return new RedPackReceiveInfo(in);
        }

        @Override
        public RedPackReceiveInfo[] newArray(int size) {
            return new RedPackReceiveInfo[size];
        }
    };

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getReceiveTime() {
        return mReceiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.mReceiveTime= receiveTime;
    }

    public String getReceiveCustomerId() {
        return mReceiveCustomerId;
    }

    public void setReceiveCustomerId(String receiveCustomerId) {
        this.mReceiveCustomerId= receiveCustomerId;
    }

    public String getRedPackageId() {
        return mRedPackageId;
    }

    public void setRedPackageId(String redPackageId) {
        this.mRedPackageId= redPackageId;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mReceiveTime);
        dest.writeString(mReceiveCustomerId);
        dest.writeString(mRedPackageId);
        dest.writeString(mIcon);
    }
}
