/*
 * Plain holder for one request's delivery contact details, a JSON array of dealer products and the
 * business and store ids. Every field starts null and is written and read through accessors that
 * neither check nor copy values.
 */
package net.zenvotro.component.protocol.p7xx.model;

import org.json.JSONArray;

/**
 * M796Request Protocol model
 */
public class M796Request {

    //收获者姓名
    private String mName;
    //收获电话
    private String mPhone;
    //收获地址
    private String mAddress;
    /**
     * The setter keeps the caller's array itself, so later changes to it show in this request.
     */
    private JSONArray mDealerProducts;
    //经销商id
    private String mBusinessId;
    //经销点门店id
    private String mStoreId;

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public String getBusinessId() {
        return mBusinessId;
    }

    public void setBusinessId(String businessId) {
        mBusinessId = businessId;
    }


    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }


    public String getStoreId() {
        return mStoreId;
    }

    public void setStoreId(String storeId) {
        this.mStoreId = storeId;
    }


    public JSONArray getDealerProducts() {
        return mDealerProducts;
    }

    public void setDealerProducts(JSONArray dealerProducts) {
        this.mDealerProducts = dealerProducts;
    }
}
