/*
 * Represents one delivery person record, which Gson fills from JSON keys and which travels between
 * Android components as a Parcelable of nine strings. Equality and the hash code use only name and
 * mobile, so two records with the same name and mobile but different ids count as equal in sets
 * and list lookups.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinPojoDelivery implements Parcelable {
    @SerializedName("name")
    @Expose
    private String mName;
    /**
     * Deserialization accepts either mobile or phone for this field, and serialization writes it
     * under mobile.
     */
    @SerializedName(value = "mobile", alternate = {"phone"})
    @Expose
    private String mMobile;
    @SerializedName("idNo")
    @Expose
    private String mIdNo;
    @SerializedName("idNoPath")
    @Expose
    private String mIdNoPath;
    @SerializedName("distributorId")
    @Expose
    private String mDistributorId;
    @SerializedName("userId")
    @Expose
    private String mUserId;

    @SerializedName("roleId")
    @Expose
    private String mRoleId;
    @SerializedName("roleName")
    @Expose
    private String mRoleName;

    /**
     * Status is kept as the string sent, so compare it as text.
     */
    @SerializedName("status")
    @Expose
    private String mStatus;

    /**
     * Lets code build an instance and fill it through the setters; every field stays null until it
     * is set.
     */
    public WinPojoDelivery(){

    }
    /**
     * Reads nine strings in the same order writeToParcel() writes them. Any field added to one
     * method must go into the other at the same position.
     */
    public WinPojoDelivery(Parcel source){
        mName = source.readString();
        mMobile = source.readString();
        mIdNo = source.readString();
        mIdNoPath = source.readString();
        mDistributorId = source.readString();
        mUserId = source.readString();
        mRoleId = source.readString();
        mRoleName = source.readString();
        mStatus = source.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine fields in declaration order; null strings are written as well and come back
     * as null when read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mMobile);
        dest.writeString(mIdNo);
        dest.writeString(mIdNoPath);
        dest.writeString(mDistributorId);
        dest.writeString(mUserId);
        dest.writeString(mRoleId);
        dest.writeString(mRoleName);
        dest.writeString(mStatus);
    }

    /**
     * Two objects are equal only when they are the same class and both their names and their
     * mobiles match, with null matching null; the id, role and status fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WinPojoDelivery model = (WinPojoDelivery) o;

        // This comparison handles null, so a null name equals only another null name.
        if (mName != null ? !mName.equals(model.mName) : model.mName != null) return false;
        return mMobile != null ? mMobile.equals(model.mMobile) : model.mMobile == null;

    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals checks, so equal objects share a hash. With
        // both fields null the result is 0. With only mobile set, the result is that string's
        // hash, since 31 times 0 adds nothing.
        int result = mName != null ? mName.hashCode() : 0;
        result = 31 * result + (mMobile != null ? mMobile.hashCode() : 0);
        return result;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getDistributorId() {
        return mDistributorId;
    }

    public void setDistributorId(String mDistributorId) {
        this.mDistributorId = mDistributorId;
    }

    public String getIdNo() {
        return mIdNo;
    }

    public void setIdNo(String mIdNo) {
        this.mIdNo = mIdNo;
    }

    public String getIdNoPath() {
        return mIdNoPath;
    }

    public void setIdNoPath(String mIdNoPath) {
        this.mIdNoPath = mIdNoPath;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public void setRoleId(String mRoleId) {
        this.mRoleId = mRoleId;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public void setRoleName(String mRoleName) {
        this.mRoleName = mRoleName;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * Lets Android rebuild a WinPojoDelivery through the reading constructor, and newArray returns
     * an array of nulls of the given size.
     */
    public static final Parcelable.Creator<WinPojoDelivery> CREATOR = new Parcelable.Creator<WinPojoDelivery>() {

        @Override
        public WinPojoDelivery createFromParcel(Parcel source) {
            return new WinPojoDelivery(source);
        }

        @Override
        public WinPojoDelivery[] newArray(int size) {
            return new WinPojoDelivery[size];
        }
    };
}
