/*
 * Reads sixteen string fields from the top level of a JSON response and exposes each through a
 * getter and setter. Every field starts as an empty string. instance overwrites only fields whose
 * keys are present, so an absent key keeps the earlier value, whether the default, a setter's
 * value or one from a previous call. Keys are read in a fixed order, and a JSONException ends the
 * run, leaving fields read before the failing key updated and the rest unchanged.
 */
package net.zenvotro.component.protocol.p10xx.model;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class M1003Response {
    /**
     * Each constant matches a field name without the m prefix, and all sixteen are looked up in
     * the top-level object, none in a nested one.
     */
    private static final String POICODE = "poiCode";
    private static final String REGIONCODE = "regionCode";
    private static final String ADDRESSER = "addresser";
    private static final String ADDRESSERPHONE = "addresserPhone";
    private static final String MAILINGAREA = "mailingArea";
    private static final String MAILINGADDRESS = "mailingAddress";
    private static final String BUSINESSNAME = "businessName";
    private static final String BILLINGITEM = "billingItem";
    private static final String BILLINGTYPE = "billingType";
    private static final String AUDITID = "auditId";
    private static final String COMPANYNAME = "companyName";
    private static final String TAXNO = "taxNo";
    private static final String OPENBANK = "openBank";
    private static final String ACCOUNTNO = "accountNo";
    private static final String BUSINESSREGADDRESS = "businessRegAddress";
    private static final String BUSINESSREGTEL = "businessRegTel";
    
    
    
    /**
     * Empty-string defaults make getters return "" for keys the response never sent, unless a
     * setter stored null.
     */
    private String mPoiCode = "";
    private String mRegionCode = "";
    private String mAddresser = "";
    private String mAddresserPhone = "";
    private String mMailingArea = "";
    private String mMailingAddress = "";
    private String mBusinessName = "";
    private String mBillingItem = "";
    private String mBillingType = "";
    private String mAuditId = "";
    private String mCompanyName = "";
    private String mTaxNo = "";
    private String mOpenBank = "";
    private String mAccountNo = "";
    private String mBusinessRegAddress = "";
    private String mBusinessRegTel = "";
    
    /**
     * These accessors only read and write fields with no check or conversion, so a setter can
     * store null or any text.
     */
    public String getPoiCode() {
        return mPoiCode;
    }
    public void setPoiCode(String poiCode) {
        this.mPoiCode = poiCode;
    }
    public String getRegionCode() {
        return mRegionCode;
    }
    public void setRegionCode(String regionCode) {
        this.mRegionCode = regionCode;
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
    public String getMailingArea() {
        return mMailingArea;
    }
    public void setMailingArea(String mailingArea) {
        this.mMailingArea = mailingArea;
    }
    public String getMailingAddress() {
        return mMailingAddress;
    }
    public void setMailingAddress(String mailingAddress) {
        this.mMailingAddress = mailingAddress;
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
    public String getCompanyName() {
        return mCompanyName;
    }
    public void setCompanyName(String companyName) {
        this.mCompanyName = companyName;
    }
    public String getTaxNo() {
        return mTaxNo;
    }
    public void setTaxNo(String taxNo) {
        this.mTaxNo = taxNo;
    }
    public String getOpenBank() {
        return mOpenBank;
    }
    public void setOpenBank(String openBank) {
        this.mOpenBank = openBank;
    }
    public String getAccountNo() {
        return mAccountNo;
    }
    public void setAccountNo(String accountNo) {
        this.mAccountNo = accountNo;
    }
    public String getBusinessRegAddress() {
        return mBusinessRegAddress;
    }
    public void setBusinessRegAddress(String businessRegAddress) {
        this.mBusinessRegAddress = businessRegAddress;
    }
    public String getBusinessRegTel() {
        return mBusinessRegTel;
    }
    public void setBusinessRegTel(String businessRegTel) {
        this.mBusinessRegTel = businessRegTel;
    }
    public String getAuditId() {
        return mAuditId;
    }
    public void setAuditId(String auditId) {
        this.mAuditId = auditId;
    }
    
    /**
     * Parses json as one object and copies each listed key that is present into its field; other
     * keys are ignored. Example: for {"poiCode":"A1","taxNo":"9"}, mPoiCode becomes "A1" and
     * mTaxNo becomes "9". The other fourteen fields keep their values.
     */
    public void instance(String json){
        try {
            // If json is not a valid JSON object, this constructor throws JSONException, which is
            // caught below, and no field changes.
            JSONObject jo  = new JSONObject(json);
            if (jo.has(POICODE)){
                mPoiCode = jo.getString(POICODE);
            }
            if (jo.has(REGIONCODE)){
                mRegionCode = jo.getString(REGIONCODE);
            }
            if (jo.has(ADDRESSER)){
                mAddresser = jo.getString(ADDRESSER);
            }
            if (jo.has(ADDRESSERPHONE)){
                mAddresserPhone = jo.getString(ADDRESSERPHONE);
            }
            if (jo.has(MAILINGAREA)){
                mMailingArea = jo.getString(MAILINGAREA);
            }
            if (jo.has(MAILINGADDRESS)){
                mMailingAddress = jo.getString(MAILINGADDRESS);
            }
            if (jo.has(BUSINESSNAME)){
                mBusinessName = jo.getString(BUSINESSNAME);
            }
            if (jo.has(BILLINGITEM)){
                mBillingItem = jo.getString(BILLINGITEM);
            }
            if (jo.has(BILLINGTYPE)){
                mBillingType = jo.getString(BILLINGTYPE);
            }
            // Reading order differs from declaration order: the company and bank fields come after
            // billingType. If getString throws on billingType, companyName through auditId keep
            // their prior values.
            if (jo.has(COMPANYNAME)){
                mCompanyName = jo.getString(COMPANYNAME);
            }
            if (jo.has(TAXNO)){
                mTaxNo = jo.getString(TAXNO);
            }
            if (jo.has(OPENBANK)){
                mOpenBank = jo.getString(OPENBANK);
            }
            if (jo.has(ACCOUNTNO)){
                mAccountNo = jo.getString(ACCOUNTNO);
            }
            if (jo.has(BUSINESSREGADDRESS)){
                mBusinessRegAddress = jo.getString(BUSINESSREGADDRESS);
            }
            if (jo.has(BUSINESSREGTEL)){
                mBusinessRegTel = jo.getString(BUSINESSREGTEL);
            }
            // auditId is checked last, so a failure on any earlier key leaves it unchanged.
            if (jo.has(AUDITID)){
                mAuditId = jo.getString(AUDITID);
            }
            
        } catch (JSONException e) {
            // The exception is only passed to WinLog.e and instance returns normally, so a caller
            // cannot tell a failed parse from a response lacking the keys.
            WinLog.e(e);
        }
    }
}
