/*
 * Fetches location-related settings for a position and user through protocol 271 and stores them
 * in common shared preferences. getLocationConfig must be called first: it creates the protocol,
 * registers this object for its result and sends the request. onProtocolResult then saves the
 * values, runs the caller's callback and detaches from the protocol.
 */
package fenvitra.net.zenvotro.wincrm.frame.utils;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p2xx.WinProtocol271;
import net.zenvotro.component.protocol.p2xx.modle.M271Response;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;

public class UtilsLocationConfig implements IOnResultCallback {

    public interface ILocalConfigCallBack {
        void callback();
    }

    private WinProtocol271 mProtocol271;
    private Context mContext;
    private ILocalConfigCallBack mCallBack;

    public UtilsLocationConfig(Context context) {
        this.mContext = context;
    }

    public void getLocationConfig(String mlat, String mlon, String userId, ILocalConfigCallBack callBack) {
        this.mCallBack = callBack;
        mProtocol271 = new WinProtocol271(mContext, mlat, mlon, userId);
        mProtocol271.setCallback(this);
        mProtocol271.sendRequest(true);
    }

    @Override
    public void onProtocolResult(int id, Response response, String packDesc) {
        // On any failure antiCheating falls back to "0". distanceOfStoreReg is written only after
        // a successful parse, so in every other case it keeps its previous value.
        if (response.mError == 0) {
            try {
                M271Response m271Response = new M271Response(response.mContent);
                if (!TextUtils.isEmpty(m271Response.getAntiCheating())) {
                    UtilsSharedPreferencesCommonSetting.setStringValue("antiCheating",
                            m271Response.getAntiCheating());
                } else {
                    UtilsSharedPreferencesCommonSetting.setStringValue("antiCheating", "0");
                }
                UtilsSharedPreferencesCommonSetting.setStringValue("distanceOfStoreReg",
                        m271Response.getDistanceOfStoreReg());
            } catch (JSONException ex) {
                UtilsSharedPreferencesCommonSetting.setStringValue("antiCheating", "0");
                WinLog.e(ex);
            }
        } else {
            UtilsSharedPreferencesCommonSetting.setStringValue("antiCheating", "0");
        }

        // The callback runs after success and failure alike, once the preferences are written, so
        // callers can read them from inside it.
        if (mCallBack != null) {
            this.mCallBack.callback();
        }

        mProtocol271.removeCallback();
    }


    /**
     * Only stops the callback; a result that still arrives is written to preferences.
     */
    public void removeCallback() {
        mCallBack = null;
    }
}
