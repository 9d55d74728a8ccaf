/*
 * Static entry point for a payment: it resets the shared AliPayEntrance's listener list to just
 * the given callback, then starts the online payment with that callback.
 */
package com.alipay.sdk.pay.invoke;

import android.app.Activity;

import com.alipay.sdk.pay.callback.AliPayEntrance;

import net.zenvotro.component.libadapter.alihelper.IPayResultCallback;

/**
 * 支付宝入口类
 */
public class AliPay
{
    private static AliPayEntrance sPayEntrance;
    
    /**
     * 调起支付宝支付
     * 
     * @Function: AliPay.startPay
     * 
     * @param activity：上下文
     * @param orderId：订单号
     * @param customerId：用户标识
     * @param paySource：支付来源
     * @param callback：回调
     */
    public static void startPay(Activity activity,String orderId,String customerId,String paySource,IPayResultCallback callback)
    {
        sPayEntrance = AliPayEntrance.getAliPayEntrance();
        // Clearing first means only the latest caller's callback gets results until another
        // startPay replaces it.
        sPayEntrance.clearListener();
        sPayEntrance.addListener(callback);
        
        sPayEntrance.onlinePay(activity, orderId, customerId,paySource,callback);
        
    }
    
    public static void removeListener(IPayResultCallback listener)
    {
        // Until startPay has run once the field is null, so removal does nothing.
        if (sPayEntrance!= null)
        {
            sPayEntrance.removeListener(listener);
        }
        
    }
}
