/*
 * Parses a dealer query response into a list of Dealer objects and a list of M714ResultItem
 * coupons, both created when the object is constructed. The JSONObject constructor walks the
 * "dealerList" and "coupons" arrays when they are present. It copies each element's keys into a
 * new item, using the empty string or 0 for absent keys. The getters return these same list
 * instances, so changes a caller makes are seen by every later caller.
 */
package net.zenvotro.component.protocol.p7xx.model;

import android.text.TextUtils;

import java.util.ArrayList;

import net.zenvotro.winbase.libadapter.winkeep.Dealer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询经销商列表
 */

public class M754Response extends M7xxBaseResponse {

    private ArrayList<Dealer> mDealerList = new ArrayList<>();
    private ArrayList<M714ResultItem> mCoupons = new ArrayList<>();

    /**
     * Leaves both lists empty, as does a JSON object that has neither key.
     */
    public M754Response(){}

    /**
     * 构造 Response
     * @param json 数据
     */
    public M754Response(JSONObject json) throws JSONException {

        mDealerList.clear();
        mCoupons.clear();

        // 经销商列表
        if (json.has("dealerList")) {
            // If "dealerList" is present but not an array, or an element is not an object,
            // getJSONArray or getJSONObject throws JSONException and no response is built.
            JSONArray jsonArray = json.getJSONArray("dealerList");
            //JSON数组遍历
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Dealer dealer = new Dealer();

                dealer.dealerId = jsonObject.optString("dealerId", "");
                dealer.name = jsonObject.optString("name", "");
                dealer.address = jsonObject.optString("address", "");
                dealer.contact = jsonObject.optString("contact", "");
                dealer.number = jsonObject.optString("number", "");
                dealer.distance = jsonObject.optString("distance", "");
                dealer.dealertips = jsonObject.optString("dealertips", "");
                // A coordinate is read only when its text is non-empty, so a missing or empty
                // latitude keeps the Dealer's existing value. Non-numeric text such as "abc" makes
                // getDouble throw JSONException.
                if (!TextUtils.isEmpty(jsonObject.optString("latitude", "")))
                    dealer.lat = jsonObject.getDouble("latitude");
                if (!TextUtils.isEmpty(jsonObject.optString("longitude", "")))
                    dealer.lon = jsonObject.getDouble("longitude");
                dealer.afterSaleService = jsonObject.optString("afterSaleService", "");
                dealer.qualitySafe = jsonObject.optString("qualitySafe", "");
                dealer.deliveryTime = jsonObject.optString("deliveryTime", "");
                dealer.headPic = jsonObject.optString("headPic", "");
                dealer.extraInfo = jsonObject.optString("extraInfo", "");

                mDealerList.add(dealer);
            }
        }

        // 优惠券列表
        if (json.has("coupons")) {
            JSONArray jsonArray = json.getJSONArray("coupons");
            // JSON 数组遍历
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                M714ResultItem resultItem = new M714ResultItem();

                resultItem.bonusTypeStr = jsonObject.optString("bonusTypeStr","");
                resultItem.couponType = jsonObject.optString("couponType","");
                resultItem.discount = jsonObject.optString("discount", "");
                resultItem.giftDesc = jsonObject.optString("giftDesc", "");
                // Numeric coupon fields fall back to 0 when absent and the string fields fall back
                // to the empty string. The same throwing rules as for "dealerList" apply to
                // "coupons".
                resultItem.gradeDiscountedAmt = jsonObject.optDouble("gradeDiscountedAmt", 0);
                resultItem.memo = jsonObject.optString("memo", "");
                resultItem.moreGrade = jsonObject.optInt("moreGrade", 0);
                resultItem.ruleCode = jsonObject.optString("ruleCode", "");
                resultItem.scoreStr = jsonObject.optString("scoreStr", "");
                resultItem.title = jsonObject.optString("title", "");

                mCoupons.add(resultItem);
            }
        }
    }

    public ArrayList<Dealer> getDealerList() {
        return mDealerList;
    }

    public ArrayList<M714ResultItem> getCoupons() {
        return mCoupons;
    }
}
