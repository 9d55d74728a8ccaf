/*
 * Presenter for registration lookups, running two independent requests. WinProtocol135 takes two
 * phone numbers and passes the parsed JSON object to IInvokeInfoImpl. WinProtocol350 takes a key
 * and passes a list of M350Response entries built from the "items" array to IRegisterGetInfoImpl.
 * mIsRequestIng lets only one 350 request run at a time, and each callback detaches itself from
 * its protocol after handling a response. onDestroy clears both views so later responses are
 * ignored.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.M350Response;
import net.zenvotro.component.protocol.p1xx.WinProtocol135;
import net.zenvotro.component.protocol.p3xx.WinProtocol350;
import net.zenvotro.widget.WeelIml;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IInvokeInfoImpl;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IRegisterGetInfoImpl;

public class RegisterGetInfoPresenter extends BasePresenter{
    private IRegisterGetInfoImpl mRegisterGetInfoImpl;

    /**
     * Stays null with the single-argument constructor, in which case every 135 result is ignored.
     */
    private IInvokeInfoImpl mInvokeGetInfoImpl;

    public RegisterGetInfoPresenter(IRegisterGetInfoImpl registerGetInfoImpl) {
        mRegisterGetInfoImpl = registerGetInfoImpl;
    }

    public RegisterGetInfoPresenter(IRegisterGetInfoImpl registerGetInfoImpl, IInvokeInfoImpl invokeGetInfoImpl) {
        mRegisterGetInfoImpl = registerGetInfoImpl;

        mInvokeGetInfoImpl = invokeGetInfoImpl;
    }

    /**
     * On success with empty content, only requestComplete is called; malformed JSON is logged
     * without notifying the view. The callback is removed in every case.
     */
    public void getByInvokeInfo(final String srMobile, final String preUserPhone) {
        final WinProtocol135 sProtocol135 = new WinProtocol135(WinBase.getApplicationContext(), srMobile
                , preUserPhone);
        sProtocol135.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int pProtocolType, Response pResult, String pUrl) {
                if (mInvokeGetInfoImpl != null) {
                    mInvokeGetInfoImpl.requestComplete();

                    if (pResult.mError == 0) {
                        if (!TextUtils.isEmpty(pResult.mContent)) {
                            try {
                                JSONObject jsonObject = new JSONObject(pResult.mContent);
                                mInvokeGetInfoImpl.showGetInvokeSuccess(jsonObject);
                            } catch (JSONException e) {
                                WinLog.e(e);
                            }
                        }
                    } else {
                        mInvokeGetInfoImpl.showError(ErrorInfoConstants.getErrMsg(pResult.mError));
                    }
                }
                sProtocol135.removeCallback();
            }
        });
        sProtocol135.sendRequest(false);
    }

    /**
     * Set while a 350 request is in flight and cleared by its callback or by onDestroy.
     */
    private boolean mIsRequestIng = false;


    /**
     * A call made while a request is pending returns immediately and is not queued: two quick
     * calls send one request, and only the first key reaches showInfoSuccess.
     */
    public void getData(final String key) {
        if (mIsRequestIng) {
            return;
        }
        mIsRequestIng = true;

        final WinProtocol350 sWinProtocol350 = new WinProtocol350(WinBase.getApplicationContext(), key);
        sWinProtocol350.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int pProtocolType, Response pResult, String pUrl) {
                // Cleared before the view check, so an error response or a destroyed view still
                // allows the next request.
                mIsRequestIng = false;

                if (mRegisterGetInfoImpl != null) {
                    mRegisterGetInfoImpl.requestComplete();

                    if (pResult.mError == 0) {
                        List<WeelIml> results350 = json2Identity(pResult.mContent);

                        mRegisterGetInfoImpl.showInfoSuccess(key, results350);
                    } else {
                        String msg = ErrorInfoConstants.getErrMsg(pResult.mError);

                        mRegisterGetInfoImpl.showError(msg);
                    }
                    // Called only when the view is still attached.
                    sWinProtocol350.removeCallback();
                }
            }
        });
        sWinProtocol350.sendRequest(false);
    }

    /**
     * Never returns null. Empty content, missing "items" or malformed JSON yield an empty list. A
     * non-object element stops parsing but keeps earlier entries; for example, items [{..},{..},5]
     * gives two entries.
     */
    private List<WeelIml> json2Identity(String pContent) {
        List<WeelIml> results350 = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(pContent)) {
                JSONObject jObj = new JSONObject(pContent);

                JSONArray jsArray = jObj.optJSONArray("items");
                if (jsArray != null) {

                    for (int i = 0; i < jsArray.length(); i++) {
                        M350Response m350Response = new M350Response(jsArray.getJSONObject(i));
                        results350.add(m350Response);
                    }
                }

            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
        return results350;
    }

    /**
     * Resetting the flag lets a new getData call send a request even if an earlier one never
     * answered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mRegisterGetInfoImpl = null;
        mInvokeGetInfoImpl = null;
        mIsRequestIng = false;
    }
}
