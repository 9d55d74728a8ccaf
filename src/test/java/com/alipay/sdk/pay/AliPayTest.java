/*
 * Robolectric tests of AlipayHelper.startPay against replies scripted through ProtocolTestKit.
 * Each test sets a reply, calls pay, then checks the request the kit recorded last and the exact
 * order of callbacks. Each payResult is recorded as message|success|isNeedShow.
 */
package com.alipay.sdk.pay;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenvotro.component.libadapter.alihelper.AlipayHelper;
import net.zenvotro.component.libadapter.alihelper.IPayResultCallback;
import net.zenvotro.component.protocol.ProtocolTestKit;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Payment, pay mode "14": the order screen's Alipay payment asks the server for the signed order
 * string and hands it to Alipay; the order stays unpaid and the caller's callback says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AliPayTest {

    /**
     * A sample order string whose biz_content holds quoted JSON; its quotes are escaped before it
     * goes into a reply.
     */
    private static final String ORDER = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"O100\","
            + "\"total_amount\":\"12.50\"}&method=alipay.trade.app.pay&sign_type=RSA2&sign=c2lnbg==";

    private Activity mActivity;
    /**
     * Synchronized because callbacks can be added from the worker thread while pay polls the
     * list's size.
     */
    private final List<String> mCalls = Collections.synchronizedList(new ArrayList<String>());

    private final IPayResultCallback mCallback = new IPayResultCallback() {
        @Override
        public void onPreExecute() {
            mCalls.add("pre");
        }

        @Override
        public void onPostBackGround() {
            mCalls.add("post");
        }

        @Override
        public void payResult(String msg, boolean success, boolean isNeedShow) {
            mCalls.add(msg + "|" + success + "|" + isNeedShow);
        }
    };

    @Before
    public void setUp() throws Exception {
        ProtocolTestKit.install();
        mActivity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Waits up to 50 polls of 50 ms, about 2.5 s, for three callbacks, then runs the main looper
     * so posted work finishes; a slower run fails on the assertions instead of hanging.
     */
    private void pay(String source) throws InterruptedException {
        AlipayHelper.startPay(mActivity, "O100", "c100", source, mCallback);
        // the SDK is called on a worker thread
        for (int i = 0; i < 50 && mCalls.size() < 3; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void alipayPaymentEndsUnpaid() throws Exception {
        // The escaped quotes let the order string sit inside the JSON string value of "param".
        ProtocolTestKit.reply(0, "{\"channelId\":\"14\",\"param\":\"" + ORDER.replace("\"", "\\\"") + "\"}");
        pay("");

        // The payment request is type 661 and carries the order number, pay type 14 and
        // payPlatform 1.
        assertEquals(661, ProtocolTestKit.last().type);
        assertEquals("O100", ProtocolTestKit.last().info.optString("orderNo"));
        assertEquals("14", ProtocolTestKit.last().info.optString("payType"));
        assertEquals("1", ProtocolTestKit.last().info.optString("payPlatform"));
        assertEquals(java.util.Arrays.asList("pre", "post", text(R.string.pay_failed_cancle) + "|false|false"), mCalls);
    }

    @Test
    public void unusableOrderStringAndServerErrorAlsoEndUnpaid() throws Exception {
        // the order string comes raw when the server names no quick-pay channel
        ProtocolTestKit.reply(0, "{\"orderNo\":\"O100\"}");
        // With source "1" the helper sends request type 668 instead, and an order string it cannot
        // use ends with the pay_failed text and isNeedShow false.
        pay("1");
        assertEquals(668, ProtocolTestKit.last().type);
        assertEquals(text(R.string.pay_failed) + "|false|false", mCalls.get(2));

        // a server error reaches only this caller, to be shown
        mCalls.clear();
        // Error 66101 with no content; the message is the one ErrorInfoConstants gives for that
        // code, and isNeedShow is true.
        ProtocolTestKit.reply(66101, null);
        pay("");
        assertEquals(java.util.Arrays.asList("pre", "post", ErrorInfoConstants.getErrMsg(66101) + "|false|true"), mCalls);
    }
}
