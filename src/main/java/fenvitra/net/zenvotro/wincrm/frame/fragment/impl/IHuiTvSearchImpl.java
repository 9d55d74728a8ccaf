/*
 * View callback that receives search history entries read from a local database.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.impl;

import java.util.List;

import fenvitra.net.zenvotro.wincrm.frame.productsearchhistorydb.ProductHistoryEntity;

public interface IHuiTvSearchImpl {
    /**
     * 展示历史记录
     */
    void showHistoryFromDb(List<ProductHistoryEntity> productHistory);
}
