/*
 * Pages through a distributor's inbound orders, choosing the unreceived or the finished list
 * endpoint from the status given to the constructor. Page number and size are sent as query
 * parameters, and the response is read as a paged list of WinPojoInStorageOrder.
 */
package net.zenvotro.component.protocol.retailexpress.warehouse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoInStorageOrder;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoPager;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

/**
 * 是否完成入库单列表
 */
public class WinInStorageOrdersProtocol extends WinWareHouseProtocol<WinPojoPager<WinPojoInStorageOrder>> {

    //是否完成入库单
    private int mOrderStatus;
    //分销商id
    private String mDistributorId;
    //页面size
    private int mPageSize;
    //页面No
    private int mPageNo;

    //完成入库单
    private static final int COMPLETED_PAGE = 1;
    //未完成入库单
    private static final int UNRECEIVED_PAGE = 0;

    /**
     * The argument order is pageSize before pageNo, the reverse of how the fields are assigned
     * below.
     */
    public WinInStorageOrdersProtocol(int orderStatus, String distributorId, int pageSize, int pageNo) {
        mOrderStatus = orderStatus;
        mDistributorId = distributorId;
        mPageNo = pageNo;
        mPageSize = pageSize;
    }

    @Override
    protected String getUrl() {
        // Only 0 and 1 are mapped. Any other status, including WareHouseConstants.UNRECEIVED (6)
        // and COMPLETED (7), falls through the switch and returns null.
        String urlPath = null;
        switch (mOrderStatus){
            case UNRECEIVED_PAGE:
                urlPath = WareHouseConstants.UNRECEIVED_URL;
                break;
            case COMPLETED_PAGE:
                urlPath = WareHouseConstants.COMPLETED_URL;
                break;
        }
        return urlPath;
    }


    @Override
    protected Type getPojoType() {
        return new TypeToken<ResponseData<WinPojoPager<WinPojoInStorageOrder>>>(){}.getType();
    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected HashMap<String, String> getParameter() {
        HashMap<String, String> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(mDistributorId)) {
            paramMap.put("distributorId", mDistributorId);
        }
        // Both ints are always sent as decimal strings, so pageNo 2 and pageSize 20 give "2" and
        // "20". Zero or negative values pass through unchanged.
        paramMap.put("pageNo", mPageNo + "");
        paramMap.put("pageSize", mPageSize +"");
        return paramMap;
    }
}
