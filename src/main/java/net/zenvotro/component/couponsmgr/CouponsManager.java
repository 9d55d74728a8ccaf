/*
 * Wraps five coupon and red-package network calls, and each one is built the same way: construct a
 * WinProtocol11xx request, attach a one-shot IOnResultCallback, then send it. When mError is 0,
 * the callback parses response.mContent as JSON into a typed value and hands it to
 * IMallCallback.onSucc together with the raw content. Any other code goes to onFail with the code,
 * message and raw content. Each callback detaches itself with removeCallback after reporting, so
 * one protocol object serves exactly one request; the class itself holds no state.
 */
package net.zenvotro.component.couponsmgr;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.p11xx.WinProtocol1101;
import net.zenvotro.component.protocol.p11xx.WinProtocol1103;
import net.zenvotro.component.protocol.p11xx.WinProtocol1104;
import net.zenvotro.component.protocol.p11xx.WinProtocol1105;
import net.zenvotro.component.protocol.p11xx.WinProtocol1106;
import net.zenvotro.component.protocol.p11xx.model.M1101Response;
import net.zenvotro.component.protocol.p11xx.model.M1103Request;
import net.zenvotro.component.protocol.p11xx.model.M1105Response;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponsManager {

    /**
     * 获取优惠券或者红包列表.
     * 
     * @param context
     * @param openId  用户id
     * @param callback  返回list列表
     */
    public void getCouponsList(final Context context, String openId, final IMallCallback<List<M1101Response>> callback) {
        // The protocol is final so the anonymous callback can reach it and call removeCallback on
        // it once the result arrives.
        final WinProtocol1101 sProtocol = new WinProtocol1101(context, openId);
        sProtocol.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int type, Response response, String errMsg) {
                // Zero means success, and parsing happens only in this branch; a parse failure is
                // still reported through onSucc, not onFail.
                if (response.mError == 0) {
                    // Stays null when "couponList" is absent or empty, so callers get null rather
                    // than an empty list; for example {"couponList":[]} yields onSucc(null,
                    // content).
                    List<M1101Response> result = null;                    try {
                        JSONArray array = new JSONObject(response.mContent).optJSONArray("couponList");
                        if (array != null && array.length() > 0) {
                            result = new ArrayList<M1101Response>();
                            for (int i = 0; i < array.length(); ++i) {
                                // optJSONObject returns null for an element that is not an object,
                                // and that null is passed to the M1101Response constructor
                                // unchanged.
                                result.add(new M1101Response(array.optJSONObject(i)));
                            }
                        }
                    } catch (JSONException e) {
                        WinLog.e(e);
                        WinLog.e(e.getMessage());
                        // Invalid JSON drops any partly built list, so onSucc receives null along
                        // with the raw content for the caller to inspect.
                        result = null;
                    }
                    callback.onSucc(result, response.mContent);
                } else {
                    callback.onFail(response.mError, errMsg, response.mContent);
                }
                // Runs after either branch, so the protocol no longer holds this callback once the
                // caller has been told the outcome.
                sProtocol.removeCallback();
            }
        });
        // The request is sent only after setCallback above, so a listener is already attached when
        // the result comes back.
        sProtocol.sendRequest(true);
    }

    /**
     * 创建优惠券或者红包.
     * 
     * @param context
     * @param model 
     * @param callback  返回红包id
     */
    public void createCoupon(final Context context, M1103Request model, final IMallCallback<String> callback) {
        final WinProtocol1103 sProtocol = new WinProtocol1103(context, model);
        sProtocol.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int type, Response response, String errMsg) {
                if (response.mError == 0) {
                    String result = null;
                    try {
                        JSONObject js = new JSONObject(response.mContent);
                        // optString gives an empty string, not null, when "redPackageId" is
                        // missing; null reaches the caller only when the body is not valid JSON.
                        result = js.optString("redPackageId");
                    } catch (JSONException ex) {
                        WinLog.e(ex);
                        WinLog.e(ex.getMessage());
                        result = null;
                    }
                    callback.onSucc(result, response.mContent);
                } else {
                    callback.onFail(response.mError, errMsg, response.mContent);
                }
                sProtocol.removeCallback();
            }
        });
        sProtocol.sendRequest(true);
    }

    /**
     * Fetches the receive record for one red-package log id and hands back the whole response body
     * parsed into an M1105Response.
     */
    public void getCouponReceiveDetails(final Context context, String redPackageLogId, final IMallCallback<M1105Response> callback) {
        final WinProtocol1105 sProtocol = new WinProtocol1105(context, redPackageLogId);
        sProtocol.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int type, Response response, String errMsg) {
                if (response.mError == 0) {
                    M1105Response result = null;

                    try {
                        JSONObject js = new JSONObject(response.mContent);
                        // The entire top-level object is passed to the model; no sub-field is
                        // selected here.
                        result = new M1105Response(js);

                    } catch (JSONException ex) {
                        WinLog.e(ex);
                        WinLog.e(ex.getMessage());
                        result = null;
                    }

                    callback.onSucc(result, response.mContent);
                } else {
                    callback.onFail(response.mError, errMsg, response.mContent);
                }
                sProtocol.removeCallback();
            }
        });
        sProtocol.sendRequest(true);
    }
    /**
     * 查看优惠券或者红包是否可以领取
     * 
     * @param context
     * @param redPackageId  红包id
     * @param openId    用户id
     * @param callback  返回
     */
    public void getCouponCanReceive(final Context context, String redPackageId, String openId, final IMallCallback<Boolean> callback) {
        final WinProtocol1106 sProtocol = new WinProtocol1106(context, redPackageId, openId);
        sProtocol.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int type, Response response, String errMsg) {
                if (response.mError == 0) {
                    // Defaults to false, so a missing, empty or unparsable "result" all read as
                    // not receivable.
                    boolean result = false;

                    try {
                        JSONObject js = new JSONObject(response.mContent);

                        String resultStr = js.optString("result");
                        if (!TextUtils.isEmpty(resultStr)) {
                            // Only the exact string "1" means receivable; values such as "0",
                            // "true" or "01" give false.
                            result = resultStr.equals("1");
                        }
                    } catch (JSONException ex) {
                        WinLog.e(ex);
                        WinLog.e(ex.getMessage());
                        result = false;
                    }
                    callback.onSucc(result, response.mContent);
                } else {
                    callback.onFail(response.mError, errMsg, response.mContent);
                }
                sProtocol.removeCallback();
            }
        });
        sProtocol.sendRequest(true);
    }
    /**
     * 领取优惠或红包
     * 
     * @param context
     * @param redPackageId  红包id
     * @param openId    用户id
     * @param callback  返回result
     */
    public void receiveCoupon(final Context context, String redPackageId, final String openId, final IMallCallback<String> callback) {
        // The constructor here takes openId first and redPackageId second, the reverse of this
        // method's parameter order.
        final WinProtocol1104 sProtocol = new WinProtocol1104(context, openId, redPackageId);
        sProtocol.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int type, Response response, String errMsg) {
                if (response.mError == 0) {
                    String result = null;

                    try {
                        JSONObject js = new JSONObject(response.mContent);

                        // Passes the server's "result" string through unchanged; a missing key
                        // gives an empty string.
                        result = js.optString("result");
                    } catch (JSONException ex) {
                        WinLog.e(ex);
                        WinLog.e(ex.getMessage());
                        result = null;
                    }
                    callback.onSucc(result, response.mContent);
                } else {
                    callback.onFail(response.mError, errMsg, response.mContent);
                }
                sProtocol.removeCallback();
            }
        });
        sProtocol.sendRequest(true);
    }
}
