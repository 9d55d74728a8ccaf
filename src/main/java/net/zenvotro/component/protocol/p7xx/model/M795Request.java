/*
 * Request holder for a JSON array list plus dealer and store ids, each set and read through plain
 * accessors.
 */
package net.zenvotro.component.protocol.p7xx.model;

import org.json.JSONArray;

/**
 * M795Request Protocol model
 */
public class M795Request {

    /**
     * The setter stores the given array itself and the getter returns that same instance, so later
     * changes to it show through.
     */
    private JSONArray mList;
    //经销商id
    private String mDealerId;

    //经销点门店id
    private String mStoreId;

    public String getStoreId() {
        return mStoreId;
    }

    public void setStoreId(String storeId) {
        this.mStoreId = storeId;
    }

    public String getDealerId() {
        return mDealerId;
    }

    public void setDealerId(String dealerId) {
        this.mDealerId = dealerId;
    }

    public JSONArray getList() {
        return mList;
    }

    public void setList(JSONArray list) {
        this.mList = list;
    }
}
