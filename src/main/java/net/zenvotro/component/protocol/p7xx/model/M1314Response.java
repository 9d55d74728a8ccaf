/*
 * Parcelable record for one dealer entry in a response, built from a JSONObject or a Parcel. Only
 * dealer ID, name, minimum order quantity and minimum order ratio come from JSON or cross a
 * parcel. User, product, product code and checked state are local values set afterwards through
 * setters.
 */
package net.zenvotro.component.protocol.p7xx.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class M1314Response implements Parcelable{

    private String mDealerId;
    private String mName;
    private String mMinOrderQuantity;
    private String mMinOrderRatio;
    private String mUserId;
    private String mProdId;
    private String mProdCode;
    /**
     * Selection flag that starts false and is never written to a parcel.
     */
    private boolean mIsChecked;

    /**
     * Reads the four strings in the same order writeToParcel writes them. A rebuilt copy therefore
     * has null user, product and product code fields, and mIsChecked is false.
     */
    protected M1314Response(Parcel in) {
        mDealerId = in.readString();
        mName = in.readString();
        mMinOrderQuantity = in.readString();
        mMinOrderRatio = in.readString();
    }

    /**
     * optString without a fallback yields an empty string for a missing key, so these four fields
     * are not null after this constructor.
     */
    public M1314Response(JSONObject jsonObject) throws JSONException {
        mDealerId = jsonObject.optString("dealerId");
        mName = jsonObject.optString("name");
        mMinOrderQuantity = jsonObject.optString("minOrderQuantity");
        mMinOrderRatio = jsonObject.optString("minOrderRatio");
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getProdId() {
        return mProdId;
    }

    public void setProdId(String prodId) {
        mProdId = prodId;
    }

    public String getProdCode() {
        return mProdCode;
    }

    public void setProdCode(String prodCode) {
        mProdCode = prodCode;
    }

    public static final Creator<M1314Response> CREATOR = new Creator<M1314Response>() {
        @Override
        public M1314Response createFromParcel(Parcel in) {
            return new M1314Response(in);
        }

        @Override
        public M1314Response[] newArray(int size) {
            return new M1314Response[size];
        }
    };

    public String getDealerId() {
        return mDealerId;
    }

    public void setDealerId(String dealerId) {
        mDealerId = dealerId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getMinOrderQuantity() {
        return mMinOrderQuantity;
    }

    public void setMinOrderQuantity(String minOrderQuantity) {
        mMinOrderQuantity = minOrderQuantity;
    }

    public String getMinOrderRatio() {
        return mMinOrderRatio;
    }

    public void setMinOrderRatio(String minOrderRatio) {
        mMinOrderRatio = minOrderRatio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor: a field added here needs a matching read
     * there, in the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDealerId);
        dest.writeString(mName);
        dest.writeString(mMinOrderQuantity);
        dest.writeString(mMinOrderRatio);
    }
}
