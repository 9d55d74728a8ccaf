/*
 * Carries a dealer's id and name, which Gson reads from JSON, and passes them between Android
 * components as a Parcelable. A Parcel holds values by position rather than by key, so
 * writeToParcel and the Parcel constructor must keep the same order, id then name.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 经销商信息model
 */

public class WinPojoDealer implements Parcelable {
    @SerializedName("dealerId")
    @Expose
    private String mDealerId;
    @SerializedName("name")
    @Expose
    private String mDealerName;

    public String getDealerId() {
        return mDealerId;
    }

    public void setDealerId(String dealerId) {
        this.mDealerId = dealerId;
    }

    public String getDealerName() {
        return mDealerName;
    }

    public void setDealerName(String dealerName) {
        this.mDealerName = dealerName;
    }

    /**
     * Reads the id and then the name, the order writeToParcel writes them; swapping one side alone
     * would put the name into mDealerId.
     */
    public WinPojoDealer(Parcel source){
        mDealerId = source.readString();
        mDealerName = source.readString();
    }
    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDealerId);
        dest.writeString(mDealerName);
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel, and newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<WinPojoDealer> CREATOR = new Parcelable.Creator<WinPojoDealer>() {

        @Override
        public WinPojoDealer createFromParcel(Parcel source) {
            return new WinPojoDealer(source);
        }

        @Override
        public WinPojoDealer[] newArray(int size) {
            return new WinPojoDealer[size];
        }
    };
}
