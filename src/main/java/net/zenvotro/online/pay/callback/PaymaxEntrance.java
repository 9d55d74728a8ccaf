/*
 * Runs a payment through the Paymax SDK and passes the outcome to registered listeners. onlinePay
 * first asks the server for payment data through ProtocolMgr.getPayResult. On success it hands the
 * returned string to PaymaxSDK.pay on the UI thread, with this object as the SDK callback; on
 * failure it reports the mapped error message straight to the listener passed in. The SDK later
 * calls onPayFinished, which turns the result code into a status and sends it to every listener in
 * the shared list. One instance, held by a nested holder class, is shared by all callers.
 */
package net.zenvotro.online.pay.callback;

import android.app.Activity;

import com.swwx.paymax.PayResult;
import com.swwx.paymax.PaymaxCallback;
import com.swwx.paymax.PaymaxSDK;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.alihelper.IPayResultCallback;
import net.zenvotro.online.pay.domain.PayMaxConstants;
import net.zenvotro.online.pay.mgr.ProtocolMgr;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;

public class PaymaxEntrance implements PaymaxCallback {

    private static final String TAG = PaymaxEntrance.class.getSimpleName();

    /**
     * Each listener appears at most once, because addListener checks it by identity through
     * containsResultListener.
     */
    private List<IPayResultCallback> mWeakListenerList = new ArrayList<>();

    /**
     * Returns the shared instance, which is created when the holder class is first loaded on the
     * first call.
     */
    public static PaymaxEntrance getPaymaxEntrance() {
        return PaymanEntranceHelper.INSTANCE;
    }

    public void clearListener() {
        if (!mWeakListenerList.isEmpty()) {
            mWeakListenerList.clear();
        }

    }

    /**
     * Adding the same object again is ignored; only == is compared, never equals.
     */
    public void addListener(IPayResultCallback listener) {
        if (!containsResultListener(listener)) {
            mWeakListenerList.add(listener);
        }

    }

    /**
     * Scans for the identical object, then removes it; if it is not in the list, nothing changes.
     */
    public void removeListener(IPayResultCallback listener) {

        IPayResultCallback weak = null;

        for (int i = 0; i < mWeakListenerList.size(); i++) {
            if (mWeakListenerList.get(i) == listener) {
                weak = mWeakListenerList.get(i);
            }
        }

        if (weak != null) {
            mWeakListenerList.remove(weak);
        }
    }

    /**
     * Calls payResult on each listener in list order with false as the third argument; a null
     * entry is logged and skipped.
     */
    public void notifyResultListener(String result, boolean success) {

        synchronized (mWeakListenerList) {
            for (int i = 0; i < mWeakListenerList.size(); i++) {
                IPayResultCallback srl = mWeakListenerList
                        .get(i);
                if (srl != null) {
                    srl.payResult(result, success, false);
                } else {
                    WinLog.t("notifyResultListener is null");
                }
            }
        }
    }

    private boolean containsResultListener(IPayResultCallback listener) {
        for (int i = 0; i < mWeakListenerList.size(); i++) {
            if (mWeakListenerList.get(i) == listener) {
                return true;
            }
        }

        return false;
    }

    /**
     * A server failure reaches only the listener argument, with true as the third argument. A
     * successful SDK payment is reported later through onPayFinished to the listeners added with
     * addListener.
     */
    public void onlinePay(final Activity activity, String orderId,
                          String customerId, String source, final IPayResultCallback listener) {

        ProtocolMgr.getPayResult(orderId, customerId,
                PayMaxConstants.PAY_PLATEFORM, PayMaxConstants.SHORT_CUT_PAYTYPE, source, new IMallCallback<String>() {

                    @Override
                    public void onFail(int errorCode, String strInfo,
                                       String baseInfo) {
                        String errorMsg = ErrorInfoConstants.getErrMsg(errorCode);

                        if (listener != null) {
                            listener.payResult(errorMsg, false, true);
                        }
                    }

                    @Override
                    public void onSucc(final String result,
                                       String baseInfo) {

                        // Starts the SDK from the activity's UI thread, whichever thread delivered
                        // onSucc.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String tmpResult = result;
                                // A null or empty server result becomes "no data", so the SDK is
                                // never handed an empty string.
                                if (tmpResult == null || tmpResult.length() == 0) {
                                    tmpResult = "no data";
                                }

                                PaymaxSDK.pay(activity, tmpResult, PaymaxEntrance.this);
                            }
                        });
                    }

                }, listener);
    }

    @Override
    public void onPayFinished(PayResult result) {
        String resultInfo = "Unknow";
        // Only code 2000 counts as success, and then the text sent is "Unknow". On failure the
        // SDK's description is sent instead, unless it is null.
        boolean resultStatus = result.getCode() == 2000;

        if (!resultStatus && result.getDesc() != null) {
            resultInfo = result.getDesc();
        }

        if (resultInfo != null) {
            WinLog.t(TAG, "result=" + resultInfo);
            notifyResultListener(resultInfo, resultStatus);
        }
    }

    /**
     * Holder class whose static field gives getPaymaxEntrance its single instance.
     */
    private static class PaymanEntranceHelper {

        private static final PaymaxEntrance INSTANCE = new PaymaxEntrance();

    }

}
