/*
 * Holds one product's price information read from a server JSONObject: dealer product code, a
 * selection flag, an optional price percentage, display flags, and a list of price entries parsed
 * from pricetypeList into M764Response objects. The JSON constructor fills only these fields;
 * user, dealer and product ids are left for callers to set through setters. Parsing throws
 * JSONException when an element of pricetypeList is not an object, and NumberFormatException when
 * pricePercent is not numeric.
 */
package net.zenvotro.component.protocol.p7xx.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回商品的对象
 *
 */
public class M764ProdInfoResponse {

    private String mDealerProdCode; // 该商品dealer商品编号
    private String mIsSelected;

    private String mDealerId;
    private String mProdId;
    private String mUserId;
    private String mShowType;
    private String mAppShow;
    private String mDetailUrl;
    private String mProdDetailDesc;
    //1 显示到详情页面
    public static final String SHOW_DETAIL = "1";
    //2 显示到列表页面
    public static final String SHOW_PAGE = "2";
    //1 app 可购买
    public static final String IS_APP_SHOW = "1";

    /**
     * Null when the JSON has no pricetypeList array; an empty array gives an empty list.
     */
    private List<M764Response> mInfos;

    public M764ProdInfoResponse() {
    }

    /**
     * constructor
     *
     * @param json
     * @throws JSONException
     */
    public M764ProdInfoResponse(JSONObject json) throws JSONException {
        mDealerProdCode = json.optString("dealerProdCode");
        mIsSelected = json.optString("isSelected");
        // pricePercent is parsed only when present and non-empty, otherwise mPricePercent stays 0.
        // Example: "0.85" gives 0.85f, while "abc" throws NumberFormatException out of the
        // constructor.
        if (!TextUtils.isEmpty(json.optString("pricePercent"))){
            mPricePercent = Float.parseFloat(json.getString("pricePercent"));
        }
        // Compared against SHOW_DETAIL and SHOW_PAGE; the "0" used when the key is absent matches
        // neither.
        mShowType = json.optString("showType","0");
        // IS_APP_SHOW is "1"; an absent key gives "0".
        mAppShow = json.optString("appShow","0");
        mDetailUrl = json.optString("detailUrl","");
        mProdDetailDesc = json.optString("prodDetailDesc","");
        JSONArray array = json.optJSONArray("pricetypeList");
        if (array != null) {
            mInfos = new ArrayList<M764Response>();
            for (int i = 0; i < array.length(); i++) {
                // Entries are built only from their own JSON; the dealer code, selection and
                // percentage read above are not copied into them.
                M764Response res = new M764Response(array.getJSONObject(i));
                mInfos.add(res);
            }
        }
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getProdId() {
        return mProdId;
    }

    public void setProdId(String prodId) {
        this.mProdId = prodId;
    }

    public String getDealerId() {
        return mDealerId;
    }

    public void setDealerId(String dealerId) {
        this.mDealerId = dealerId;
    }

    public List<M764Response> getInfos() {
        return mInfos;
    }

    public void setInfos(List<M764Response> infos) {
        this.mInfos = infos;
    }

    public String getDealerProdCode() {
        return mDealerProdCode;
    }

    public void setDealerProdCode(String dealerProdCode) {
        this.mDealerProdCode = dealerProdCode;
    }

    public String getIsSelected() {
        return mIsSelected;
    }

    public void setIsSelected(String isSelected) {
        this.mIsSelected = isSelected;
    }

    public String getShowType() {
        return mShowType;
    }

    public void setShowType(String showType) {
        mShowType = showType;
    }

    public String getAppShow() {
        return mAppShow;
    }

    public void setAppShow(String appShow) {
        mAppShow = appShow;
    }

    public String getDetailUrl() {
        return mDetailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        mDetailUrl = detailUrl;
    }

    public String getProdDetailDesc() {
        return mProdDetailDesc;
    }

    public void setProdDetailDesc(String prodDetailDesc) {
        mProdDetailDesc = prodDetailDesc;
    }

    public float getPricePercent() {
        return mPricePercent;
    }

    public void setPricePercent(Float pricePercent) {
        mPricePercent = pricePercent;
    }

    /**
     * 0 unless the JSON had a pricePercent or setPricePercent was called; setPricePercent unboxes
     * its Float argument, so passing null throws.
     */
    private float mPricePercent;
}
