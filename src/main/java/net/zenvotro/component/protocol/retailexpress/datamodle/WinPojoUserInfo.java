/*
 * Holds a user's profile as mapped by Gson through @SerializedName, with every value kept as a
 * string. toJson writes the same sixteen keys by hand into a JsonObject, so its output uses the
 * names Gson reads back into this class. The two key lists are separate, so adding or renaming a
 * field means changing both the annotation and the matching addProperty line. Two role strings are
 * declared for comparison with the role id.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinPojoUserInfo {

    /**
     * Callers compare these role values against mRoleId; this class never checks that roleId is
     * one of them.
     */
    public static final String ROLEID_BOSS = "BOSS";
    public static final String ROLEID_DRIVER = "DRIVER";

    @Expose
    @SerializedName("id")
    private String mUserId;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    @Expose
    @SerializedName("distributorId")
    private String mDistributorId;

    public String getDistributorId(){
        return mDistributorId;
    }

    public void setDistributorId(String distributorId){
        this.mDistributorId = distributorId;
    }

    @Expose
    @SerializedName("hxdUserId")
    private String mHxdUserId;

    public String getHxdUserId(){return mHxdUserId;}

    public void setHxdUserId(String hxdUserId){this.mHxdUserId=hxdUserId;}

    @Expose
    @SerializedName("idNo")
    private String mIdNo;

    public String getIdNo(){
        return mIdNo;
    }
    public void setIdNo(String idNo){
        this.mIdNo=idNo;
    }

    @Expose
    @SerializedName("idNoPath")
    private String mIdNoPath;

    public String getIdNoPath(){
        return mIdNoPath;
    }
    public void setIdNoPath(String idNoPath){
        this.mIdNoPath=idNoPath;
    }

    @Expose
    @SerializedName("name")
    private String mName;

    public String getName(){
        return mName;
    }
    public void setName(String name){
        this.mName=name;
    }

    @Expose
    @SerializedName("password")
    private String mPassword;

    public String getPassword(){
        return mPassword;
    }
    public void setPassword(String password){
        this.mPassword=password;
    }

    @Expose
    @SerializedName("phone")
    private String mPhone;

    public String getPhone(){
        return mPhone;
    }
    public void setPhone(String phone){
        this.mPhone=phone;
    }

    @Expose
    @SerializedName("remark")
    private String mRemark;

    public String getRemark(){
        return mRemark;
    }
    public void setRemark(String remark){
        this.mRemark=remark;
    }

    @Expose
    @SerializedName("roleId")
    private String mRoleId;

    public String getRoleId(){
        return mRoleId;
    }
    public void setRoleId(String roleId){
        this.mRoleId=roleId;
    }

    @Expose
    @SerializedName("roleName")
    private String mRoleName;

    public String getRoleName(){
        return mRoleName;
    }
    public void setRoleName(String roleName){
        this.mRoleName=roleName;
    }

    @Expose
    @SerializedName("status")
    private String mStatus;

    public String getStatus(){
        return mStatus;
    }
    public void setStatus(String status){
        this.mStatus=status;
    }

    @Expose
    @SerializedName("userName")
    private String mUserName;

    public String getUserName(){
        return mUserName;
    }
    public void setUserName(String userName){
        this.mUserName=userName;
    }

    @Expose
    @SerializedName("address")
    private String mAddress;

    public String getAddress(){
        return mAddress;
    }
    public void setAddress(String address){
        this.mAddress=address;
    }

    @Expose
    @SerializedName("distributorName")
    private String mDistributorName;

    public String getDistributorName(){
        return mDistributorName;
    }
    public void setmDistributorName(String distributorName){
        this.mDistributorName=distributorName;
    }

    /**
     * Kept as the raw string from the "soundSwitch" key, with no parsing into a boolean here.
     */
    @Expose
    @SerializedName("soundSwitch")
    private String mSoundSwitch;

    public String getmSoundSwitch(){
        return mSoundSwitch;
    }
    public void setmSoundSwitch(String soundSwitch){
        this.mSoundSwitch=soundSwitch;
    }

    public String toJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", mUserId);
        // hxdUserId and distributorId are written in the reverse of their declaration order. Key
        // order does not affect parsing, but both lists must be kept in step when editing.
        jsonObject.addProperty("hxdUserId", mHxdUserId);
        jsonObject.addProperty("distributorId", mDistributorId);
        jsonObject.addProperty("idNo", mIdNo);
        jsonObject.addProperty("idNoPath", mIdNoPath);
        jsonObject.addProperty("name", mName);
        jsonObject.addProperty("password", mPassword);
        jsonObject.addProperty("phone", mPhone);
        jsonObject.addProperty("remark", mRemark);
        jsonObject.addProperty("roleId", mRoleId);
        jsonObject.addProperty("roleName", mRoleName);
        jsonObject.addProperty("status", mStatus);
        jsonObject.addProperty("userName", mUserName);
        jsonObject.addProperty("address", mAddress);
        jsonObject.addProperty("distributorName", mDistributorName);
        jsonObject.addProperty("soundSwitch", mSoundSwitch);
        // Returns compact JSON text from JsonObject.toString, so the caller gets a String, not the
        // JsonObject.
        return jsonObject.toString();
    }

}
