/*
 * Calls PaymaxHelper.startPay for order O200 with a callback that logs each call into mCalls,
 * after ProtocolTestKit.install and a canned reply for each case. Idling the main looper lets the
 * request and callbacks run; the test then reads the request ProtocolTestKit recorded and the
 * logged calls. Every case ends with success false.
 */
package net.zenvotro.online.pay;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zenvotro.component.libadapter.alihelper.IPayResultCallback;
import net.zenvotro.component.libadapter.paymax.PaymaxHelper;
import net.zenvotro.component.protocol.ProtocolTestKit;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Payment, pay mode "10": the order screen's online payment asks the server for a charge and
 * hands it to Paymax; the order stays unpaid and the caller's callback says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PaymaxTest {

    private Activity mActivity;
    /**
     * Entries are "pre", "post" or msg|success|isNeedShow, in call order; the second test clears
     * them between its two cases.
     */
    private final List<String> mCalls = new ArrayList<>();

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

    private void pay() {
        PaymaxHelper.startPay(mActivity, "O200", "c100", "", mCallback);
        // Runs what startPay posted to the main looper so the callbacks land before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void paymaxPaymentEndsUnpaid() {
        // Code 0 with a charge body; set before pay so the request receives it.
        ProtocolTestKit.reply(0, "{\"id\":\"ch_100\",\"channel\":\"wechat_app\",\"amount\":12.5,\"order_no\":\"O200\"}");
        pay();

        // The recorded request must be type 661, carrying the order number and payType 10.
        assertEquals(661, ProtocolTestKit.last().type);
        assertEquals("O200", ProtocolTestKit.last().info.optString("orderNo"));
        assertEquals("10", ProtocolTestKit.last().info.optString("payType"));
        // not paid, with Paymax's own words, which the order screen doesn't show
        assertEquals(2, mCalls.size());
        assertTrue(mCalls.get(1).endsWith("|false|false"));
    }

    @Test
    public void serverErrorAndUnusableChargeAlsoEndUnpaid() {
        // A non-zero code with no body gives pre and then the text ErrorInfoConstants holds for
        // 66101, with isNeedShow true and no post call.
        ProtocolTestKit.reply(66101, null);
        pay();
        assertEquals(Arrays.asList("pre", ErrorInfoConstants.getErrMsg(66101) + "|false|true"), mCalls);

        // a charge Paymax can't use ends unpaid too
        mCalls.clear();
        // A charge holding only order_no, with code 0.
        ProtocolTestKit.reply(0, "{\"order_no\":\"O200\"}");
        pay();
        // Again two entries, the last one unpaid and not shown.
        assertEquals(2, mCalls.size());
        assertTrue(mCalls.get(1).endsWith("|false|false"));
    }
}
