/*
 * Runs the order-commit page with answerLater switched on, so replies come from a worker thread
 * rather than inside the send call. Set-up gives canned addresses (111) and an order result (709);
 * each test picks the coupon reply (763). The open helper passes the cart JSON and coordinates as
 * extras, waits until both 111 and 763 have gone out, and settles. Tests tap the confirm button
 * found through bar, then check the single 709 request, the total shown, the coupon dialog or the
 * next activity started.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.zenvotro.component.common.WinResFragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order commit: the page asks for the delivery address (p111) and each dealer's coupons
 * (p763); the coupons the server marks as chosen come off the total and go with the order (p709),
 * after which a cash-on-delivery order shows its success page. When coupons exist but none is
 * chosen, the owner is asked first and the order then goes out as confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RetailSalerOrderCommitFragmentTest {

    /**
     * One product at 10.00 taken twice gives the 20.00 total, sold by the single dealer d1, the
     * dealer the coupon entries are paired with.
     */
    private static final String ORDER = "{\"totalPrice\":\"20.00\",\"products\":[{\"prodId\":\"p1\",\"carId\":\"car1\","
            + "\"price\":\"10.00\",\"memberPrice\":\"10.00\",\"prodName\":\"可乐\",\"prodNum\":\"2\"}],"
            + "\"dealerinfo\":[{\"dealerid\":\"d1\",\"dealername\":\"华联经销部\"}]}";
    /**
     * One address with both lines filled in; its id a1 must reach the order request.
     */
    private static final String ADDRESSES = "{\"addresses\":[{\"addressId\":\"a1\",\"firstName\":\"张三\","
            + "\"mobile\":\"13800000000\",\"address2\":\"上海市黄浦区\",\"address1\":\"中山路1号\"}]}";

    @Before
    public void setUp() throws Exception {
        ActivityTests.install();
        // Must be switched on before any page opens, since the page sends its requests while it is
        // still being built.
        ActivityTests.answerLater();
        RetailTestKit.reply(111, 0, ADDRESSES);
        RetailTestKit.reply(709, 0, "{\"orderNo\":\"O100\"}");
    }

    private WinResFragmentActivity open(String coupons) throws Exception {
        // Each test sets its own coupon reply before the page opens, because the page asks for
        // coupons while loading.
        RetailTestKit.reply(763, 0, coupons);
        Bundle extras = new Bundle();
        extras.putString("shopping_order_json", ORDER);
        extras.putString("latcart", "31.23");
        extras.putString("loncart", "121.47");
        WinResFragmentActivity activity = RetailTestKit.open(RetailSalerOrderCommitFragment.class, null, extras);
        // Both loads must have been sent before settling, or the total and the address may not be
        // in place when tests read them.
        RetailTestKit.waitFor(() -> !RetailTestKit.sent(111).isEmpty() && !RetailTestKit.sent(763).isEmpty());
        ActivityTests.settle();
        return activity;
    }

    /** The page's bottom bar, which follows the product list (its rows reuse the bar's ids). */
    private static View bar(WinResFragmentActivity activity, int id) {
        View list = activity.findViewById(R.id.order_prodlist_listview);
        ViewGroup parent = (ViewGroup) list.getParent();
        // Takes the sibling right after the list and searches only inside it, so a row's view with
        // the same id is never found first; this relies on the bar directly following the list in
        // one parent.
        return parent.getChildAt(parent.indexOfChild(list) + 1).findViewById(id);
    }

    private static JSONObject sent709() throws Exception {
        // Always the first 709 request; tests that care about repeats assert the count themselves.
        return RetailTestKit.sent(709).get(0).info;
    }

    @Test
    public void theChosenCouponComesOffAndGoesWithTheOrder() throws Exception {
        WinResFragmentActivity activity = open("{\"records\":[{\"id\":\"cp1\",\"reducePrice\":5,\"selected\":1}]}");
        // Coupon cp1 is already selected with 5 off, so the 20.00 total shows as 15.00.
        assertEquals(activity.getString(R.string.wr_standerd_price_format, "15.00"),
                ((TextView) bar(activity, R.id.tv_price)).getText().toString());

        bar(activity, R.id.ok_button).performClick();
        // The success page starts only after the 709 reply comes back on the worker thread, so the
        // test waits for it.
        RetailTestKit.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(1, RetailTestKit.sent(709).size());
        assertEquals("a1", sent709().getString("addressId"));
        // confirmState 0: the order went out without the coupon prompt.
        assertEquals("0", sent709().getString("confirmState"));
        JSONArray coupons = sent709().getJSONArray("couponList");
        assertEquals(1, coupons.length());
        assertEquals("cp1", coupons.getJSONObject(0).getString("couponId"));
        // The dealerId comes from the cart's dealerinfo and pairs the coupon with dealer d1.
        assertEquals("d1", coupons.getJSONObject(0).getString("dealerId"));
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(RetailSalerOrderCommitSuccessFragment.class.getName(),
                success.getStringExtra(WinResFragmentActivity.FRAGMENTCLSNAME));
    }

    @Test
    public void anAddressWithItsStreetLineOnlyTakesTheOrder() throws Exception {
        // Replaces set-up's 111 reply before the page opens; address2 is empty, so only the street
        // line is filled.
        RetailTestKit.reply(111, 0, "{\"addresses\":[{\"addressId\":\"a2\",\"firstName\":\"张三\","
                + "\"mobile\":\"13800000000\",\"address2\":\"\",\"address1\":\"中山路1号\"}]}");
        // With no coupons there is nothing to offer, so the tap sends the order straight away.
        WinResFragmentActivity activity = open("{\"records\":[]}");

        bar(activity, R.id.ok_button).performClick();
        RetailTestKit.waitFor(() -> !RetailTestKit.sent(709).isEmpty());

        assertEquals(1, RetailTestKit.sent(709).size());
        assertEquals("a2", sent709().getString("addressId"));
    }

    @Test
    public void thePayModeCanBeChangedWhenTheCouponsFailedToLoad() throws Exception {
        // Code 763001 with no body makes the coupon load fail.
        RetailTestKit.reply(763, 763001, null);
        Bundle extras = new Bundle();
        // Gives the dealer a payInfo with isOnline 1; the tap on rl_pay_offline below must still
        // change the mode after the coupon failure.
        extras.putString("shopping_order_json", ORDER.replace("\"dealername\":\"华联经销部\"",
                "\"dealername\":\"华联经销部\",\"payInfo\":{\"isOnline\":\"1\"}"));
        extras.putString("latcart", "31.23");
        extras.putString("loncart", "121.47");
        WinResFragmentActivity activity = RetailTestKit.open(RetailSalerOrderCommitFragment.class, null, extras);
        RetailTestKit.waitFor(() -> !RetailTestKit.sent(111).isEmpty() && !RetailTestKit.sent(763).isEmpty());
        ActivityTests.settle();

        activity.findViewById(R.id.rl_pay_offline).performClick();
        bar(activity, R.id.ok_button).performClick();
        RetailTestKit.waitFor(() -> !RetailTestKit.sent(709).isEmpty());
        // payinfo 1 in the dealer's entry records the offline choice made by the tap.
        assertEquals("1", sent709().getJSONArray("dealerList").getJSONObject(0).getString("payinfo"));
    }

    @Test
    public void unusedCouponsAreOfferedBeforeTheOrderGoesOut() throws Exception {
        // selected 0: the coupon exists but is not chosen, so nothing comes off and the total
        // stays 20.00.
        WinResFragmentActivity activity = open("{\"records\":[{\"id\":\"cp1\",\"reducePrice\":5,\"selected\":0}]}");
        assertEquals(activity.getString(R.string.wr_standerd_price_format, "20.00"),
                ((TextView) bar(activity, R.id.tv_price)).getText().toString());

        bar(activity, R.id.ok_button).performClick();
        // The first tap only raises the coupon prompt; settling lets the dialog show before it is
        // read.
        ActivityTests.settle();
        assertEquals(activity.getString(R.string.select_coupon_tip), ActivityTests.dialog());
        assertTrue(RetailTestKit.sent(709).isEmpty());

        // The dialog's right button sends the order anyway; confirmState 1 and an empty couponList
        // show it went out confirmed with no coupon.
        ShadowDialog.getLatestDialog().findViewById(R.id.win_dialog_right_btn).performClick();
        RetailTestKit.waitFor(() -> !RetailTestKit.sent(709).isEmpty());
        assertEquals("1", sent709().getString("confirmState"));
        assertEquals(0, sent709().getJSONArray("couponList").length());
    }
}
