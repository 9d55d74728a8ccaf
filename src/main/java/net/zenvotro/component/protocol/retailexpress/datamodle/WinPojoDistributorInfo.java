/*
 * Carries a distributor id and name. Gson maps the two fields to the JSON keys distributorId and
 * name, and the Parcelable methods let the object travel between Android components by writing and
 * reading both strings.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 配送商信息model, part of an in-storage order.
 */

public class WinPojoDistributorInfo implements Parcelable {
    @SerializedName("distributorId")
    @Expose
    private String mDistributorId;
    @SerializedName("name")
    @Expose
    private String mDistributorName;

    /**
     * Reads fields in the exact order writeToParcel() writes them.
     */
    public WinPojoDistributorInfo(Parcel source){
        mDistributorId = source.readString();
        mDistributorName = source.readString();
    }
    /**
     * Returns 0 because only strings are written, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written before the name and the Parcel constructor reads them in that order. A
        // new field must be added at the same position in both methods.
        dest.writeString(mDistributorId);
        dest.writeString(mDistributorName);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the object from a Parcel. newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<WinPojoDistributorInfo> CREATOR = new Parcelable.Creator<WinPojoDistributorInfo>() {

        @Override
        public WinPojoDistributorInfo createFromParcel(Parcel source) {
            return new WinPojoDistributorInfo(source);
        }

        @Override
        public WinPojoDistributorInfo[] newArray(int size) {
            return new WinPojoDistributorInfo[size];
        }
    };
}
