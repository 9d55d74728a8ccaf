/*
 * Parses a JSON response whose details sit in a nested object under billDetailsList, copying
 * seventeen string fields from it. Every field starts as an empty string and is overwritten only
 * when its key is present in that nested object, so absent keys keep their previous value. No
 * other top-level key is read. A JSONException goes to WinLog.e and ends the run, leaving fields
 * read before it updated and the rest unchanged.
 */
package net.zenvotro.component.protocol.p10xx.model;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class M1005Response {

    /**
     * These constants name entries of the nested object. The exception is BILLDETAILSLIST, the
     * only key looked up in the top-level object.
     */
    private static final String APPLYCODE = "applyCode";
    private static final String POICODE = "poiCode";
    private static final String ADDRESSER = "addresser";
    private static final String ADDRESSERPHONE = "addresserPhone";
    private static final String MAILINGADDRESS = "mailingAddress";
    private static final String MAILINGAREA = "mailingArea";
    private static final String BILLINGAMOUNT = "billingAmount";
    private static final String BUSINESSNAME = "businessName";
    private static final String BILLINGITEM = "billingItem";
    private static final String BILLINGTYPE = "billingType";
    private static final String APPLYTIME = "applyTime";
    private static final String STATE = "state";
    private static final String BILLINGTIME = "billingTime";
    private static final String SENDTIME = "sendTime";
    private static final String COURIERNUMBER = "courierNumber";
    private static final String AUDITID = "auditId";
    /**
     * This key is read with getJSONObject, so its value must be a JSON object. If it is an array,
     * getJSONObject throws, the catch takes it, and no field changes.
     */
    private static final String BILLDETAILSLIST = "billDetailsList";
    private static final String EXPRESS = "express";
    
    /**
     * Empty-string defaults make each getter return "" for a key the nested object lacks, unless a
     * setter or an earlier call stored something else.
     */
    private String mApplyCode = "";
    private String mPoiCode = "";
    private String mAddresser = "";
    private String mAddresserPhone = "";
    private String mMailingAddress = "";
    private String mMailingArea = "";
    private String mBillingAmount = "";
    private String mBusinessName = "";
    private String mBillingItem = "";
    private String mBillingType = "";
    private String mAuditId = "";
    private String mApplyTime = "";
    private String mState = "";
    private String mBillingTime = "";
    private String mSendTime = "";
    private String mExpress = "";
    private String mCourierNumber = "";
    
    

    /**
     * The accessors neither check nor convert values, and a setter that stores null replaces the
     * empty default.
     */
    public String getApplyCode() {
        return mApplyCode;
    }



    public void setApplyCode(String applyCode) {
        this.mApplyCode = applyCode;
    }



    public String getPoiCode() {
        return mPoiCode;
    }



    public void setPoiCode(String poiCode) {
        this.mPoiCode = poiCode;
    }



    public String getAddresser() {
        return mAddresser;
    }



    public void setAddresser(String addresser) {
        this.mAddresser = addresser;
    }



    public String getAddresserPhone() {
        return mAddresserPhone;
    }



    public void setAddresserPhone(String addresserPhone) {
        this.mAddresserPhone = addresserPhone;
    }



    public String getMailingAddress() {
        return mMailingAddress;
    }



    public void setMailingAddress(String mailingAddress) {
        this.mMailingAddress = mailingAddress;
    }



    public String getMailingArea() {
        return mMailingArea;
    }



    public void setMailingArea(String mailingArea) {
        this.mMailingArea = mailingArea;
    }



    public String getBillingAmount() {
        return mBillingAmount;
    }



    public void setBillingAmount(String billingAmount) {
        this.mBillingAmount = billingAmount;
    }



    public String getBusinessName() {
        return mBusinessName;
    }



    public void setBusinessName(String businessName) {
        this.mBusinessName = businessName;
    }



    public String getBillingItem() {
        return mBillingItem;
    }



    public void setBillingItem(String billingItem) {
        this.mBillingItem = billingItem;
    }



    public String getBillingType() {
        return mBillingType;
    }



    public void setBillingType(String billingType) {
        this.mBillingType = billingType;
    }



    public String getApplyTime() {
        return mApplyTime;
    }



    public void setApplyTime(String applyTime) {
        this.mApplyTime = applyTime;
    }



    public String getState() {
        return mState;
    }



    public void setState(String state) {
        this.mState = state;
    }



    public String getBillingTime() {
        return mBillingTime;
    }



    public void setBillingTime(String billingTime) {
        this.mBillingTime = billingTime;
    }



    public String getSendTime() {
        return mSendTime;
    }



    public void setSendTime(String sendTime) {
        this.mSendTime = sendTime;
    }



    public String getExpress() {
        return mExpress;
    }



    public void setExpress(String express) {
        this.mExpress = express;
    }



    public String getCourierNumber() {
        return mCourierNumber;
    }



    public void setCourierNumber(String courierNumber) {
        this.mCourierNumber = courierNumber;
    }



    public String getAuditId() {
        return mAuditId;
    }



    public void setAuditId(String auditId) {
        this.mAuditId = auditId;
    }



    /**
     * Example: for {"billDetailsList":{"state":"2","express":"X"},"state":"9"}, mState becomes "2"
     * and mExpress becomes "X". The top-level state is ignored because only the nested object is
     * read.
     */
    public void instance(String json){
        try {
            
            // Invalid JSON text makes this constructor throw; the catch handles it and every field
            // stays as it was.
            JSONObject jo  = new JSONObject(json);
            // Without billDetailsList nothing is read and nothing is logged, so the result looks
            // the same as a response whose nested object is empty.
            if (jo.has(BILLDETAILSLIST)){
                JSONObject object = jo.getJSONObject(BILLDETAILSLIST);
                if (object.has(APPLYCODE)){
                    mApplyCode = object.getString(APPLYCODE);
                }
                if (object.has(POICODE)){
                    mPoiCode = object.getString(POICODE);
                }
                if (object.has(ADDRESSER)){
                    mAddresser = object.getString(ADDRESSER);
                }
                if (object.has(ADDRESSERPHONE)){
                    mAddresserPhone = object.getString(ADDRESSERPHONE);
                }
                if (object.has(MAILINGADDRESS)){
                    mMailingAddress = object.getString(MAILINGADDRESS);
                }
                if (object.has(MAILINGAREA)){
                    mMailingArea = object.getString(MAILINGAREA);
                }
                if (object.has(BILLINGAMOUNT)){
                    mBillingAmount = object.getString(BILLINGAMOUNT);
                }
                if (object.has(BUSINESSNAME)){
                    mBusinessName = object.getString(BUSINESSNAME);
                }
                if (object.has(BILLINGITEM)){
                    mBillingItem = object.getString(BILLINGITEM);
                }
                if (object.has(BILLINGTYPE)){
                    mBillingType = object.getString(BILLINGTYPE);
                }
                if (object.has(APPLYTIME)){
                    mApplyTime = object.getString(APPLYTIME);
                }
                if (object.has(STATE)){
                    mState = object.getString(STATE);
                }
                if (object.has(BILLINGTIME)){
                    mBillingTime = object.getString(BILLINGTIME);
                }
                // Read order decides what survives a failure. If getString throws on sendTime,
                // mExpress, mCourierNumber and mAuditId keep their earlier values, while the
                // fields above are already updated.
                if (object.has(SENDTIME)){
                    mSendTime = object.getString(SENDTIME);
                }
                if (object.has(EXPRESS)){
                    mExpress = object.getString(EXPRESS);
                }
                if (object.has(COURIERNUMBER)){
                    mCourierNumber = object.getString(COURIERNUMBER);
                }
                // auditId is read last, after courierNumber, although it is declared earlier among
                // the fields.
                if (object.has(AUDITID)){
                    mAuditId = object.getString(AUDITID);
                }
            }
        } catch (JSONException e) {
            // Passing the exception to WinLog.e is the only effect of a failure. instance returns
            // normally, so callers cannot tell a failed parse from missing keys.
            WinLog.e(e);
        }
    }
}
