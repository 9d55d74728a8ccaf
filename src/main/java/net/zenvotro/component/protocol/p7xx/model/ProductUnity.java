package net.zenvotro.component.protocol.p7xx.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 商品单位: one unit of a product (for example piece or box) with its list price and the price the
 * dealer asks. Prices are kept as decimal strings; isMaster is "1" for the main unit.
 */
public class ProductUnity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 单位名称
     */
    public String unitName;

    /**
     * 单位价格
     */
    public String unitPrice;

    /**
     * 单位折扣价格
     */
    public String unitDiscountPrice;

    /**
     * 是否主单位, "1" for the main unit
     */
    public String isMaster;

    public ProductUnity(JSONObject json) {
        unitName = json.optString("unitName");
        unitPrice = json.optString("unitPrice");
        unitDiscountPrice = json.optString("unitDiscountPrice");
        isMaster = json.optString("isMaster");
    }
}
