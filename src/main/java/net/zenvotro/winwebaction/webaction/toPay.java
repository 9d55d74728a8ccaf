/*
 * Web action that starts a payment from a Cordova or JSBridge call, reading the order number, pay
 * type and amount at indexes 0, 4 and 5. A pay type of "14" goes to AlipayHelper and "10" goes to
 * PaymaxHelper, each with a PayCallbackByBank that hides the loading dialog, clears the
 * in-progress flag and reports the outcome. Results are sent as a JSON object whose
 * getIterfaceInfo is "0" for success or "1" for failure. They go to the JSBridge callback if it is
 * set, otherwise to the Cordova callback.
 */
package net.zenvotro.winwebaction.webaction;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import net.zenvotro.component.libadapter.alihelper.AlipayHelper;
import net.zenvotro.component.libadapter.alihelper.IPayResultCallback;
import net.zenvotro.component.libadapter.paymax.PaymaxHelper;
import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.wincrm.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class toPay extends BaseWebAction{
    /**
     * Pay type codes are compared as strings against index 4 of the arguments.
     */
    private static final String AKALA = "10";
    private static final String ALIPAY = "14"; // 支付宝
    private ProgressDialog mLoadingDialog;
    /**
     * True from the moment a payment is started until its callback reports back; while it is true,
     * dopay only shows the loading dialog and starts nothing.
     */
    private boolean mIsToPaying = false;

    @Override
    public boolean cordova(JSONArray args, CordovaCallback cordovacallback)throws JSONException
    {
        // Six or more arguments are needed, and shorter arrays are ignored while the call still
        // returns true. Example: [order, a, b, c, "14", "9.90"] pays 9.90 with type 14.
        if (args != null && args.length() > 5) {
            dopay(mActivity, args.get(0).toString(), args.get(4).toString(),args.get(5).toString());
        }
        return true;
    }

    @Override
    public boolean jsbridge(String webActionInvoke, CallBackFunction jsbridgecallback)throws Exception
    {
        // getJSONArray throws JSONException when getInterfaceInfo is absent, and that exception
        // propagates out of jsbridge.
        JSONObject jsonObject = new JSONObject(webActionInvoke);
        JSONArray getInterfaceInfo = jsonObject.getJSONArray("getInterfaceInfo");
        if (getInterfaceInfo != null && getInterfaceInfo.length() > 5) {
            dopay(mActivity, getInterfaceInfo.get(0).toString(), getInterfaceInfo.get(4).toString(),getInterfaceInfo.get(5).toString());            
        }
        return true;
    }

    private void dopay(Activity activity, final String orderNum, String payType,String money) {
        // The user id sent to either helper comes from the stored user info, read before the
        // loading dialog appears.
        IWinUserInfo userInfo = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();
        showLoadingProgress();
        if (!mIsToPaying) {
            // Only pay types "14" and "10" start a payment. Any other type hides the dialog,
            // answers with the failure code and leaves the flag false.
            if (TextUtils.equals(ALIPAY, payType)) { //支付宝
                mIsToPaying = true;
                AlipayHelper.startPay(activity,
                        orderNum,
                        userInfo.getId(),
                        money,
                        new PayCallbackByBank());
            } else if (TextUtils.equals(AKALA, payType)) {
                mIsToPaying = true;
                PaymaxHelper.startPay(activity,
                        orderNum,
                        userInfo.getId(),
                        money,
                        new PayCallbackByBank());
            } else {
                hideLoadingProgress();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("getIterfaceInfo", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The JSBridge callback takes precedence; the Cordova error path is used only when
                // no JSBridge callback is set.
                if (mCallBackFunction != null) {
                    mCallBackFunction.onCallBack(jsonObject.toString());
                }else if (mCordovaCallback != null) {
                    mCordovaCallback.error(jsonObject);
                }
            }
        }
    }


    /**
     * Shared by both payment helpers; onPostBackGround and payResult each hide the dialog and
     * reset mIsToPaying so that a new payment can start.
     */
    private class PayCallbackByBank implements IPayResultCallback {

        @Override
        public void onPreExecute() {
            showLoadingProgress();
        }

        @Override
        public void onPostBackGround() {
            hideLoadingProgress();
            mIsToPaying = false;
        }

        @Override
        public void payResult(final String msg, final boolean success, final boolean errInService) {
            hideLoadingProgress();
            mIsToPaying = false;
            // Toasts and callback replies are made inside ForeTask.onFore.
            new ForeTask() {

                @Override
                public void onFore() {
                    // A service-side error takes precedence over the success flag: it toasts the
                    // message and replies with failure even if success is true.
                    if (errInService) {
                        WinToast.show(mActivity, msg);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("getIterfaceInfo", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (mCallBackFunction != null) {
                            mCallBackFunction.onCallBack(jsonObject.toString());
                        }else if (mCordovaCallback != null) {
                            mCordovaCallback.error(jsonObject);
                        }
                        return;
                    }

                    // Success replies with "0" through the JSBridge callback or Cordova success;
                    // failure toasts the message and replies with "1".
                    if (success) { // 支付成功
                        
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("getIterfaceInfo", "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (mCallBackFunction != null) {
                            mCallBackFunction.onCallBack(jsonObject.toString());
                        }else if (mCordovaCallback != null) {
                            mCordovaCallback.success(jsonObject);
                        }
                    } else { // 支付失败
                        
                        WinToast.show(mActivity, msg);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("getIterfaceInfo", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (mCallBackFunction != null) {
                            mCallBackFunction.onCallBack(jsonObject.toString());
                        }else if (mCordovaCallback != null) {
                            mCordovaCallback.error(jsonObject);
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * The dialog is created once, indeterminate and cancelable, then reused and shown again
     * whenever it is not visible.
     */
    private void showLoadingProgress() {
        if (mLoadingDialog == null) {
            mLoadingDialog = ProgressDialog.show(mActivity, null,
                    mActivity.getString(R.string.start_activity_waiting), true, true);
        } else if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }
    
    /**
     * cancel closes the dialog but keeps the instance in the field for showLoadingProgress to
     * reuse.
     */
    private void hideLoadingProgress() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
    }

    
}
