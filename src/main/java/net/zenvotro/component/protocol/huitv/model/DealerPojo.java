/*
 * Holds a list of dealer records that Gson reads from the data key, and lets the list be passed
 * between Android components as a Parcelable. Parceling writes the list with writeTypedList, and
 * the Parcel constructor rebuilds it with createTypedArrayList and DealerInfo.CREATOR. Each
 * element is therefore flattened by DealerInfo.writeToParcel and read back by DealerInfo's Parcel
 * constructor. DealerInfo stores coordinates as doubles and its other values as strings. Neither
 * class declares any constructor other than the Parcel one.
 */
package net.zenvotro.component.protocol.huitv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealerPojo implements Parcelable {

    @SerializedName("data")
    @Expose
    private List<DealerInfo> mDealerList;


    /**
     * Must read exactly what writeToParcel wrote, which is a typed list of DealerInfo. If a null
     * list was written, it comes back as null.
     */
    protected DealerPojo(Parcel in) {
        mDealerList = in.createTypedArrayList(DealerInfo.CREATOR);
    }

    /**
     * Android looks up this public static CREATOR field by name when unparceling, so its name and
     * modifiers must stay as they are.
     */
    public static final Creator<DealerPojo> CREATOR = new Creator<DealerPojo>() {
        @Override
        public DealerPojo createFromParcel(Parcel in) {
            return new DealerPojo(in);
        }

        @Override
        public DealerPojo[] newArray(int size) {
            return new DealerPojo[size];
        }
    };

    public List<DealerInfo> getDealerList() {
        return mDealerList;
    }

    public void setDealerList(List<DealerInfo> dealerList) {
        mDealerList = dealerList;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTypedList calls each DealerInfo's writeToParcel, so a change to DealerInfo's field
        // order is picked up here without any edits.
        parcel.writeTypedList(mDealerList);
    }

    public static class DealerInfo implements Parcelable {

        @SerializedName("address")
        @Expose
        private String mAddress;
        @SerializedName("dealerId")
        @Expose
        private String mDealerId;
        /**
         * Latitude and longitude are doubles, so a missing key leaves 0.0 rather than null, and
         * callers cannot tell that apart from a real zero coordinate.
         */
        @SerializedName("latitude")
        @Expose
        private double mLat;
        @SerializedName("longitude")
        @Expose
        private double mLng;
        @SerializedName("dealerName")
        @Expose
        private String mDealerName;
        @SerializedName("number")
        @Expose
        private String mNumber;
        /**
         * Distance is kept as the string sent, with no parsing or unit conversion.
         */
        @SerializedName("distance")
        @Expose
        private String mDistance;


        /**
         * Reads the fields in the same order writeToParcel writes them: address, dealer id,
         * latitude, longitude, name, number, distance. Reordering either side without the other
         * shifts every later value, for example reading a double where a string was written.
         */
        protected DealerInfo(Parcel in) {
            mAddress = in.readString();
            mDealerId = in.readString();
            mLat = in.readDouble();
            mLng = in.readDouble();
            mDealerName = in.readString();
            mNumber = in.readString();
            mDistance = in.readString();
        }

        /**
         * Used by DealerPojo's createTypedArrayList to rebuild each list element.
         */
        public static final Creator<DealerInfo> CREATOR = new Creator<DealerInfo>() {
            @Override
            public DealerInfo createFromParcel(Parcel in) {
                return new DealerInfo(in);
            }

            @Override
            public DealerInfo[] newArray(int size) {
                return new DealerInfo[size];
            }
        };

        public String getAddress() {
            return mAddress;
        }

        public void setAddress(String address) {
            mAddress = address;
        }

        public String getDealerId() {
            return mDealerId;
        }

        public void setDealerId(String dealerId) {
            mDealerId = dealerId;
        }

        public double getLat() {
            return mLat;
        }

        public void setLat(long lat) {
            mLat = lat;
        }

        public double getLng() {
            return mLng;
        }

        public void setLng(long lng) {
            mLng = lng;
        }

        public String getDealerName() {
            return mDealerName;
        }

        public void setDealerName(String dealerName) {
            mDealerName = dealerName;
        }

        public String getNumber() {
            return mNumber;
        }

        public void setNumber(String number) {
            mNumber = number;
        }

        public String getDistance() {
            return mDistance;
        }

        public void setDistance(String distance) {
            mDistance = distance;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(mAddress);
            parcel.writeString(mDealerId);
            parcel.writeDouble(mLat);
            parcel.writeDouble(mLng);
            parcel.writeString(mDealerName);
            parcel.writeString(mNumber);
            parcel.writeString(mDistance);
        }
    }
}
