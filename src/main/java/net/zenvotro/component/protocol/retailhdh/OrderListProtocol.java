/*
 * Builds the paged order-list request. The constructor stores five filters as strings, and
 * getParameter turns them into a query map for the URL_ORDERLIST path. getPojoType gives the Gson
 * type for the reply, which is ResponseData wrapping one HdhOrderEntity page.
 */
package net.zenvotro.component.protocol.retailhdh;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.retailhdh.modle.HdhOrderEntity;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public class OrderListProtocol extends WinProtocolHdhBase<HdhOrderEntity> {

    private String mCustomerId, mActivityId, mStatus, mPageNo, mPageSize;

    public OrderListProtocol(final String customerId,
                             final String actid,
                             final String status,
                             final String pageNo,
                             final String pagesize){
        mCustomerId = customerId;
        mActivityId = actid;
        mStatus = status;
        mPageNo = pageNo;
        mPageSize = pagesize;
    }
    
    @Override
    protected String getUrl() {
        return HdhConstants.URL_ORDERLIST;
    }

    @Override
    protected JsonObject getPostBody() {
        // Returns null rather than the base's empty JsonObject, so this request's inputs come only
        // from the parameter map below.
        return null;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        HashMap<String , String> para = new HashMap<String, String>();
        // isNew is always 1. A null filter goes in as a null map value, since HashMap accepts null
        // values.
        para.put("isNew","1");
        para.put("customerId",mCustomerId);
        para.put("activityId",mActivityId);
        para.put("status",mStatus);
        para.put("pageNo",mPageNo);
        para.put("pageSize",mPageSize);
        return para;
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {
        return new TypeToken<ResponseData<HdhOrderEntity>>(){}.getType();
    }
}
