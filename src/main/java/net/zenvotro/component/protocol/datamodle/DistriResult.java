package net.zenvotro.component.protocol.datamodle;

import net.zenvotro.winbase.json.JsonColumn;
import net.zenvotro.winbase.json.JsonModel;

/**
 * One distribution entry of a store: the product and its distribution description.
 */
public class DistriResult extends JsonModel {

    private static final long serialVersionUID = 1L;

    /**
     * 铺货说明
     */
    @JsonColumn(opt = true)
    public String distributionDesc;

    /**
     * 商品名称
     */
    @JsonColumn(opt = true)
    public String productName;
}
