/*
 * Parses one page of dealer results. The constructor reads the page number and total as strings
 * and turns each object in the list array into a DealerItem. It reads them through getString and
 * getJSONArray from M7xxBaseResponse, while each DealerItem reads its own object directly with
 * org.json opt calls. The no-argument constructor leaves every field null, and afterwards only the
 * page number can be set.
 */
package net.zenvotro.component.protocol.p3xx.model;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.p7xx.model.M7xxBaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M399Response extends M7xxBaseResponse {

    private String mTotal;
    private String mCurpage;
    private List<DealerItem> mDealerItems;

    public M399Response() {
    }

    public M399Response(JSONObject source) throws JSONException {
        mCurpage = getString(source, "curpage");
        mTotal = getString(source, "total");
        JSONArray array = getJSONArray(source, "list");
        // The list is created only for a non-null, non-empty array. With no dealers,
        // getDealerItems therefore returns null rather than an empty list, and callers must check
        // for null.
        if (array != null && array.length() > 0) {
            mDealerItems = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws JSONException when an element is not an object, and that
                // aborts the whole constructor rather than skipping the element.
                JSONObject item = array.getJSONObject(i);
                DealerItem dealer = new DealerItem(item);
                mDealerItems.add(dealer);
            }
        }
    }

    public String getTotal() {
        return mTotal;
    }

    public String getCurpage() {
        return mCurpage;
    }

    public void setCurpage(String curpage) {
        this.mCurpage = curpage;
    }

    /**
     * Returns the internal list itself, so additions or removals by a caller change this response.
     */
    public List<DealerItem> getDealerItems() {
        return mDealerItems;
    }


    /**
     * Holds one dealer or store record. The keys mix camelCase and upper-case names exactly as the
     * constructor reads them, so changing a key's spelling stops that value from being read.
     */
    public static class DealerItem {
        private String mName;
        private String mAddress;
        private String mCityName;
        private String mFileUrl;
        private String mMobile;
        private String mNickName;
        private String mPoiName;
        private String mOrgName;
        private String mPriceType;
        private int mRownumber;
        private int mStoreId;
        private int mOrgId;
        private String mCustHxID;
        private String mCustomerId;

        public DealerItem(JSONObject source) throws JSONException {
            // opt returns null for a missing key and the cast passes null through, so these string
            // fields may be null. A present value that is not a JSON string makes the cast throw
            // ClassCastException.
            mOrgName = (String) source.opt("orgName");
            // optInt yields 0 for a missing or non-numeric key, so a 0 cannot be told apart from
            // an absent value. Numeric strings such as "42" are converted to 42.
            mStoreId = source.optInt("storeId");
            mRownumber = source.optInt("rownumber");
            mPriceType = (String) source.opt("priceType");
            mAddress = (String) source.opt("ADDRESS");
            mCityName = (String) source.opt("CITY_NAME");
            mFileUrl = (String) source.opt("FILE_URL");
            mMobile = (String) source.opt("MOBILE");
            mNickName = (String) source.opt("NICK_NAME");
            mPoiName = (String) source.opt("POI_NAME");
            mName = (String) source.opt("name");
            mOrgId = source.optInt("orgId");
            // Unlike the opt casts above, optString gives an empty string, never null, for a
            // missing key, and it turns numbers into text, so a customerId of 7 reads as "7". The
            // value read from custSapid is what getCustHxId returns.
            mCustHxID = source.optString("custSapid");
            mCustomerId = source.optString("customerId");
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            this.mName = name;
        }

        public int getOrgId() {
            return mOrgId;
        }

        public void setOrgId(int orgId) {
            this.mOrgId = orgId;
        }

        public String getAddress() {
            return mAddress;
        }

        public void setAddress(String address) {
            this.mAddress = address;
        }

        public String getCityName() {
            return mCityName;
        }

        public void setCityName(String cityName) {
            this.mCityName = cityName;
        }

        public String getFileUrl() {
            return mFileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.mFileUrl = fileUrl;
        }

        public String getMobile() {
            return mMobile;
        }

        public void setMobile(String mobile) {
            this.mMobile = mobile;
        }

        public String getNickName() {
            return mNickName;
        }

        public void setNickName(String nickName) {
            this.mNickName = nickName;
        }

        public String getPoiName() {
            return mPoiName;
        }

        public void setPoiName(String poiName) {
            this.mPoiName = poiName;
        }

        public String getOrgName() {
            return mOrgName;
        }

        public void setOrgName(String orgName) {
            this.mOrgName = orgName;
        }

        public String getPriceType() {
            return mPriceType;
        }

        public void setPriceType(String priceType) {
            this.mPriceType = priceType;
        }

        public int getRownumber() {
            return mRownumber;
        }

        public void setRownumber(int rownumber) {
            this.mRownumber = rownumber;
        }

        public int getStoreId() {
            return mStoreId;
        }

        public void setStoreId(int storeId) {
            this.mStoreId = storeId;
        }

        public String getCustHxId() {
            return mCustHxID;
        }

        public String getCustomerId() {
            return mCustomerId;
        }
    }
}
