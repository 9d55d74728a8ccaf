/*
 * Keeps two payment-security flags, whether the payment switch is on and whether a payment
 * password exists, as "1"/"0" strings in the "setting_config" preferences file. syncSettings sends
 * a WinProtocol399 request for a customer's settings list, and any "PaymentCode" entry in the
 * reply overwrites both flags through parsePaymentCode. The getters read the same file and supply
 * defaults for keys never written. The setters write the flags locally through
 * UtilsSharedPreferences under the same file name.
 */
package fenvitra.net.zenvotro.wincrm.frame.winretail;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.zenvotro.winbase.datasrc.entity.DataSrcEntity;
import net.zenvotro.winbase.datasrc.protocol.WinProtocol399;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityCenterManager {

    /**
     * Created on the first getInstance call and never replaced afterwards; syncSettings hands this
     * field, not the receiver, to the completion callback.
     */
    private static SecurityCenterManager instance;

    private static final String KEY_PAYSWITCH = "key_payswitch";
    private static final String VALUE_TRUE = "1";
    private static final String VALUE_FALSE = "0";
    private static final String KEY_HAS_PASSWORD = "key_has_password";
    private static final String SP_NAME = "setting_config";

    /**
     * JSON field names read from each element of the reply's "list" array: the setting's name and
     * its raw value.
     */
    public static final String SETKEY = "setKey";
    public static final String SETVALUE = "setValue";

    private SecurityCenterManager() {
    }

    public static SecurityCenterManager getInstance() {
        if (instance == null) {
            instance = new SecurityCenterManager();
        }
        return instance;
    }

    public interface ISycnCallBack {
        void onSyncComplete(SecurityCenterManager sender);
    }


    /**
     * The callback fires only when the reply has no error, has content and parses as JSON. On an
     * error code, empty content or a JSONException it is never called, so callers waiting on it
     * get no signal of failure.
     */
    public void syncSettings(final Context context, String customerId, final SecurityCenterManager.ISycnCallBack callBack) {
        DataSrcEntity dataSrcEntity = DataSrcEntity.customerSettingListCallBack(customerId);
        final WinProtocol399 sProtocol399 = new WinProtocol399(context, dataSrcEntity);

        sProtocol399.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int egrId, Response response, String bzData) {
                if (response.mError == 0 && !TextUtils.isEmpty(response.mContent)) {
                    try {
                        JSONObject resultObj = new JSONObject(response.mContent);
                        JSONArray paymentArray = resultObj.optJSONArray("list");
                        // Every element is scanned, so if several carry "PaymentCode" the last
                        // one's value is what stays stored.
                        if (null != paymentArray && paymentArray.length() >= 0) {
                            for (int i = 0; i < paymentArray.length(); i++) {
                                JSONObject paymentObj = paymentArray.optJSONObject(i);
                                String key = paymentObj.optString(SecurityCenterManager.SETKEY);
                                if (!TextUtils.isEmpty(key) && key.equals("PaymentCode")) {
                                    parsePaymentCode(context, paymentObj);
                                }
                            }
                        }

                        if (callBack != null) {
                            callBack.onSyncComplete(instance);
                        }
                    } catch (JSONException ex) {
                        WinLog.e(ex);
                    }
                }
                // Runs after every result, success or not, so the protocol object drops its
                // listener once one reply has been handled.
                sProtocol399.removeCallback();
            }
        });
        sProtocol399.sendRequest(true);
    }

    private void setDataToSP(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
        settings.edit().putString(key, value).apply();
    }

    /**
     * Defaults to "0", so a device that has never synced or set the flag reports no password.
     */
    public boolean getPayHasPwd(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
        String value = sp.getString(KEY_HAS_PASSWORD, VALUE_FALSE);
        return value.equals(VALUE_TRUE);//是否设置密码
    }

    /**
     * Defaults to "1", so the switch reads as on until a sync or setter stores another value. Only
     * the exact string "1" counts as on.
     */
    public boolean getPaySwitchOn(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
        String value = sp.getString(KEY_PAYSWITCH, VALUE_TRUE);
        return value.equals(VALUE_TRUE);//支付开关
    }

    public void setPayHasPwd(Context context, boolean value) {
        UtilsSharedPreferences mSP = new UtilsSharedPreferences(context, SP_NAME);
        mSP.writeStringValue(KEY_HAS_PASSWORD, value ? VALUE_TRUE : VALUE_FALSE);
    }

    public void setPaySwitchOn(Context context, boolean value) {
        UtilsSharedPreferences mSP = new UtilsSharedPreferences(context, SP_NAME);
        mSP.writeStringValue(KEY_PAYSWITCH, value ? VALUE_TRUE : VALUE_FALSE);
    }

    /**
     * Stores the server value unchanged, so a value of "0", or a missing setValue that optString
     * turns into "", makes getPaySwitchOn return false. Receiving a PaymentCode entry at all marks
     * a password as set, whatever its value.
     */
    private void parsePaymentCode(Context context, JSONObject paymentObj) {
        String payCodeStatus = paymentObj.optString(SecurityCenterManager.SETVALUE);
        setDataToSP(context, KEY_PAYSWITCH, payCodeStatus);
        setDataToSP(context, KEY_HAS_PASSWORD, VALUE_TRUE);
    }

}
