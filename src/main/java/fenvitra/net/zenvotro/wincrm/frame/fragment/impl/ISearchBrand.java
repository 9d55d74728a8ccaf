/*
 * Result callback for a brand search: one page of brands or an error message.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment.impl;

import java.util.List;

import net.zenvotro.component.protocol.prodsearch.model.WinBrandInfoEntity;

public interface ISearchBrand {
    void onSuccess(List<WinBrandInfoEntity> brandInfoEntities);

    void onError(String error);
}
