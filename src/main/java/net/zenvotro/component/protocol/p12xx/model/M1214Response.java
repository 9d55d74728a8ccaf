/*
 * Parses a task detail reply into a status code and a list of SrTaskGoodsResponse products read
 * from productList.
 */
package net.zenvotro.component.protocol.p12xx.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询服务任务详情返回值
 */
@SuppressWarnings("unused")
public class M1214Response {
    // 结果值
    private int mStatus;

    // 商品列表
    private List<SrTaskGoodsResponse> mGoods;

    public M1214Response(JSONObject jsonObject) {
        mStatus = jsonObject.optInt("status");
        JSONArray jsonArray = jsonObject.optJSONArray("productList");
        // The list is created before the array check, so getGoods returns an empty list rather
        // than null when productList is missing, unless setGoods replaces it.
        mGoods = new ArrayList<>();
        if (jsonArray != null) {
            try {
                for (int i=0; i<jsonArray.length(); i++) {
                    // A non-object element makes getJSONObject throw, which ends the loop and
                    // keeps the products read so far.
                    JSONObject json = jsonArray.getJSONObject(i);
                    SrTaskGoodsResponse goodsResponse = new SrTaskGoodsResponse(json);
                    mGoods.add(goodsResponse);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public List<SrTaskGoodsResponse> getGoods() {
        return mGoods;
    }

    public void setGoods(List<SrTaskGoodsResponse> goods) {
        mGoods = goods;
    }
}
