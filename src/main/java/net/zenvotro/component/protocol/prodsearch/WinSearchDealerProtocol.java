/*
 * Dealer search request: the same pattern as the brand search, with the SEARCH_DEALER path,
 * protocol type 1 and a dealer name in place of the brand name. The reply is read as ResponseData
 * wrapping a WinPojoPager of WinDealerSearchEntity, and the base class sets the search base
 * address.
 */
package net.zenvotro.component.protocol.prodsearch;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.prodsearch.constants.ProdSearchConstants;
import net.zenvotro.component.protocol.prodsearch.model.WinDealerSearchEntity;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoPager;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 经销商搜索协议
 */

public class WinSearchDealerProtocol extends WinSearchProtocolBase<WinPojoPager<WinDealerSearchEntity>> {
    private RequestPara mRequestParameter;

    public WinSearchDealerProtocol(RequestPara param) {
        mRequestParameter = param;
    }
    @Override
    protected String getUrl() {
        return ProdSearchConstants.SEARCH_DEALER;
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        return mRequestParameter.toHashMap();
    }

    /**
     * The empty anonymous TypeToken subclass keeps the full nested generic type, which a plain
     * class literal would lose to erasure.
     */
    @Override
    protected Type getPojoType() {
        return new TypeToken<ResponseData<WinPojoPager<WinDealerSearchEntity>>>() {
        }.getType();
    }

    public static class RequestPara {
        public String mPageNo;
        public String mPageSize;
        public String mDealerName;
        public String mOrgId;

        /**
         * HashMap keeps no insertion order, so the order of these puts does not fix any parameter
         * order. All four keys are always present, null values included.
         */
        public HashMap<String, String> toHashMap() {
            HashMap<String, String> map = new HashMap<>();
            map.put("pageNo", mPageNo);
            map.put("pageSize", mPageSize);
            map.put("dealerName", mDealerName);
            map.put("orgId", mOrgId);
            return map;
        }
    }
}
