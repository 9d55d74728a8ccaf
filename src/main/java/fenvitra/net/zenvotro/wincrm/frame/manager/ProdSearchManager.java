/*
 * Starts product, brand and dealer searches. Each builds the matching protocol from the caller's
 * parameters, attaches the caller's callback and sends it, so results arrive asynchronously and
 * the manager keeps no state.
 */
package fenvitra.net.zenvotro.wincrm.frame.manager;

import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.protocol.prodsearch.WinBrandSearchProtocol;
import net.zenvotro.component.protocol.prodsearch.WinSearchDealerProtocol;
import net.zenvotro.component.protocol.prodsearch.WinSearchProdProtocol;
import net.zenvotro.component.protocol.prodsearch.model.WinBrandInfoEntity;
import net.zenvotro.component.protocol.prodsearch.model.WinDealerSearchEntity;
import net.zenvotro.component.protocol.prodsearch.model.WinProdSearchEntity;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoPager;

public class ProdSearchManager {

    // 商品搜索
    public void getSearchProdList(WinSearchProdProtocol.RequestPara requestPara, IProtocolCallback<WinProdSearchEntity> callback){
        // A new protocol object is built for each search, so repeated calls do not share request
        // state.
        WinSearchProdProtocol protocol = new WinSearchProdProtocol(requestPara);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    // 品牌搜索
    public void getSearchBrandList(WinBrandSearchProtocol.RequestPara requestPara, IProtocolCallback<WinPojoPager<WinBrandInfoEntity>> callback){
        // Brand and dealer results come wrapped in WinPojoPager, while product search returns a
        // single WinProdSearchEntity.
        WinBrandSearchProtocol protocol = new WinBrandSearchProtocol(requestPara);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

    //  经销商搜索
    public void getSearchDealerList(WinSearchDealerProtocol.RequestPara para, IProtocolCallback<WinPojoPager<WinDealerSearchEntity>> callback){
        WinSearchDealerProtocol protocol = new WinSearchDealerProtocol(para);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }

}
