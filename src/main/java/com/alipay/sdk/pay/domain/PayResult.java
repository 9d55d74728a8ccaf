package com.alipay.sdk.pay.domain;

import android.text.TextUtils;

/**
 * 支付宝返回的支付结果，格式为 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private static final String RESULT_STATUS = "resultStatus";

    private String mResultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // The braces may hold ';' (memo, result), so a part starts only at a "key={" after "};".
        String[] parts = rawResult.split("\\};");
        for (String part : parts) {
            if (part.startsWith(RESULT_STATUS + "={")) {
                mResultStatus = getValue(part, RESULT_STATUS);
            }
        }
    }

    /**
     * @return 状态码，如 "9000" 支付成功；结果中没有时为 null
     */
    public String getResultStatus() {
        return mResultStatus;
    }

    private static String getValue(String part, String key) {
        String value = part.substring(key.length() + 2);
        if (value.endsWith("}")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }
}
