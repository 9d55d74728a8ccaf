/*
 * Describes one saler and store, read from JSON by Gson through the @SerializedName keys and
 * passed between Android components as a Parcelable. Location is kept as latitude and longitude
 * strings, so callers must convert them before any numeric use. A public no-argument constructor
 * sits beside the Parcel one for code that builds an instance field by field.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinPojoSaler implements Parcelable {

    @Expose
    @SerializedName("salerId")
    private String mSalerId;

    public String getSalerId() { return mSalerId; }

    public void setSalerId(String salerId){ this.mSalerId = salerId; }

    @Expose
    @SerializedName("name")
    private String mName;

    public String getName() { return mName; }

    public void setName(String name){ this.mName = name; }

    @Expose
    @SerializedName("mobile")
    private String mMobile;

    public String getMobile() { return mMobile; }

    public void setMobile(String mobile){ this.mMobile = mobile; }

    @Expose
    @SerializedName("storeTitle")
    private String mStoreTitle;

    public String getStoreTitle() { return mStoreTitle; }

    public void setStoreTitle(String storeTitle){ this.mStoreTitle = storeTitle; }

    @Expose
    @SerializedName("address")
    private String mAddress;

    public String getAddress() { return mAddress; }

    public void setAddress(String address){ this.mAddress = address; }

    @Expose
    @SerializedName("latitude")
    private String mLatitude;

    public String getLatitude() { return mLatitude; }

    public void setLatitude(String mLatitude) { this.mLatitude = mLatitude; }

    @Expose
    @SerializedName("longitude")
    private String mLongitude;

    public String getLongitude() { return mLongitude; }

    public void setLongitude(String mLongitude) { this.mLongitude = mLongitude; }

    /**
     * Creates an empty instance to be filled through the setters; every field starts null.
     */
    public WinPojoSaler() {
        super();
    }

    /**
     * Reads seven strings in the order writeToParcel writes them, which here matches the field
     * declaration order. The two lists must change together, or values land in the wrong fields.
     */
    public WinPojoSaler(Parcel source) {
        mSalerId =  source.readString();
        mName = source.readString();
        mMobile = source.readString();
        mStoreTitle = source.readString();
        mAddress = source.readString();
        mLatitude = source.readString();
        mLongitude = source.readString();
    }

    /**
     * Returns 0 since only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSalerId);
        dest.writeString(mName);
        dest.writeString(mMobile);
        dest.writeString(mStoreTitle);
        dest.writeString(mAddress);
        dest.writeString(mLatitude);
        dest.writeString(mLongitude);
    }

    /**
     * Android needs this field under this exact name to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<WinPojoSaler> CREATOR = new Creator<WinPojoSaler>() {
        @Override
        public WinPojoSaler createFromParcel(Parcel source) {
            return new WinPojoSaler(source);
        }

        @Override
        public WinPojoSaler[] newArray(int size) {
            return new WinPojoSaler[size];
        }
    };
}
