/*
 * Plain mutable holder for one address request. Each field starts null and changes only through
 * its setter, with no checks or conversion, so the caller fills in what the chosen operation
 * needs. Every value is kept as a string, coordinates included.
 */
package net.zenvotro.component.protocol.datamodle;

/**
 * Address request for protocol 152. opType picks the operation on the address book (the address
 * screens send "2" to delete).
 */
public class M152Request {

    private String mUserId;
    private String mOpType;
    private String mAddressId;
    private String mRegionCode;
    private String mPhone;
    private String mName;
    private String mMobile;
    private String mAddress;
    private String mZipCode;
    /**
     * Latitude and longitude stay text, so a number format the caller passes is kept as it stands.
     * Their accessors are named getmLat/setmLat and getmLon/setmLon, not getLat/getLon.
     */
    private String mLat;
    private String mLon;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    /**
     * Like every getter here, this returns whatever was last set, or null; none of them supplies a
     * default.
     */
    public String getOpType() {
        return mOpType;
    }

    public void setOpType(String opType) {
        this.mOpType = opType;
    }

    public String getAddressId() {
        return mAddressId;
    }

    public void setAddressId(String addressId) {
        this.mAddressId = addressId;
    }

    public String getRegionCode() {
        return mRegionCode;
    }

    public void setRegionCode(String regionCode) {
        this.mRegionCode = regionCode;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public String getZipCode() {
        return mZipCode;
    }

    public void setZipCode(String zipCode) {
        this.mZipCode = zipCode;
    }

    public String getmLat() {
        return mLat;
    }

    public void setmLat(String lat) {
        this.mLat = lat;
    }

    public String getmLon() {
        return mLon;
    }

    public void setmLon(String lon) {
        this.mLon = lon;
    }
}
