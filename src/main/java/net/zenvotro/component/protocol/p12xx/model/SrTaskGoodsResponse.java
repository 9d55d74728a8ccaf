/*
 * Holds one product's small image address and name, read from prodImgSmallUrl and prodName;
 * missing keys give empty strings.
 */
package net.zenvotro.component.protocol.p12xx.model;

import org.json.JSONObject;

@SuppressWarnings("unused")
/**
 * 商品
 */
public class SrTaskGoodsResponse {
    // 商品图片地址
    private String mGoodImgUrl;

    // 商品名称
    private String mGoodDesc;

    public SrTaskGoodsResponse(JSONObject jsonObject) {
        mGoodImgUrl = jsonObject.optString("prodImgSmallUrl");
        mGoodDesc = jsonObject.optString("prodName");
    }

    /**
     * Unlike the JSON constructor, this one leaves both fields null until the setters are called.
     */
    public SrTaskGoodsResponse() {
        super();
    }

    public String getGoodImgUrl() {
        return mGoodImgUrl;
    }

    public void setGoodImgUrl(String goodImgUrl) {
        mGoodImgUrl = goodImgUrl;
    }

    public String getGoodDesc() {
        return mGoodDesc;
    }

    public void setGoodDesc(String goodDesc) {
        mGoodDesc = goodDesc;
    }
}
