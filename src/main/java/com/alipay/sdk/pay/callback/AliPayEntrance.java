/*
 * Starts an Alipay payment through PayTask and sends the outcome to registered result callbacks.
 * One process-wide instance, created through the nested holder class, owns a callback list.
 * addListener, removeListener and clearListener edit that list, and notifyResultListener walks it.
 * onlinePay first asks ProtocolMgr for order info. A failure there goes straight to the given
 * listener. On success a background thread runs the pay call, maps its result status to a
 * localized message and notifies each callback in the list.
 */
package com.alipay.sdk.pay.callback;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.R;
import com.alipay.sdk.pay.domain.PayAlipayConstants;
import com.alipay.sdk.pay.domain.PayResult;
import com.alipay.sdk.pay.mgr.ProtocolMgr;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.alihelper.IPayResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 支付宝入口类
 */
public class AliPayEntrance
{
        /**
         * Holds each registered callback at most once, compared by reference; addListener,
         * clearListener and notifyResultListener synchronize on this list object, so their edits
         * and notification passes don't interleave.
         */
        private List<IPayResultCallback> mWeakListenerList = new ArrayList<IPayResultCallback>();
	
	 /**
         * 
         * 
         * @Function: AliPayEntrance.getAliPayEntrance
         * @Description: 获取单例对象
         */
        public static AliPayEntrance getAliPayEntrance()
        {
                // Holder-class idiom: the JVM initializes AliPayEntranceHelper once, on the first
                // call here, and that initialization is thread-safe, so every caller gets the same
                // instance.
                return AliPayEntranceHelper.instance;
        }
        
        /**
         * 清除掉列表中所有的接口对象
         * 
         * @Function: AliPayEntrance.clearListener
         */
        public void clearListener()
        {
            synchronized (mWeakListenerList)
            {
                // Clearing an empty list changes nothing, so the check only skips a call that has
                // no effect.
                if (!mWeakListenerList.isEmpty()) {
                    mWeakListenerList.clear();
                 }
            }
        }

        
        /**
         * 
         * 
         * @Function: AliPayEntrance.addListener
         * @Description: 把接口对象添加到列表中
         * 
         * @param listener：支付结果接口对象
         */
        public void addListener(IPayResultCallback listener)
        {
            synchronized (mWeakListenerList)
            {
                // Duplicate guard: adding the same object twice keeps one entry, so it receives
                // each result once.
                if (!containsResultListener(listener))
                {
                    mWeakListenerList.add(listener);
                }
            }
        }
        
        /**
         * 清除掉列表中指定的接口对象，没有就不删除
         * 
         * @Function: AliPayEntrance.removeListener
         * 
         * @param listener
         */
        public void removeListener(IPayResultCallback listener)
        {
            IPayResultCallback weak = null;
            // Scans by reference identity; addListener keeps entries unique, so at most one entry
            // matches and gets removed.
            for (int i = 0; i < mWeakListenerList.size(); i++)
            {
                if (mWeakListenerList.get(i) == listener)
                {
                    weak = mWeakListenerList.get(i);
                }
            }
            // A listener that was never added leaves the list unchanged.
            if (weak != null)
            {
                mWeakListenerList.remove(weak);
            }
        }
        
        /**
         * 遍历通知列表中的接口对象
         * 
         * @Function: AliPayEntrance.notifyResultListener
         * 
         * @param payResultString
         * @param isSuccess
         */
        public void notifyResultListener(String payResultString, boolean isSuccess)
        {
            // The lock is held for the whole loop, so callbacks run on the calling thread (the
            // payment thread in onlinePay) while addListener and clearListener wait.
            synchronized (mWeakListenerList)
            {
                for (int i = 0; i < mWeakListenerList.size(); i++)
                {
                    IPayResultCallback resultListener = mWeakListenerList.get(i);
                    // addListener accepts null once, so a null entry is possible; it is logged and
                    // skipped instead of throwing.
                    if (resultListener != null)
                    {
                        // The third argument is false here, while the order-info failure path in
                        // onlinePay passes true.
                        resultListener.payResult(payResultString, isSuccess, false);
                    }else
                    {
                        WinLog.t("notifyResultListener is null");
                    }
                }
                
            }
            
        }
        
        /**
         * Compares with ==, not equals, so a distinct object that is equal to a stored one still
         * counts as absent.
         */
        private boolean containsResultListener(IPayResultCallback listener)
        {
            boolean isHad = false;
            for (int i = 0; i < mWeakListenerList.size(); i++)
            {
                if (mWeakListenerList.get(i) == listener)
                {
                    isHad = true;
                    break;
                }
            }
            return isHad;
        }   
	
	/**
	 * 发起线上支付，结果通过回调接口通知
	 * 
	 * @Function: AliPayEntrance.onlinePay
	 * @param activity
	 * @param orderId
	 * @param customerId
	 * @param paySource
	 * @param listener
	 *            回调接口
	 */
	public void onlinePay(final Activity activity,String orderId,String customerId,String paySource,final IPayResultCallback listener)
	{
	    // Order info is fetched first. The listener is also passed to ProtocolMgr, which calls its
	    // onPreExecute before sending the request.
	    ProtocolMgr.getPayResult(orderId, customerId, PayAlipayConstants.PAY_PLATEFORM, PayAlipayConstants.SHORT_CUT_PAYTYPE, paySource,new IMallCallback<String>()
            {
                @Override
                public void onFail(int errCode, String errMsg,
                        String url) {
                    if (listener != null)
                     {
                         // On failure, onPostBackGround is called before payResult, and the result
                         // goes only to this listener, not through the shared list.
                         listener.onPostBackGround();
                         listener.payResult(ErrorInfoConstants.getErrMsg(errCode), false, true);
                     }
                    
                }

                @Override
                public void onSucc(String content,
                        String url) {
                    String orderInfo = content;
                    // Null or empty content becomes the literal "no data", which is still handed
                    // to PayTask.
                    if (TextUtils.isEmpty(orderInfo)) {
                        orderInfo = "no data";
                    }
                    if (listener != null)
                    {
                        listener.onPostBackGround();
                    }
                    final String sPayInfo = orderInfo;
                    // PayTask.pay blocks until the Alipay flow returns, so it runs on its own
                    // thread; the captured activity is used both to build PayTask and to look up
                    // result strings.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(activity);
                            String result = alipay.pay(sPayInfo, true);
                            
                            if (result != null)
                            {
                            // 支付结果
                            PayResult payResult = new PayResult(result);

                            String resultStatus = payResult.getResultStatus();
                            
                            // 判断resultStatus 为“9000”则代表支付成功
                            String payResultString = null;
                            boolean isSuccess = false;
                            // Example: status "6001" yields pay_failed_cancle with isSuccess
                            // false; only "9000" sets isSuccess true, and an unknown status or an
                            // empty one both yield pay_failed_other.
                            if (!TextUtils.isEmpty(resultStatus)) {
                                if (resultStatus.equals("9000")) {
                                    payResultString = activity.getString(R.string.pay_success);
                                    isSuccess = true;
                                } else if (resultStatus.equals("8000")) {
                                    payResultString = activity.getString(R.string.pay_failed_processed);
                                } else if (resultStatus.equals("4000")) {
                                    payResultString = activity.getString(R.string.pay_failed);
                                } else if (resultStatus.equals("6001")) {
                                    payResultString = activity.getString(R.string.pay_failed_cancle);
                                } else if (resultStatus.equals("6002")) {
                                    payResultString = activity.getString(R.string.pay_failed_network_error);
                                } else if (resultStatus.equals("6004")) {
                                    payResultString = activity.getString(R.string.pay_failed_unkwon);
                                } else {
                                    payResultString = activity.getString(R.string.pay_failed_other);
                                }
                            }else
                            {
                                payResultString = activity.getString(R.string.pay_failed_other);
                            }
                            
                            notifyResultListener(payResultString, isSuccess);
                            }
                            else
                            {
                                // If pay returns null, listeners receive a null message and false,
                                // so they must accept a null string.
                                notifyResultListener(null, false);
                            }
                        }
                    });
                    thread.start();
                }
            } ,listener);
	}
	
	private static class AliPayEntranceHelper {
	    private static final AliPayEntrance instance = new AliPayEntrance();
	}
	
}
