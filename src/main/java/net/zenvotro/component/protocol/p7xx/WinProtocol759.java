/*
 * Builds the protocol 759 body: a user id, an isSale value and a productUnitList array that wraps
 * each product id as {"prodId": id}. It draws on an M759Request when one is set and otherwise on
 * the fields from the second constructor.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;

import java.util.List;

import net.zenvotro.component.protocol.p7xx.model.M759Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol759 extends WinProtocolBase {
    private String mUserId;
    private String mIsSale;
    private List<String> mProdList;
    /**
     * Non-null only via the model constructor, and then preferred over mUserId, mIsSale and
     * mProdList.
     */
    private M759Request mRequest;

    /**
     * 构造函数
     */
    public WinProtocol759(Context ctx,M759Request model) {
        super(ctx);
        PID = 759;
        mRequest = model;
    }
    
        /**
         * 构造函数
         */
        public WinProtocol759(Context ctx,String userId,String isSale,List<String> prodList) {
            super(ctx);
            PID = 759;
            this.mUserId = userId;
            this.mIsSale = isSale;
            this.mProdList = prodList;
        }

    
    public void onResult(int requstCode, Response response, String desc) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject json = new JSONObject();
        try {
            if (mRequest != null) {
                json.put("userid", mRequest.getUserId());
                json.put("isSale", mRequest.getIsSale());
                JSONArray arry = new JSONArray();
                // A null product list still yields an empty productUnitList array, so the key is
                // present. A list ["A","B"] yields [{"prodId":"A"},{"prodId":"B"}].
                if (mRequest.getProdList() != null) {
                    for (String id : mRequest.getProdList()) {
                        JSONObject prodObj = new JSONObject();
                        prodObj.put("prodId", id);
                        arry.put(prodObj);
                    }
                }
                json.put("productUnitList", arry);
            } else {
                json.put("userid", mUserId);
                json.put("isSale", mIsSale);
                JSONArray arry = new JSONArray();
                // Same wrapping as the model branch. Duplicate ids are not collapsed; each becomes
                // its own object in list order.
                if (mProdList != null) {
                    for (String id : mProdList) {
                        JSONObject prodObj = new JSONObject();
                        prodObj.put("prodId", id);
                        arry.put(prodObj);
                    }
                }
                json.put("productUnitList", arry);
            }

        } catch (JSONException e) {
            // A JSON error stops the build, and the keys already added are returned.
            WinLog.e(e);
        }
        return json.toString();
    }

    @Override
    public int getProtocalType() {
        return 0;
    }


}
