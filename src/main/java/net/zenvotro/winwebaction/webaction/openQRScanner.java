/*
 * Opens a QR scanner for a web page and returns the scanned text. Both entries pass their first
 * argument as the prompt and ask for QR codes only. openQRScanner builds the ScannerParam, starts
 * the scanner for a result with request code 1003, and registers the Cordova callback.
 * onActivityResult later matches that request code and answers through whichever callback the page
 * used.
 */
package net.zenvotro.winwebaction.webaction;

import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winscanner.WinScannerHelper;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.libadapter.winscannersdk.ScannerParam;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class openQRScanner extends BaseWebAction {

    /**
     * Request code that ties the scanner's result in onActivityResult to this action.
     */
    private static final int OPEN_QR_SCANNER_RESULT_CODE = 1003;

    @Override
    public boolean cordova(JSONArray jsonObject, CordovaCallback cordovacallback) throws JSONException {
        openQRScanner(jsonObject.getString(0), false);
        return true;
    }

    @Override
    public boolean jsbridge(String json, CallBackFunction jsbridgecallback) throws Exception {
        JSONObject joData = new JSONObject(json);
        JSONArray jaValue = joData.getJSONArray("getInterfaceInfo");
        openQRScanner(jaValue.getString(0), false);
        return true;
    }

    private void openQRScanner(String tipsMsg, boolean is1dim) {
        ScannerParam sp = new ScannerParam();
        sp.tipMsg = tipsMsg;
        sp.scan1Dim = is1dim;
        sp.scanQR = true;
        sp.showLightButton = false;
        sp.finishWhenSuccess = true;
        sp.formats = new ArrayList<String>();
        // One-dimensional formats are added only when is1dim is true, and both entries pass false.
        // When it is set, the shorter ONE_D_CODE_TYPES_SIMPLE list is used if either Project check
        // returns true.
        if (sp.scan1Dim) {
            if (Project.isFenvitra() || Project.isWinretaildealer()){
                sp.formats.addAll(WinScannerHelper.ONE_D_CODE_TYPES_SIMPLE);
            }else {
                sp.formats.addAll(WinScannerHelper.ONE_D_CODE_TYPES);
            }
        }
        if (sp.scanQR) {
            sp.formats.addAll(WinScannerHelper.QR_CODE_TYPES);
        }

        Intent intent = WinScannerHelper.getIntent(mActivity, sp, 2);
        // If the helper returns a null intent, no scanner is started and no callback is
        // registered.
        if (intent != null) {
            NaviEngine.doJumpForwardWithResult(mActivity, intent, OPEN_QR_SCANNER_RESULT_CODE);
            mCordovaCallback.registCallback();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data){
        boolean result = false;

        if (requestCode == OPEN_QR_SCANNER_RESULT_CODE) {
            String qrcode = WinScannerHelper.getScanResult(data);
            // The bridge callback wins when both are set. An empty or null result is sent to the
            // bridge as "" and to Cordova as {"qrCode": ""}.
            if (mCallBackFunction != null) { // 这种为JSB
                mCallBackFunction.onCallBack(TextUtils.isEmpty(qrcode) ? "" : qrcode);
            } else if (mCordovaCallback != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("qrCode", qrcode == null ? "" : qrcode);
                } catch (JSONException e) {
                    WinLog.e(e);
                }
                mCordovaCallback.success(json);
            }
            result = true;
        }

        return result;
    }
}
