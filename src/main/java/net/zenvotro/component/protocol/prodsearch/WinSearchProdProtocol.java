/*
 * Product search request: it returns the SEARCH_PROD path, protocol type 1 and a query map from
 * its RequestPara. The reply is read as ResponseData wrapping a WinProdSearchEntity directly, with
 * no WinPojoPager layer, because that entity carries its own product and category lists.
 */
package net.zenvotro.component.protocol.prodsearch;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.prodsearch.constants.ProdSearchConstants;
import net.zenvotro.component.protocol.prodsearch.model.WinProdSearchEntity;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 查询产品信息
 */

public class WinSearchProdProtocol extends WinSearchProtocolBase<WinProdSearchEntity> {
    private RequestPara mRequestParameter;

    public WinSearchProdProtocol(RequestPara parameter) {
        mRequestParameter = parameter;
    }

    @Override
    protected String getUrl() {
        return ProdSearchConstants.SEARCH_PROD;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        return mRequestParameter.toHashMap();
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {
        // Gson needs this runtime type to build the nested ResponseData of WinProdSearchEntity,
        // and the anonymous subclass is what preserves the generic argument.
        return new TypeToken<ResponseData<WinProdSearchEntity>>(){}.getType();
    }

    public static class RequestPara {
        public String mPageNo;
        public String mPageSize;
        public String mProdName;
        public String mOrgId;
        public String mCatCode;

        public HashMap<String, String> toHashMap() {
            HashMap<String, String> map = new HashMap<>();
            map.put("pageNo", mPageNo);
            map.put("pageSize", mPageSize);
            map.put("prodName", mProdName);
            map.put("orgId", mOrgId);
            // 分类编码可选
            if (!TextUtils.isEmpty(mCatCode)) {
                map.put("catCode", mCatCode);
            }
            return map;
        }
    }
}
