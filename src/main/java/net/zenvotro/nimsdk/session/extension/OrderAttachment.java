/*
 * Order attachment of type ORDER carrying an order id, a total price, two goods counts, a tree
 * code and a list of image strings. parseData reads each field from the JSON payload and packData
 * writes them back under the same keys, so values survive a round trip. The setters fill the
 * fields when a new message is built before packing.
 */
package net.zenvotro.nimsdk.session.extension;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class OrderAttachment extends CustomAttachment implements Serializable {

    private String mOrderId;
    private double mTotalPrice;
    private int mGoodsTypes;
    private int mGoodsCount;
    private List<String> mImageArr;
    private String mTreeCode;

    public OrderAttachment() {
        super(ICustomAttachmentType.ORDER);
    }

    @Override
    protected void parseData(JSONObject data) {
        mOrderId = data.getString("orderId");
        // getDoubleValue and getIntValue return 0 for a missing or null key, so a payload without
        // goodsCount parses to 0 rather than failing.
        mTotalPrice = data.getDoubleValue("totalPrice");
        mGoodsTypes = data.getIntValue("goodsTypes");
        mGoodsCount = data.getIntValue("goodsCount");
        mTreeCode = data.getString("treeCode");

        // Arrays.asList gives a fixed-size list backed by the array, so adding or removing items
        // later throws UnsupportedOperationException; use setImageArr to replace the list instead.
        mImageArr = Arrays.asList(data.getJSONArray("imageArr").toArray(new String[0]));
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();

        data.put("orderId", mOrderId);
        data.put("totalPrice", mTotalPrice);
        data.put("goodsTypes", mGoodsTypes);
        data.put("goodsCount", mGoodsCount);
        data.put("treeCode", mTreeCode);

        // The list is stored as given and written out as a JSON array when the object is
        // serialized.
        data.put("imageArr", mImageArr);

        return data;
    }

    public String getTreeCode() {
        return mTreeCode;
    }

    public void setTreeCode(String treeCode) {
        mTreeCode = treeCode;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public double getTotalPrice() {
        return mTotalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        mTotalPrice = totalPrice;
    }

    public int getGoodsTypes() {
        return mGoodsTypes;
    }

    public void setGoodsTypes(int goodsTypes) {
        mGoodsTypes = goodsTypes;
    }

    public int getGoodsCount() {
        return mGoodsCount;
    }
    
    public void setGoodsCount(int goodsCount) {
        mGoodsCount = goodsCount;
    }

    public List<String> getImageArr() {
        return mImageArr;
    }

    public void setImageArr(List<String> imageArr) {
        mImageArr = imageArr;
    }
}
