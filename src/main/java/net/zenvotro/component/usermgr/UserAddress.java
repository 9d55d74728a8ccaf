/*
 * Holds one user address and converts it to and from JSON. The address covers names, birthday,
 * gender, province and city ids, two address lines, zip, phones, email, area, region code and a
 * latitude/longitude pair. A record is either built empty through the public constructor and
 * setters, or parsed from JSON text through getInstance, which runs the private parsing
 * constructor. toJSON writes the fields back under the keys that constructor reads, so its output
 * can be parsed again. Some keys do not follow the field names: mProvinceId is "province", mCityId
 * is "city" and mPhoneEx is "phoneExt".
 */
package net.zenvotro.component.usermgr;

import android.content.Context;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAddress {

    private static final String TAG = UserAddress.class.getSimpleName();

    private String mAddressId;
    private String mCustomerId;
    /**
     * Stays false unless a "default" value reads as true; toJSON always writes it as the string
     * "true" or "false".
     */
    private boolean mIsDefault;
    private String mFirstName;
    private String mMiddleName;
    private String mLastName;
    private String mBirthday;
    private String mGender;
    private String mProvinceId;
    private String mCityId;
    private String mAddress1;
    private String mAddress2;
    private String mZip;
    private String mPhone;
    private String mPhoneEx;
    private String mEmail;
    private String mId;
    private String mMobile;
    private String mArea;
    private String mAreaId;
    /**区域码*/
    private String mRegionCode;
    /**纬度*/
    private double mLatitude;
    /**经度*/
    private double mLongtitude;

    /**
     * Never returns null. On unparsable text the returned address has every string null,
     * mIsDefault false and both coordinates 0.0, because the exception stops parsing before
     * optDouble runs.
     */
    public static UserAddress getInstance(Context context, String jsonAddress) {
        UserAddress address = new UserAddress(context, jsonAddress);
        return address;
    }

    /**
     * address must not be null. Null string fields are omitted, but "default" is always written.
     * Example: new UserAddress() with no setter called yields only "default" as "false" plus
     * latitude and longitude 0, since fresh double fields are 0.0, not NaN.
     */
    public static JSONObject toJSON(UserAddress address) {
        JSONObject jsonAddrss = new JSONObject();
        try {
            if (address.mAddressId != null)
                jsonAddrss.put("addressId", address.mAddressId);
            if (address.mCustomerId != null)
                jsonAddrss.put("customerId", address.mCustomerId);
            // String.valueOf gives "true" or "false", which the constructor turns back into the
            // boolean with Boolean.valueOf.
            jsonAddrss.put("default", String.valueOf(address.mIsDefault));
            if (address.mFirstName != null)
                jsonAddrss.put("firstName", address.mFirstName);
            if (address.mMiddleName != null)
                jsonAddrss.put("middleName", address.mMiddleName);
            if (address.mLastName != null)
                jsonAddrss.put("lastName", address.mLastName);
            if (address.mBirthday != null)
                jsonAddrss.put("birthday", address.mBirthday);
            if (address.mGender != null)
                jsonAddrss.put("gender", address.mGender);
            if (address.mProvinceId != null)
                jsonAddrss.put("province", address.mProvinceId);
            if (address.mCityId != null)
                jsonAddrss.put("city", address.mCityId);
            if (address.mAddress1 != null)
                jsonAddrss.put("address1", address.mAddress1);
            if (address.mAddress2 != null)
                jsonAddrss.put("address2", address.mAddress2);
            if (address.mZip != null)
                jsonAddrss.put("zip", address.mZip);
            if (address.mPhone != null)
                jsonAddrss.put("phone", address.mPhone);
            if (address.mPhoneEx != null)
                jsonAddrss.put("phoneExt", address.mPhoneEx);
            if (address.mEmail != null)
                jsonAddrss.put("email", address.mEmail);
            if (address.mId != null)
                jsonAddrss.put("id", address.mId);
            if (address.mMobile != null)
                jsonAddrss.put("mobile", address.mMobile);
            if (address.mArea != null)
                jsonAddrss.put("area", address.mArea);
            // Written as "areaid"; the constructor reads this key as well as "areaId", so mAreaId
            // survives a round trip through these two methods.
            if (address.mAreaId != null)
                jsonAddrss.put("areaid", address.mAreaId);
            if (address.mRegionCode != null)
                jsonAddrss.put("regionCode", address.mRegionCode);
            // put throws on NaN, which is what optDouble returns for a missing latitude, so a NaN
            // coordinate is left out of the object.
            if (!Double.isNaN(address.mLatitude))
                jsonAddrss.put("latitude", address.mLatitude);
            if (!Double.isNaN(address.mLongtitude))
                jsonAddrss.put("longitude", address.mLongtitude);
        } catch (JSONException exception){
            WinLog.e(exception);
        }
        return jsonAddrss;
    }

    /**
     * Leaves every string null, mIsDefault false and both coordinates 0.0; fill it through the
     * setters before calling toJSON.
     */
    public UserAddress() {

    }

    // 从json串中解析地址
    private UserAddress(Context context, String jsonAddress) {
        try {
            // Malformed text throws here, so no field is assigned at all.
            JSONObject jsonStr = new JSONObject(jsonAddress);
            if (jsonStr.has("addressId"))
                mAddressId = jsonStr.getString("addressId");
            if (jsonStr.has("customerId"))
                mCustomerId = jsonStr.getString("customerId");
            // Boolean.valueOf is true only for "true" in any letter case, so "TRUE" gives true
            // while "yes" or "1" gives false. An empty string takes its own branch, with the same
            // false result. A missing key leaves mIsDefault at false.
            if (jsonStr.has("default")) {
                String isDefault = jsonStr.getString("default");
                if (!isDefault.equals("")) {
                    mIsDefault = Boolean.valueOf(isDefault);
                } else {
                    mIsDefault = false;
                }
            }
            if (jsonStr.has("firstName"))
                mFirstName = jsonStr.getString("firstName");
            if (jsonStr.has("middleName"))
                mMiddleName = jsonStr.getString("middleName");
            if (jsonStr.has("lastName"))
                mLastName = jsonStr.getString("lastName");
            if (jsonStr.has("birthday"))
                mBirthday = jsonStr.getString("birthday");
            if (jsonStr.has("gender"))
                mGender = jsonStr.getString("gender");
            if (jsonStr.has("province"))
                mProvinceId = jsonStr.getString("province");
            if (jsonStr.has("city"))
                mCityId = jsonStr.getString("city");
            if (jsonStr.has("address1"))
                mAddress1 = jsonStr.getString("address1");
            if (jsonStr.has("address2"))
                mAddress2 = jsonStr.getString("address2");
            if (jsonStr.has("zip"))
                mZip = jsonStr.getString("zip");
            if (jsonStr.has("phone"))
                mPhone = jsonStr.getString("phone");
            if (jsonStr.has("phoneExt"))
                mPhoneEx = jsonStr.getString("phoneExt");
            if (jsonStr.has("email"))
                mEmail = jsonStr.getString("email");
            if (jsonStr.has("id"))
                mId = jsonStr.getString("id");
            if (jsonStr.has("mobile"))
                mMobile = jsonStr.getString("mobile");
            if (jsonStr.has("area"))
                mArea = jsonStr.getString("area");
            // When both spellings are present, "areaId" wins and "areaid" is ignored.
            if (jsonStr.has("areaId"))
                mAreaId = jsonStr.getString("areaId");
            else if (jsonStr.has("areaid"))
                mAreaId = jsonStr.getString("areaid");
            if (jsonStr.has("regionCode"))
                mRegionCode = jsonStr.getString("regionCode");
            // optDouble does not throw. A missing or non-numeric value gives NaN, and a numeric
            // string such as "31.2" gives 31.2.
            mLatitude = jsonStr.optDouble("latitude");
            mLongtitude = jsonStr.optDouble("longitude");
        } catch (JSONException exception){
            // Only logged; the partly filled address is still handed back by getInstance.
            WinLog.e(exception);
        }
    }

    public String getAddressId() {
        return mAddressId;
    }

    public void setAddressId(String addressId) {
        this.mAddressId = addressId;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String customerId) {
        this.mCustomerId = customerId;
    }

    /**
     * Reflects only the "default" key or setDefault; nothing here keeps a single address default
     * among several.
     */
    public boolean isDefault() {
        return mIsDefault;
    }

    public void setDefault(boolean isDefault) {
        this.mIsDefault = isDefault;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public void setBirthday(String birthday) {
        this.mBirthday = birthday;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        this.mGender = gender;
    }

    /**
     * Stored under the JSON key "province".
     */
    public String getProvinceId() {
        return mProvinceId;
    }

    public void setProvinceId(String provinceId) {
        this.mProvinceId = provinceId;
    }

    /**
     * Stored under the JSON key "city".
     */
    public String getCityId() {
        return mCityId;
    }

    public void setCityId(String cityId) {
        this.mCityId = cityId;
    }

    public String getAddress1() {
        return mAddress1;
    }

    public void setAddress1(String address1) {
        this.mAddress1 = address1;
    }

    public String getAddress2() {
        return mAddress2;
    }

    public void setAddress2(String address2) {
        this.mAddress2 = address2;
    }

    public String getZip() {
        return mZip;
    }

    public void setZip(String zip) {
        this.mZip = zip;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    /**
     * Stored under the JSON key "phoneExt".
     */
    public String getPhoneEx() {
        return mPhoneEx;
    }

    public void setPhoneEx(String phoneEx) {
        this.mPhoneEx = phoneEx;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }

    public String getArea() {
        return mArea;
    }

    public void setArea(String area) {
        this.mArea = area;
    }

    public String getAreaId() {
        return mAreaId;
    }

    public void setAreaId(String areaId) {
        this.mAreaId = areaId;
    }

    public String getRegionCode() {
        return mRegionCode;
    }

    public void setRegionCode(String mRegionCode) {
        this.mRegionCode = mRegionCode;
    }

    public String getMiddleName() {
        return mMiddleName;
    }

    public void setMiddleName(String mMiddleName) {
        this.mMiddleName = mMiddleName;
    }

    /**
     * Returns NaN for an address parsed without a usable latitude, so test with Double.isNaN
     * rather than against 0.
     */
    public double getLatitude() {
        return mLatitude;
    }

    /**
     * Setting NaN makes toJSON leave out the "latitude" key.
     */
    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    /**
     * Read from and written to the JSON key "longitude".
     */
    public double getLongtitude() {
        return mLongtitude;
    }

    public void setLongtitude(double longtitude) {
        this.mLongtitude = longtitude;
    }
}
