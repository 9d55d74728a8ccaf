/*
 * Parses the dealers array of a response body into ProductItem objects and calls
 * setMoreDealer(true) on each one before adding it.
 */
package net.zenvotro.component.protocol.p7xx.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/****
 * 7-16-1 根据产品Id查询所有分销商信息接口
 */
public class M7161Response {
    private List<ProductItem> mProductItems;

    public M7161Response(String body) {
        try {
            // The list is created before parsing, so it is never null. A missing dealers array
            // gives an empty list, and a JSONException keeps the items added so far.
            this.mProductItems = new ArrayList<>();
            JSONObject jo = new JSONObject(body);
            JSONArray ja = jo.optJSONArray("dealers");
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    ProductItem item = new ProductItem(ja.getJSONObject(i));
                    item.setMoreDealer(true);
                    this.mProductItems.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public List<ProductItem> getProductItems() {
        return mProductItems;
    }

    public void setProductItems(List<ProductItem> productItems) {
        this.mProductItems = productItems;
    }
}
