/*
 * Builds the request for a paged list of distribution activities for one terminal user. The base
 * class pulls the endpoint from getUrl, the query values from getParameter and the result type
 * from getPojoType. The response is parsed as ResponseData wrapping a WinPojoPager of
 * HdhActivityEntity.
 */
package net.zenvotro.component.protocol.retailhdh.modle;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoPager;
import net.zenvotro.component.protocol.retailhdh.WinProtocolHdhBase;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 终端-获取配货活动列表
 */
public class WinHdhActListProtocol extends WinProtocolHdhBase<WinPojoPager<HdhActivityEntity>> {

    private String mUserId;
    private int mPageNo;
    private int mPageSize;

    public WinHdhActListProtocol(String userId, int pageNo, int pageSize) {
        mUserId = userId;
        mPageNo = pageNo;
        mPageSize = pageSize;
    }

    @Override
    protected Type getPojoType() {
        // The anonymous TypeToken subclass keeps the nested generic arguments through erasure, so
        // Gson can build HdhActivityEntity items instead of generic maps.
        return new TypeToken<ResponseData<WinPojoPager<HdhActivityEntity>>>() {
        }.getType();
    }

    @Override
    protected String getUrl() {
        return "hdh/deliverOrder/api/7012/dealerDeliver";
    }

    @Override
    protected HashMap<String, String> getParameter() {
        HashMap<String, String> paras = new HashMap<>();
        // 终端id
        paras.put("userId", mUserId);
        // The int values are sent as decimal strings, so pageNo 2 and pageSize 20 become "2" and
        // "20".
        paras.put("pageNo", ""+mPageNo);
        paras.put("pageSize", ""+mPageSize);
        return paras;
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }
}
