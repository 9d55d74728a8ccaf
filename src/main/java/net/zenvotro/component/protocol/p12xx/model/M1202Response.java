/*
 * Parses one page of red-packet flow results. It reads the total amount, page number and total
 * count from the top level, and builds a BonusOrder for each element of the orders array.
 */
package net.zenvotro.component.protocol.p12xx.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据条件查询服务红包流水列表
 * 
 */
public class M1202Response {

    // 红包总额
    private String mTotalBonus;
    // 当前页码
    private int mCurrentPageNo;
    // 订单总数
    private int mTotalOrderNum;
    // 列表
    private List<BonusOrder> mOrders;

    public M1202Response(JSONObject jsonObject) {

        // The total stays text as sent; a missing total reads as an empty string, and a missing
        // pageNo or totalCount reads as 0.
        mTotalBonus = jsonObject.optString("totalBonus");
        mCurrentPageNo = jsonObject.optInt("pageNo");
        mTotalOrderNum = jsonObject.optInt("totalCount");
        JSONArray orders = jsonObject.optJSONArray("orders");
        // A missing orders key leaves getOrders returning null, while an empty array gives an
        // empty list.
        if (orders != null) {
            try {
                mOrders = new ArrayList<>();
                JSONObject jsObj;
                int length = orders.length();
                for (int i = 0; i < length; i++) {
                    // If get throws for an element, the loop stops and the orders already added
                    // stay in the list.
                    jsObj = (JSONObject)orders.get(i);
                    BonusOrder order = new BonusOrder(jsObj);
                    mOrders.add(order);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getTotalBonus() {
        return mTotalBonus;
    }

    public void setTotalBonus(String totalBonus) {
        mTotalBonus = totalBonus;
    }

    public int getCurrentPageNo() {
        return mCurrentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        mCurrentPageNo = currentPageNo;
    }

    public int getTotalOrderNum() {
        return mTotalOrderNum;
    }

    public void setTotalOrderNum(int totalOrderNum) {
        mTotalOrderNum = totalOrderNum;
    }

    public List<BonusOrder> getOrders() {
        return mOrders;
    }

    public void setOrders(List<BonusOrder> orders) {
        mOrders = orders;
    }

}
