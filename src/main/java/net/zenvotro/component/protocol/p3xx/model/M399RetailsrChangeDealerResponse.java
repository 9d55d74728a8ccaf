/*
 * The constructor reads a dealer-change result from a JSON object: brand name and code, dealer
 * name, store id and name, and customer id, each kept as a string.
 */
package net.zenvotro.component.protocol.p3xx.model;

import org.json.JSONObject;

public class M399RetailsrChangeDealerResponse {
    private String mBrandName;
    private String mDealerName;
    private String mBrandCode;
    private String mStoreId;
    private String mCustomerId;
    private String mStoreName;

    /**
     * jsonObject must be non-null. optString turns a missing key into an empty string and numbers
     * into text, so after construction no getter returns null, and a storeId of 12 reads as "12".
     * Only a setter can store null later.
     */
    public M399RetailsrChangeDealerResponse(JSONObject jsonObject) {
        mBrandName = jsonObject.optString("brandName");
        mDealerName = jsonObject.optString("dealerName");
        mBrandCode = jsonObject.optString("brandCode");
        mStoreId = jsonObject.optString("storeId");
        mCustomerId = jsonObject.optString("customerId");
        mStoreName = jsonObject.optString("storeName");
    }

    public String getStoreName() {
        return mStoreName;
    }

    public void setStoreName(String mStoreName) {
        this.mStoreName = mStoreName;
    }

    public String getStoreId() {
        return mStoreId;
    }

    public void setStoreId(String mStoreId) {
        this.mStoreId = mStoreId;
    }

    public String getBrandName() {
        return mBrandName;
    }

    public void setBrandName(String brandName) {
        mBrandName = brandName;
    }

    public String getDealerName() {
        return mDealerName;
    }

    public void setDealerName(String dealerName) {
        mDealerName = dealerName;
    }

    public String getBrandCode() {
        return mBrandCode;
    }

    public void setBrandCode(String brandCode) {
        mBrandCode = brandCode;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
    }
}
