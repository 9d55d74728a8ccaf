/*
 * Brand search request built on WinSearchProtocolBase, whose constructor sets the search base
 * address before this one runs. It supplies the SEARCH_BRAND path, protocol type 1, query
 * parameters from the RequestPara given at construction, and the Gson type for a reply of
 * ResponseData wrapping a WinPojoPager of WinBrandInfoEntity.
 */
package net.zenvotro.component.protocol.prodsearch;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.prodsearch.constants.ProdSearchConstants;
import net.zenvotro.component.protocol.prodsearch.model.WinBrandInfoEntity;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoPager;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 品牌搜索
 */

public class WinBrandSearchProtocol extends WinSearchProtocolBase<WinPojoPager<WinBrandInfoEntity>> {
    @Override
    protected String getUrl() {
        return ProdSearchConstants.SEARCH_BRAND;
    }

    /**
     * Held by reference and read each time getParameter runs, so later edits to its fields show up
     * in the next map built.
     */
    private RequestPara mRequestParameter;

    public WinBrandSearchProtocol(RequestPara param) {
        mRequestParameter = param;
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {
        return new TypeToken<ResponseData<WinPojoPager<WinBrandInfoEntity>>>() {
        }.getType();
    }
    @Override
    protected HashMap<String, String> getParameter() {
        return mRequestParameter.toHashMap();
    }

    public static class RequestPara {
        public String mPageNo;
        public String mPageSize;
        public String mBrandName;
        public String mOrgId;

        /**
         * Each call builds a new map, and all four keys are put even when a field is null, so the
         * map can carry null values.
         */
        public HashMap<String, String> toHashMap() {
            HashMap<String, String> map = new HashMap<>();
            map.put("pageNo", mPageNo);
            map.put("pageSize", mPageSize);
            map.put("orgId", mOrgId);
            map.put("brandName", mBrandName);
            return map;
        }
    }
}
