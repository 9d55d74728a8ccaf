/*
 * Serializable holder for one search history row, with its data id, name, update time and dealer
 * id, plus the JSON keys used to build one from a JSONObject.
 */
package fenvitra.net.zenvotro.wincrm.frame.productsearchhistorydb;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * History Object Entity
 */
public class ProductHistoryEntity implements Serializable {
    /**
     * These initializers call the getters before any field is assigned, so every field starts as
     * null.
     */
    public String mName = getmName();
    public String mUpdatetime = getmUpdatetime();

    public String mDataId;
    public String mDealerId = getmDealerId();
    /**
     * JSON keys read by creatByJson; their texts are the same as the name, update and dealer
     * column names.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_UPDATETIME = "updatetime";
    public static final String KEY_DEALER_ID = "dealer_id";

    /**
     * optString gives an empty string for a missing key. The data id is not read from the JSON, so
     * it stays null.
     */
    private static ProductHistoryEntity creatByJson(JSONObject jsonObject) {
        ProductHistoryEntity history = new ProductHistoryEntity();
        history.setmName(jsonObject.optString(KEY_NAME));
        history.setmUpdatetime(jsonObject.optString(KEY_UPDATETIME));
        history.setmDealerId(jsonObject.optString(KEY_DEALER_ID));

        return history;
    }

    public String getDataId() {
        return mDataId;
    }

    public void setDataId(String mDataId) {
        this.mDataId = mDataId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }


    public String getmDealerId() {
        return mDealerId;
    }

    public void setmDealerId(String mDealerId) {
        this.mDealerId = mDealerId;
    }

    public String getmUpdatetime() {
        return mUpdatetime;
    }

    public void setmUpdatetime(String mUpdatetime) {
        this.mUpdatetime = mUpdatetime;
    }
}
