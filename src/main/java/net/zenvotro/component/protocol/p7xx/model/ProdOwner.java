package net.zenvotro.component.protocol.p7xx.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品所有者: a dealer that sells the product, with its own stock state, order quantities and
 * units.
 */
public class ProdOwner implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mOwnerId;//经销商ID
    private String mOwnerName;//经销商名称
    private String mDistance;//距离
    private String mStockStatus;//库存状态
    private String mStockRemark;//库存状态备注
    private String mMinOrderQuantity;//最小起订量
    private String mMinOrderRatio;//最小递增量
    private List<ProductUnity> mUnitList = new ArrayList<>();//商品单位

    /**
     * A missing string key gives "". An element of unitList that is not an object throws.
     */
    public ProdOwner(JSONObject json) throws JSONException {
        mOwnerId = json.optString("ownerId");
        mOwnerName = json.optString("ownerName");
        mDistance = json.optString("distance");
        mStockStatus = json.optString("stockStatus");
        mStockRemark = json.optString("stockRemark");
        mMinOrderQuantity = json.optString("minOrderQuantity");
        mMinOrderRatio = json.optString("minOrderRatio");
        JSONArray jsonaray = json.optJSONArray("unitList");
        if (jsonaray != null) {
            for (int i = 0; i < jsonaray.length(); i++) {
                mUnitList.add(new ProductUnity(jsonaray.getJSONObject(i)));
            }
        }
    }

    public String getOwnerId() {
        return mOwnerId;
    }

    public String getOwnerName() {
        return mOwnerName;
    }

    public String getDistance() {
        return mDistance;
    }

    public String getStockStatus() {
        return mStockStatus;
    }

    public String getStockRemark() {
        return mStockRemark;
    }

    public String getminOrderQuantity() {
        return mMinOrderQuantity;
    }

    public String getminOrderRatio() {
        return mMinOrderRatio;
    }

    public List<ProductUnity> getUnitList() {
        return mUnitList;
    }
}
