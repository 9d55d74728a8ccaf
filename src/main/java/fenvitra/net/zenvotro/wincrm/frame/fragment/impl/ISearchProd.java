/*
 * Result callback for a product search: the category list and product list of one page, in that
 * order, or an error message.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.impl;

import java.util.List;

import net.zenvotro.component.protocol.prodsearch.model.WinProdCategoriesEntity;
import net.zenvotro.component.protocol.prodsearch.model.WinProdInfoEntity;

public interface ISearchProd {
    void onSuccess(List<WinProdCategoriesEntity> categoriesEntities, List<WinProdInfoEntity> prodInfoEntities);

    void onError(String error);
}
