/*
 * Builds a response from an already parsed JSONObject: a promotion product total string plus two
 * lists. Each list element is wrapped by passing its string form to a RebateMoney or
 * PromotionProduct constructor. Keys are optional, and JSONExceptions are logged through WinLog
 * rather than thrown.
 */
package net.zenvotro.component.protocol.p6xx.model;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.PromotionProduct;
import net.zenvotro.component.protocol.datamodle.RebateMoney;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M691Response {

    private String mPromotionProdTotal;
    /**
     * Both lists stay null when their key is absent, so callers must check for null rather than
     * for an empty list.
     */
    private List<RebateMoney> mRebateMoneyList;
    private List<PromotionProduct> mPromotionProdList;

    public String getPromotionProdTotal() {
        return mPromotionProdTotal;
    }

    public void setPromotionProdTotal(String mPromotionProdTotal) {
        this.mPromotionProdTotal = mPromotionProdTotal;
    }

    public List<RebateMoney> getRebateMoneyList() {
        return mRebateMoneyList;
    }

    public void setRebateMoneyList(List<RebateMoney> mRebateMoneyList) {
        this.mRebateMoneyList = mRebateMoneyList;
    }

    public List<PromotionProduct> getPromotionProdList() {
        return mPromotionProdList;
    }

    public void setPromotionProdList(List<PromotionProduct> mPromotionProdList) {
        this.mPromotionProdList = mPromotionProdList;
    }

    /**
     * A null data argument throws NullPointerException from has(), which the JSONException handler
     * does not catch.
     */
    public M691Response(JSONObject data) {
        try {
            if (data.has("promotionProductTotal")) {
                mPromotionProdTotal = data.getString("promotionProductTotal");
            }
            if (data.has("rebateMoneyList")) {
                mRebateMoneyList = new ArrayList<>();
                // The list is created before parsing, so a failure here leaves it empty or
                // partial, and promotionProductList is then never read because the same try block
                // ends.
                JSONArray array = new JSONArray(data.getString("rebateMoneyList"));
                for (int i = 0; i < array.length(); i++) {
                    RebateMoney rebateMoney = new RebateMoney(array.getString(i));
                    mRebateMoneyList.add(rebateMoney);
                }
            }
            if (data.has("promotionProductList")) {
                mPromotionProdList = new ArrayList<>();
                JSONArray array = new JSONArray(data.getString("promotionProductList"));
                for (int i = 0; i < array.length(); i++) {
                    PromotionProduct promotionProduct = new PromotionProduct(array.getString(i));
                    mPromotionProdList.add(promotionProduct);
                }
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }
}
