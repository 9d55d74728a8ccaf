/*
 * Stand-in for com.alipay.sdk.app.PayTask of Alipay's Android SDK (alipaysdk-android), which this
 * build can't use: it is a billing service. Only the members the app calls. It takes no money:
 * pay() reads the signed order string the app's server made, as the SDK does before it opens the
 * cashier, and answers in the SDK's result format that the order was not paid
 * (resultStatus 4000 for an order string it can't use, else 6001, the payment not confirmed).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /**
     * Blocks like the SDK, so callers run it off the UI thread.
     *
     * @param orderInfo        the signed order string: key=value pairs joined by '&'
     * @param isShowPayLoading whether the SDK would show its loading view
     * @return resultStatus={..};memo={..};result={..}
     */
    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> order = parse(orderInfo);
        boolean signed = !TextUtils.isEmpty(order.get("sign"));
        boolean hasOrder = !TextUtils.isEmpty(order.get("out_trade_no"))
                || (order.get("biz_content") != null && order.get("biz_content").contains("out_trade_no"));
        if (!signed || !hasOrder) {
            return result("4000", "订单信息无效");
        }
        return result("6001", "支付未完成");
    }

    private static Map<String, String> parse(String orderInfo) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(orderInfo)) {
            return map;
        }
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                // the older order strings quote their values
                if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                map.put(pair.substring(0, eq), value);
            }
        }
        return map;
    }

    private static String result(String status, String memo) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
