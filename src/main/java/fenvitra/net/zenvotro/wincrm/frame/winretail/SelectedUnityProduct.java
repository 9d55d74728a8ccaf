package fenvitra.net.zenvotro.wincrm.frame.winretail;

import net.zenvotro.component.protocol.p7xx.model.ProductUnity;

/**
 * 选择规格之后获得规格的数据类
 */
public class SelectedUnityProduct {
    /**
     * 购物车id
     */
    public String cartId;
    /**
     * 店员id
     */
    public String ownerId;
    /**
     * 品牌id
     */
    public String brandId;
    /**
     * 商品uid
     */
    public String prodId;
    /**
     * 规格单元
     */
    public ProductUnity item;
    /**
     * 数量
     */
    public int count;
}
