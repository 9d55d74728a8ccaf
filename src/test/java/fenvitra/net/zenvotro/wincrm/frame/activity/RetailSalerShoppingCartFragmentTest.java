/*
 * Opens the cart fragment under the T_CART navigation node with a canned p704 cart and a canned
 * p106 pricing reply, then checks the bottom bar and the settle flow. The open helper sets the
 * p704 reply, opens the page, waits until that request is recorded and calls settle before
 * returning, so callers read the displayed list. In CART, p1 is in stock (stockStatus 1, 2 × 3.50)
 * and p2 is not (stockStatus -1). PRICED is the string the commit page must receive unchanged.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shopping cart: the cart (p704) comes with its in-stock products ticked, the bottom bar counts
 * and sums the ticked ones, and "settle" prices them with p106 and opens the order commit page
 * with that reply. An empty cart shows the empty picture instead of the bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RetailSalerShoppingCartFragmentTest {

    /**
     * One dealer with two lines. With only p1 ticked, the bar shows "1" and "2" and a total of
     * 7.00, which is 2 × 3.50.
     */
    private static final String CART = "{\"prodcatnum\":\"2\",\"prodInfosByDealers\":[{\"dealerid\":\"d1\","
            + "\"dealername\":\"华联经销部\",\"prodInfos\":[{\"prodId\":\"p1\",\"carId\":\"car1\",\"prodName\":\"可乐\","
            + "\"prodNum\":\"2\",\"memberPrice\":\"3.50\",\"stockStatus\":\"1\",\"dealId\":\"d1\"},{\"prodId\":\"p2\","
            + "\"carId\":\"car2\",\"prodName\":\"雪碧\",\"prodNum\":\"1\",\"memberPrice\":\"4\",\"stockStatus\":\"-1\","
            + "\"dealId\":\"d1\"}]}]}";
    /**
     * Holds only p1 and a total of 7.00. It is later compared as a whole string with the commit
     * intent's extra.
     */
    private static final String PRICED = "{\"totalPrice\":\"7.00\",\"products\":[{\"prodId\":\"p1\",\"carId\":\"car1\","
            + "\"prodNum\":\"2\",\"memberPrice\":\"3.50\"}],\"dealerinfo\":[{\"dealerid\":\"d1\"}]}";

    @Before
    public void setUp() throws Exception {
        ActivityTests.install();
        RetailTestKit.node("T_CART", "{\"treecode\":\"T_CART\",\"ptreecode\":\"root\",\"fc\":\"FC_3460\","
                + "\"fv\":\"FV_0000\",\"name\":\"购物车\",\"title\":{\"center\":\"购物车\"},"
                + "\"action\":{\"type\":\"0\",\"name\":\"购物车\"}}");
        RetailTestKit.reply(106, 0, PRICED);
        // A non-zero position is set once before either test opens its page.
        BaiduMapHelper.setLatitude(31.23);
        BaiduMapHelper.setLongitude(121.47);
    }

    private WinResFragmentActivity open(String cart) throws Exception {
        RetailTestKit.reply(704, 0, cart);
        WinResFragmentActivity activity = RetailTestKit.open(RetailSalerShoppingCartFragment.class, "T_CART", null);
        // The wait only shows that the request went out. settle then lets the reply reach the
        // views before they are read.
        RetailTestKit.waitFor(() -> !RetailTestKit.sent(704).isEmpty());
        ActivityTests.settle();
        return activity;
    }

    @Test
    public void theTickedProductsAreSettledIntoAnOrder() throws Exception {
        WinResFragmentActivity activity = open(CART);
        assertEquals(activity.getString(R.string.retail_order_prodcount2, "1", "2"),
                ((TextView) activity.findViewById(R.id.bottomlayout).findViewById(R.id.retail_saler_prodlist_numcount_view)).getText().toString());
        assertEquals(activity.getString(R.string.wr_standerd_price_format, "7.00"),
                ((TextView) activity.findViewById(R.id.bottomlayout).findViewById(R.id.tv_state)).getText().toString());

        activity.findViewById(R.id.bottomlayout).findViewById(R.id.btn_ok).performClick();
        RetailTestKit.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // The p106 body's carList must hold exactly one entry, the ticked line with carId car1.
        // p2's car2 is left out.
        JSONArray cartList = RetailTestKit.sent(106).get(0).info.getJSONArray("carList");
        assertEquals(1, cartList.length());
        assertTrue(cartList.toString(), cartList.toString().contains("car1"));
        Intent commit = shadowOf(activity).getNextStartedActivity();
        // The commit page uses the same host activity class, chosen by the fragment-name extra.
        assertEquals(RetailSalerOrderCommitFragment.class.getName(), commit.getStringExtra(WinResFragmentActivity.FRAGMENTCLSNAME));
        assertEquals(PRICED, commit.getStringExtra("shopping_order_json"));
    }

    @Test
    public void anEmptyCartShowsTheEmptyPicture() throws Exception {
        // prodcatnum 0 and no prodInfosByDealers array.
        WinResFragmentActivity activity = open("{\"prodcatnum\":\"0\"}");
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.empty_iv).getVisibility());
        // The bar is GONE rather than merely empty, so it takes no space under the empty picture.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.bottomlayout).getVisibility());
    }
}
