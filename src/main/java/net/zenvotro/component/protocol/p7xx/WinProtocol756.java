/*
 * Builds the protocol 756 body listing a product's price types. The data comes either from a
 * prepared M764ProdInfoResponse or from a raw user id, M764Response list, product id and dealer
 * id. getRequestInfo picks the source by whether the model was set. The overridden sendRequest
 * posts the resulting string to the upload URL from mNaviHelper through mParserManager. Each price
 * type becomes an object with id, name, channel flag and price under pricetypeList, while the
 * product-level fields sit at the top level.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import java.util.List;

import net.zenvotro.component.protocol.p7xx.model.M764ProdInfoResponse;
import net.zenvotro.component.protocol.p7xx.model.M764Response;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class WinProtocol756 extends WinProtocolBase {
    /**
     * 用户id
     */
    public static final String USER    = "userid";
    
    /**
     * 商品id
     */
    public static final String PRODID = "id";
    /**
     * 商品名称
     */
    public static final String PRODNAME = "name";
    
    public static final String PRODUNITPRICE = "price";
    
    /**
     * Despite the constant's name, this key carries the getIsCommonChannelFlag value of each price
     * type.
     */
    public static final String PRODUNITNAME = "isCommonChannelFlag";
    

    public static final String DEALERID = "dealerId";
    
    public static final String DEALERPRODCODE = "dealerProdCode";

    public static final String ISNEW = "isNew";

    public static final String PROD_ID = "prodId";
    
    public static final String PRICE_TYPE_LIST = "pricetypeList";
    
    public static final String ISSELECTED = "isSelected";
    
    public static final String STOCKSTATUS = "stockStatus";

    
    private String mUserId;
    private List<M764Response> mList;
    private String mProdId;
    private String mDealerId;
    /**
     * When non-null, this model takes precedence over mUserId, mList, mProdId and mDealerId in
     * getRequestInfo.
     */
    private M764ProdInfoResponse mResponse;



    /**
     * 构造函数
     * 
     * @param ctx
     */
    public WinProtocol756(Context ctx, String userId, List<M764Response> list, String prodId, String dealerId) {
        super(ctx);
        mUserId = userId;
        mList = list;
        mProdId = prodId;
        mDealerId = dealerId;
        PID = 756;
    }

    public WinProtocol756(Context ctx, M764ProdInfoResponse model) {
        super(ctx);
        mResponse = model;
        PID = 756;
    }

    @Override
    public int getProtocalType() {
        return 0;
    }

    @Override
    public String getRequestInfo() {
        JSONObject json = new JSONObject();
        try {
            // In the model path, dealer code, selection, product id and dealer id come from the
            // model itself. The list path instead reads dealer code and selection from the first
            // list item and the ids from the constructor fields.
            if (mResponse != null) {
                json.put(USER, mResponse.getUserId());
                JSONArray itemlist = new JSONArray();
                M764Response tempdata = null;
                JSONObject jsonunity = null;
                for (int i = 0; i < mResponse.getInfos().size(); i++) {
                    tempdata = mResponse.getInfos().get(i);
                    jsonunity = new JSONObject();
                    jsonunity.put(PRODID, tempdata.getId());
                    jsonunity.put(PRODNAME, tempdata.getName());
                    jsonunity.put(PRODUNITNAME, tempdata.getIsCommonChannelFlag());
                    jsonunity.put(PRODUNITPRICE, tempdata.getPrice());
                    // Only the first price type's stockStatus is sent. With an empty infos list,
                    // no stockStatus key appears.
                    if (i == 0) {
                        json.put(STOCKSTATUS, tempdata.getStockstatus());
                    }
                    itemlist.put(jsonunity);
                }
                json.put(DEALERPRODCODE, mResponse.getDealerProdCode());
                json.put(ISSELECTED, mResponse.getIsSelected());
                json.put(PROD_ID, mResponse.getProdId());
                json.put(DEALERID, mResponse.getDealerId());
                json.put(ISNEW, "1");
                json.put(PRICE_TYPE_LIST, itemlist);
            } else {
                json.put(USER, mUserId);
                JSONArray itemlist = new JSONArray();
                M764Response tempdata = null;
                JSONObject jsonunity = null;
                for (int i = 0; i < mList.size(); i++) {
                    tempdata = mList.get(i);
                    jsonunity = new JSONObject();
                    jsonunity.put(PRODID, tempdata.getId());
                    jsonunity.put(PRODNAME, tempdata.getName());
                    jsonunity.put(PRODUNITNAME, tempdata.getIsCommonChannelFlag());
                    jsonunity.put(PRODUNITPRICE, tempdata.getPrice());
                    // The first item supplies the top-level product fields. With an empty list the
                    // body holds only userid, isNew and an empty pricetypeList.
                    if (i == 0) {
                        json.put(DEALERPRODCODE, tempdata.getDealerProdCode());
                        json.put(ISSELECTED, tempdata.getIsSelected());
                        json.put(PROD_ID, mProdId);
                        json.put(DEALERID, mDealerId);
                        json.put(STOCKSTATUS, tempdata.getStockstatus());
                    }
                    itemlist.put(jsonunity);
                }
                json.put(ISNEW, "1");
                json.put(PRICE_TYPE_LIST, itemlist);
            }

        } catch (Exception e) {
            // Catching Exception rather than JSONException means any failure while reading either
            // source is logged and the partly filled body is still returned.
            WinLog.e(e);
        }
        WinLog.t(json.toString());
        return json.toString();
    }

    @Override
    public void onResult(int pid, Response response, String uuid) {
    }
    
    @Override
    public void sendRequest() {
        // Posts to the upload URL given by mNaviHelper, passing a null byte payload and the flag
        // true alongside the JSON string built above.
        String host = mNaviHelper.getUploadUrl();
        byte[] crashcontent = null;
        mParserManager.postInfo(PID, host, getRequestInfo(), crashcontent, true);
        return;
    }


}
