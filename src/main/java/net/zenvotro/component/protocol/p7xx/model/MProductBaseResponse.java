/*
 * Parses a paged product listing from one JSON object: dealer id, total count, product items,
 * sub-brands, product categories, a price percentage, promotion totals and promotion products. All
 * parsing runs in one try block in field order, so the first exception is logged and every field
 * after it keeps its default of null or 0. List fields stay null when their array is missing or
 * empty, and sub-brand and category entries are filtered on their number. mPageNo is never read
 * from JSON; only setPageNo sets it.
 */
package net.zenvotro.component.protocol.p7xx.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.PromotionProduct;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class MProductBaseResponse extends M7xxBaseResponse {
    private List<ProductItem> mProducts;
    private List<SubBrand> mSubBrands;
    private List<ProdCat> mProdCats;
    private String mDealerId;
    private int mTotalrecords;
    private int mPageNo;
    private Float mPricePercent;
    private String mPromotionProdTotal;
    private String mRebateMoney;
    private List<PromotionProduct> mPromotionProdList;

    public MProductBaseResponse() {
    }

    public MProductBaseResponse(JSONObject json) {
        try {
            // opt returns the raw value, so a non-string dealerId throws ClassCastException, which
            // the catch logs before anything else is read.
            mDealerId = (String) json.opt("dealerId");

            // A positive "totalrecords" wins, otherwise "total" is used: {"totalrecords":12} gives
            // 12, {"totalrecords":0,"total":25} gives 25, and neither key gives 0.
            if (json.optInt("totalrecords") > 0) {
                mTotalrecords = json.optInt("totalrecords");
            } else {
                mTotalrecords = json.optInt("total");
            }

            JSONArray array = this.getJSONArray(json, "productList");
            if (array != null && array.length() > 0) {
                mProducts = new ArrayList<ProductItem>();
                for (int i = 0; i < array.length(); i++) {
                    mProducts.add(new ProductItem(array.getJSONObject(i)));
                }
            }

            JSONArray subBrandArray = this.getJSONArray(json, "subBrandList");
            if (subBrandArray != null && subBrandArray.length() > 0) {
                mSubBrands = new ArrayList<SubBrand>();
                for (int i = 0; i < subBrandArray.length(); i++) {
                    SubBrand sb = new SubBrand(subBrandArray.getJSONObject(i));
                    // Sub-brands whose number is null or empty are dropped, so mSubBrands can end
                    // up an empty list rather than null.
                    if (!TextUtils.isEmpty(sb.getNumber())) {
                        mSubBrands.add(sb);
                    }
                }
            }

            JSONArray prodCatArray = this.getJSONArray(json, "prodCatList");
            if (prodCatArray != null && prodCatArray.length() > 0) {
                mProdCats = new ArrayList<ProdCat>();
                for (int i = 0; i < prodCatArray.length(); i++) {
                    ProdCat pc = new ProdCat(prodCatArray.getJSONObject(i));
                    // Categories need a number that is present, non-empty and not "0": entries
                    // with numbers "3", "0" and a missing key keep only the "3" entry. ProdCat
                    // leaves its number null when the key is absent.
                    if (!TextUtils.isEmpty(pc.getNumber()) && !"0".equals(pc.getNumber())) {
                        mProdCats.add(pc);
                    }
                }
            }

            // optString gives "" for a missing key, so the percent stays null. "0.85" becomes
            // 0.85f, while a non-numeric text throws NumberFormatException and ends parsing here.
            if (!TextUtils.isEmpty(json.optString("pricePercent"))) {
                mPricePercent = Float.parseFloat(json.optString("pricePercent"));
            }

            if (json.has("promotionProductTotal")) {
                mPromotionProdTotal = json.getString("promotionProductTotal");
            }

            if (json.has("rebateMoney")) {
                mRebateMoney = json.getString("rebateMoney");
            }

            // The list is created before parsing, so a failure partway through the array leaves a
            // partial list. The value is read as text and reparsed into a JSONArray, and each
            // element is handed to PromotionProduct as a string.
            if (json.has("promotionProductList")) {
                mPromotionProdList = new ArrayList<PromotionProduct>();
                JSONArray promotionArray = new JSONArray(json.getString("promotionProductList"));
                for (int i = 0; i < promotionArray.length(); i++) {
                    PromotionProduct prod = new PromotionProduct(promotionArray.getString(i));
                    mPromotionProdList.add(prod);
                }
            }
        } catch (Exception ex) {
            WinLog.e(ex);
        }
    }

    public int getPageNo() {
        return mPageNo;
    }

    public void setPageNo(int pageNo) {
        this.mPageNo = pageNo;
    }

    public List<ProductItem> getProducts() {
        return mProducts;
    }

    public void setProducts(List<ProductItem> products) {
        this.mProducts = products;
    }

    /**
     * @return the subBrands
     */
    public List<SubBrand> getSubBrands() {
        return mSubBrands;
    }

    /**
     * @param subBrands the subBrands to set
     */
    public void setSubBrands(List<SubBrand> subBrands) {
        this.mSubBrands = subBrands;
    }

    /**
     * @return the prodCats
     */
    public List<ProdCat> getProdCats() {
        return mProdCats;
    }

    /**
     * @param prodCats the prodCats to set
     */
    public void setProdCats(List<ProdCat> prodCats) {
        this.mProdCats = prodCats;
    }

    /**
     * @return the dealerid
     */
    public String getDealerId() {
        return mDealerId;
    }

    public int getTotalRecords() {
        return mTotalrecords;
    }

    public Float getPricePercent() {
        return mPricePercent;
    }

    public void setPricePercent(Float pricePercent) {
        this.mPricePercent = pricePercent;
    }

    public String getPromotionProdTotal() {
        return mPromotionProdTotal;
    }

    public void setPromotionProdTotal(String promotionProdTotal) {
        this.mPromotionProdTotal = promotionProdTotal;
    }

    public String getRebateMoney() {
        return mRebateMoney;
    }

    public void setRebateMoney(String rebateMoney) {
        this.mRebateMoney = rebateMoney;
    }

    public List<PromotionProduct> getPromotionProdList() {
        return mPromotionProdList;
    }

    public void setPromotionProdList(List<PromotionProduct> promotionProdList) {
        this.mPromotionProdList = promotionProdList;
    }
}
