/*
 * Holds the relative paths that the product, dealer and brand search protocols return from getUrl;
 * none of them starts with a slash.
 */
package net.zenvotro.component.protocol.prodsearch.constants;

public class ProdSearchConstants {

    /**产品查询路径*/
    public static final String SEARCH_PROD = "api-search/hxd/search/product/api/6101/searchProductByKey";
    /**经销商查询路径*/
    public static final String SEARCH_DEALER = "api-search/hxd/search/dealer/api/6103/v1/searchDealerByKey";
    /**品牌查询路径*/
    public static final String SEARCH_BRAND = "api-search/hxd/search/brand/api/6102/v1/searchBrandByKey";
}
