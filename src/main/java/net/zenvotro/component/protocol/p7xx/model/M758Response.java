/*
 * Parses a brand list response into Brand objects, each of which may carry the dealer already
 * selected for that brand. For each element of "brandList" the constructor copies the brand keys
 * with empty-string defaults. When "selectedDealer" is present, it also builds a Dealer from six
 * of that object's keys. getBrandList returns the live list.
 */
package net.zenvotro.component.protocol.p7xx.model;

import java.io.Serializable;
import java.util.ArrayList;

import net.zenvotro.winbase.libadapter.windb.DBPrimaryKey;
import net.zenvotro.winbase.libadapter.winkeep.Dealer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道选择经销商-品牌
 */

public class M758Response extends M7xxBaseResponse {

    private ArrayList<Brand> mBrandList = new ArrayList<>();

    public M758Response(JSONObject json) throws JSONException {

        mBrandList.clear();

        // A missing "brandList" leaves the list empty. A key that is present but not an array, or
        // a non-object element or selectedDealer, makes the get calls throw JSONException.
        if (json.has("brandList")) {
            JSONArray jsonArray = json.getJSONArray("brandList");
            //JSON数组遍历
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Brand brand = new Brand();

                brand.brandId = jsonObject.optString("brandId", "");
                brand.brandName = jsonObject.optString("brandName", "");
                brand.brandCode = jsonObject.optString("brandCode", "");
                brand.brandImgUrl = jsonObject.optString("brandImgUrl", "");
                // The count stays a string and defaults to "0" rather than the empty string.
                brand.totalrecords = jsonObject.optString("totalrecords", "0");
                brand.tips = jsonObject.optString("tips", "");

                if (jsonObject.has("selectedDealer")) {
                    JSONObject dealerJson = jsonObject.getJSONObject("selectedDealer");
                    Dealer dealer = new Dealer();
                    dealer.dealerId = dealerJson.optString("dealerId", "");
                    dealer.name = dealerJson.optString("name", "");
                    dealer.address = dealerJson.optString("address", "");
                    dealer.contact = dealerJson.optString("contact", "");
                    dealer.number = dealerJson.optString("number", "");
                    dealer.distance = dealerJson.optString("distance", "");
                    brand.selectedDealer = dealer;
                }
                mBrandList.add(brand);
            }
        }
    }

    public ArrayList<Brand> getBrandList() {
        return mBrandList;
    }

    public static class Brand implements Serializable {
        /**
         * The parser never sets id or show, so parsed brands carry 0 and false in them.
         */
        @DBPrimaryKey(isAutoAdd = true)
        public int id;

        public String brandId;

        public String brandName;

        public String totalrecords;

        public String brandCode;

        public String brandImgUrl;

        /**
         * Null when the response has no selectedDealer for this brand. Only the id, name, address,
         * contact, number and distance keys are copied into it.
         */
        public Dealer selectedDealer;

        //不检查未完成的订单
        public boolean show;

        /**品牌红/蓝标识*/
        public String tips;
    }
}
