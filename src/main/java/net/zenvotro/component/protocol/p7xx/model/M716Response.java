/*
 * The constructor parses a product search response body into its page number, page size and
 * ProductItem list. The setters allow each value to be replaced afterwards.
 */
package net.zenvotro.component.protocol.p7xx.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**********搜索产品列表返回(7-16)***************/
public class M716Response {

    private String mPageNo;
    private String mPageSize;
    private List<ProductItem> mProductItemList;

    public M716Response(String body) {
        try {
            JSONObject jo = new JSONObject(body);
            // optString gives an empty string when pageNo or pageSize is absent. Both stay strings
            // here, even though the request side uses ints for them.
            this.mPageNo = jo.optString("pageNo");
            this.mPageSize = jo.optString("pageSize");
            // The list is allocated only after the body parses as JSON, so invalid text leaves it
            // null. A missing productList gives an empty list.
            this.mProductItemList = new ArrayList<>();
            JSONArray ja = jo.optJSONArray("productList");
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    ProductItem it = new ProductItem(ja.getJSONObject(i));
                    this.mProductItemList.add(it);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getPageNo() {
        return mPageNo;
    }

    public void setPageNo(String pageNo) {
        this.mPageNo = pageNo;
    }

    public String getPageSize() {
        return mPageSize;
    }

    public void setPageSize(String pageSize) {
        this.mPageSize = pageSize;
    }

    public List<ProductItem> getProductItemList() {
        return mProductItemList;
    }

    public void setProductItemList(List<ProductItem> productItemList) {
        this.mProductItemList = productItemList;
    }

}
