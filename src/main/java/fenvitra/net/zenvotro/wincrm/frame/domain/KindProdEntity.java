/*
 * Holds the result of loading products for one category: how many pages have been loaded and the
 * products gathered so far, with plain getters and setters and no checks.
 */
package fenvitra.net.zenvotro.wincrm.frame.domain;

import java.util.List;

import net.zenvotro.component.protocol.p7xx.model.ProductItem;

/**
 * 按分类筛选出的商品：已加载的页数和已加载的商品
 */
public class KindProdEntity {
    private int mPageCount;
    private List<ProductItem> mProductItemList;

    public int getPageCount() {
        return mPageCount;
    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    public List<ProductItem> getProductItemList() {
        return mProductItemList;
    }

    public void setProductItemList(List<ProductItem> productItemList) {
        mProductItemList = productItemList;
    }
}
