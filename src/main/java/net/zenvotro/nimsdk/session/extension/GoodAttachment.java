/*
 * Goods attachment of type GOOD holding a title, an image URL and a price. parseData and packData
 * use the same three keys, so a packed object parses back to the same field values.
 */
package net.zenvotro.nimsdk.session.extension;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class GoodAttachment extends CustomAttachment implements Serializable {

    private String mTitle;
    private String mImageURL;
    private double mPrice;

    public GoodAttachment() {
        super(ICustomAttachmentType.GOOD);
    }

    @Override
    protected void parseData(JSONObject data) {
        // These key names must match packData, including the mixed-case imageURL, or values are
        // lost on the round trip. getString yields null for a missing key.
        mTitle = data.getString("title");
        mImageURL = data.getString("imageURL");
        mPrice = data.getDouble("price");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("title", mTitle);
        data.put("imageURL", mImageURL);
        data.put("price", mPrice);

        return data;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getImageURL() {
        return mImageURL;
    }

    public void setImageURL(String imageURL) {
        mImageURL = imageURL;
    }

    public double getPrice() {
        return mPrice;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

}
