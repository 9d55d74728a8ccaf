/*
 * Holds one address book entry: name parts, phone numbers, street lines, zip and region code, plus
 * province, city and area details nested under areaInfo in JSON. instance fills the fields from a
 * JSON body, and toJson builds a JSON object from them. The Parcel constructor and writeToParcel
 * copy every field in one fixed order, so the entry can pass between Android components. The
 * checked flag is kept only in memory and in the parcel, never in JSON.
 */
package net.zenvotro.component.protocol.datamodle;

import android.os.Parcel;
import android.os.Parcelable;

import net.zenvotro.component.protocol.p7xx.model.M7xxBaseResponse;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址本信息
 */
public class AddressBook extends M7xxBaseResponse implements Parcelable {
    
    private static final String TAG = AddressBook.class.getSimpleName();
    /**
     * Read from and written to the JSON key customerId.
     */
    private String mUserId;
    private String mMobile;
    private String mPhone;
    private String mAddressId;
    private String mFirstName;
    /**
     * Set only through setChecked or the parcel; neither instance nor toJson touches it.
     */
    private boolean mIsChecked;
    private String mAddress1;
    private String mAddress2;
    private boolean mIsDefault;
    private String mZipCode;

    private String mCity; // 市
    private String mProvince; // 省
    private String mTown; // 区/城镇
    private String mAreaNo; // 区代码
    private String mCityNo; // 市代码
    private String mArea;
    private String mRegionCode;
    private String mMiddleName;
    private String mLastName;
    private String mName;
    
    public String getMiddleName() {
        return mMiddleName;
    }

    public void setMiddleName(String middleName) {
        mMiddleName = middleName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public String getAddressId() {
        return mAddressId;
    }

    public void setAddressId(String addressId) {
        this.mAddressId = addressId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }


    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }
    
    /**
     * Never null: an unset line reads as an empty string, and the same holds for getAddress2.
     */
    public String getAddress1() {
        return mAddress1 == null ? "" : mAddress1;
    }

    public void setAddress1(String address1) {
        this.mAddress1 = address1;
    }

    public String getAddress2() {
        return mAddress2 == null ? "" : mAddress2;
    }
    
    public void setRegionCode(String regionCode) {
        this.mRegionCode = regionCode;
    }
    
    public String getRegionCode() {
        return mRegionCode;
    }

    public void setAddress2(String address2) {
        this.mAddress2 = address2;
    }

    public boolean isDefault() {
        return mIsDefault;
    }

    public void setDefault(boolean isDefault) {
        this.mIsDefault = isDefault;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getZipCode() {
        return mZipCode;
    }

    public void setZipCode(String zipCode) {
        this.mZipCode = zipCode;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        this.mProvince = province;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public String getArea() {
        return mArea;
    }

    public void setArea(String area) {
        this.mArea = area;
    }

    public String getTown() {
        return mTown;
    }

    public void setTown(String town) {
        this.mTown = town;
    }

    public String getAreaNo() {
        return mAreaNo;
    }

    public void setAreaNo(String areaNo) {
        this.mAreaNo = areaNo;
    }

    public String getCityNo() {
        return mCityNo;
    }

    public void setCityNo(String cityNo) {
        this.mCityNo = cityNo;
    }

    public String getName() {
        return mName;
    }
    
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Reads the flat keys first and then the nested areaInfo object; any other keys are ignored.
     * If the body cannot be parsed, the exception is logged and every field keeps its earlier
     * value. A JSONException raised part way keeps the fields already set.
     */
    public void instance(String body) {
        try {
            JSONObject jo = new JSONObject(body);
            this.mUserId = getString(jo, "customerId");
            this.mMobile = getString(jo, "mobile");
            this.mPhone = getString(jo, "phone");
            this.mAddressId = getString(jo, "addressId");
            this.mFirstName = getString(jo, "firstName");
            this.mMiddleName = getString(jo, "middleName");
            this.mLastName = getString(jo, "lastName");
            this.mAddress1 = getString(jo, "address1");
            this.mAddress2 = getString(jo, "address2");
            this.mRegionCode = getString(jo, "regionCode");
            // Read through the base class getBoolean under the key default, which toJson also
            // uses.
            this.mIsDefault = getBoolean(jo, "default");
            this.mName = getString(jo, "name");
            this.mZipCode = getString(jo, "zip");
            // When getJSONObject returns null for a level, that level's fields stay unchanged. For
            // example, areaInfo with only city sets mCity and mCityNo but leaves mProvince as it
            // was.
            JSONObject areaInfoJsonObject = getJSONObject(jo, "areaInfo");
            if (areaInfoJsonObject != null) {
                JSONObject provinceJo = getJSONObject(areaInfoJsonObject, "province");
                if (provinceJo != null) {
                    this.mProvince = getString(provinceJo, "name");
                }
                
                JSONObject cityJo = getJSONObject(areaInfoJsonObject, "city");
                if (cityJo != null) {
                    this.mCity = getString(cityJo, "name");
                    this.mCityNo = getString(cityJo, "sysNo");
                }

                // The area name fills both mTown and mArea, so getTown and getArea return the same
                // text after parsing.
                JSONObject disJo = getJSONObject(areaInfoJsonObject, "area");
                if (disJo != null) {
                    this.mTown = getString(disJo, "name");
                    this.mArea = getString(disJo, "name");
                    this.mAreaNo = getString(disJo, "sysNo");
                }
            }
        } catch (JSONException exception) {
            WinLog.e(exception);
        }
    }

    /**
     * Used by Android to rebuild entries from a parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<AddressBook> CREATOR
            = new Parcelable.Creator<AddressBook>() {
        public AddressBook createFromParcel(Parcel in) {
            return new AddressBook(in);
        }

        public AddressBook[] newArray(int size) {
            return new AddressBook[size];
        }
    };

    /**
     * Empty entry, to be filled through the setters or instance.
     */
    public AddressBook() {

    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. Moving or adding a field on
     * one side only shifts every later value into the wrong field.
     */
    public AddressBook(Parcel in) {
        mUserId = in.readString();
        mMobile = in.readString();
        mPhone = in.readString();
        mAddressId = in.readString();
        mFirstName = in.readString();
        mAddress1 = in.readString();
        mAddress2 = in.readString();
        // The flag travels as the string "true" or "false". parseBoolean turns anything but a
        // case-insensitive "true", null included, into false.
        if (Boolean.parseBoolean(in.readString())) {
            mIsDefault = true;
        } else {
            mIsDefault = false;
        }
        mZipCode = in.readString();
        mCity = in.readString();
        mProvince = in.readString();
        mTown = in.readString();
        mAreaNo = in.readString();
        mCityNo = in.readString();
        mArea = in.readString();
        mRegionCode = in.readString();
        mMiddleName = in.readString();
        mLastName = in.readString();
        mName = in.readString();
        // Same string encoding as the default flag, read last to match writeToParcel.
        if (Boolean.parseBoolean(in.readString())) {
            mIsChecked = true;
        } else {
            mIsChecked = false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twenty values: eighteen strings and two booleans as text. The default flag comes
     * after address2 and the checked flag comes last.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mUserId);
        out.writeString(mMobile);
        out.writeString(mPhone);
        out.writeString(mAddressId);
        out.writeString(mFirstName);
        out.writeString(mAddress1);
        out.writeString(mAddress2);
        // String concatenation turns the boolean into "true" or "false" for the Parcel constructor
        // to parse.
        out.writeString("" + mIsDefault);
        out.writeString(mZipCode);
        out.writeString(mCity);
        out.writeString(mProvince);
        out.writeString(mTown);
        out.writeString(mAreaNo);
        out.writeString(mCityNo);
        out.writeString(mArea);
        out.writeString(mRegionCode);
        out.writeString(mMiddleName);
        out.writeString(mLastName);
        out.writeString(mName);
        out.writeString("" + mIsChecked);
    }

    /**
     * areaInfo is always added with province, city and area objects, each created here even when
     * the matching field is unset. If putJson throws, the exception is logged and the partly
     * filled object is returned.
     */
    public JSONObject toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            putJson(json, "customerId", mUserId);
            putJson(json, "mobile", mMobile);
            putJson(json, "phone", mPhone);
            putJson(json, "addressId", mAddressId);
            putJson(json, "firstName", mFirstName);
            putJson(json, "middleName", mMiddleName);
            putJson(json, "lastName", mLastName);
            putJson(json, "address1", mAddress1);
            putJson(json, "address2", mAddress2);
            putJson(json, "default", mIsDefault);
            putJson(json, "zip", mZipCode);
            putJson(json, "regionCode", mRegionCode);

            // areaInfo holds province and city objects with a name, and an area object with name
            // from mTown and sysNo from mAreaNo.
            JSONObject areaJson = new JSONObject();
            JSONObject provinceJo = new JSONObject();
            putJson(provinceJo, "name", mProvince);
            putJson(areaJson, "province", provinceJo);

            JSONObject cityJo = new JSONObject();
            putJson(cityJo, "name", mCity);
            putJson(areaJson, "city", cityJo);
            
            JSONObject disJo = new JSONObject();
            putJson(disJo, "name", mTown);
            putJson(disJo, "sysNo", mAreaNo);
            putJson(areaJson, "area", disJo);
            putJson(json, "areaInfo", areaJson);
        } catch (JSONException e) {
            WinLog.e(e);
        }
        return json;
    }
}
