/*
 * Exercises the order-list page opened from the personal menu, with a tree node registered in
 * set-up and a canned reply for request 731 chosen by each test. The open helper passes the
 * byMyInfo and orderStatus extras, waits until the list request is recorded and settles, so
 * assertions see the drawn list. One test also answers request 663 and feeds a position fix before
 * tapping pay, then reads the amount shown in the pay popup.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.wingui.winlistview.winrecycleview.SuperRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order list: a list opened from "Me" asks p731 for its status (finished = 7) and shows the
 * orders with their count in the title; with no orders the empty hint shows instead. Paying an
 * order opens the pay types (p663) with the amount to pay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RetailSalerOrderCheckFragmentTest {

    /**
     * Dealer and seller members shared by both orders in ORDERS, spliced in as raw JSON text.
     */
    private static final String PARTIES = "\"dealer\":{\"id\":\"d1\",\"name\":\"华联经销部\"},"
            + "\"saler\":{\"id\":\"c1\",\"name\":\"好又多便利店\"}";
    /**
     * Two finished orders and a totalCount of 2, which the title must show as (2).
     */
    private static final String ORDERS = "{\"totalCount\":2,\"results\":[{\"orderNo\":\"O1\",\"status\":7,"
            + "\"totalprice\":12.5,\"payinfo\":\"1\"," + PARTIES + "},{\"orderNo\":\"O2\",\"status\":7,"
            + "\"totalprice\":30,\"payinfo\":\"1\"," + PARTIES + "}]}";

    @Before
    public void setUp() throws Exception {
        ActivityTests.install();
        // Registers the node the page opens under; its sapcode, order_finish, is the same value
        // open passes as orderStatus.
        RetailTestKit.node("T_ORDERS", "{\"treecode\":\"T_ORDERS\",\"ptreecode\":\"root\",\"fc\":\"FC_3500\","
                + "\"fv\":\"FV_0000\",\"sapcode\":\"order_finish\",\"name\":\"订单\",\"title\":{\"center\":\"订单\"},"
                + "\"action\":{\"type\":\"0\",\"name\":\"订单\"}}");
    }

    private WinResFragmentActivity open(String orders) throws Exception {
        // Set before opening, because the page asks for its list while it is being opened.
        RetailTestKit.reply(731, 0, orders);
        Bundle extras = new Bundle();
        extras.putBoolean("byMyInfo", true);
        extras.putString("orderStatus", "order_finish");
        WinResFragmentActivity activity = RetailTestKit.open(RetailSalerOrderCheckFragment.class, "T_ORDERS", extras);
        // The list request may go out after open returns; waiting for it before settling keeps its
        // reply from landing after the assertions.
        RetailTestKit.waitFor(() -> !RetailTestKit.sent(731).isEmpty());
        ActivityTests.settle();
        return activity;
    }

    @Test
    public void theFinishedOrdersAreListedWithTheirCount() throws Exception {
        WinResFragmentActivity activity = open(ORDERS);

        // The order_finish status is sent as 7 in the request body.
        assertEquals(7, RetailTestKit.sent(731).get(0).info.getInt("status"));
        SuperRefreshRecyclerView list = (SuperRefreshRecyclerView) activity.findViewById(R.id.retail_orders_recycleview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_oder).getVisibility());
        // The title is the finished-status text followed by the count in brackets, taken from
        // totalCount.
        assertEquals(activity.getString(R.string.winretail_order_status_finished) + "(2)",
                ((android.widget.TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aPreselectedPayTypeShowsTheAmountToPayWithTheOrdersDiscounts() throws Exception {
        // an order of an online-paying dealer: 100 to pay after its 5 pay discount, and Alipay
        // (preselected) takes 10 off
        RetailTestKit.reply(663, 0, "{\"payTypes\":[{\"payType\":\"14\",\"selected\":\"1\",\"payDiscount\":\"10\","
                + "\"desc\":\"支付宝\"},{\"payType\":\"10\",\"desc\":\"银联\"}]}");
        // An order with status 1 and onlinePayStatus 0, whose dealer has payMethods 1; its row
        // holds the payNow button tapped below.
        WinResFragmentActivity activity = open("{\"totalCount\":1,\"results\":[{\"orderNo\":\"O3\",\"status\":1,"
                + "\"totalprice\":105,\"othertotalprice\":100,\"payOccurrenceDiscount\":5,\"onlinePayStatus\":0,"
                + "\"dealer\":{\"id\":\"d1\",\"name\":\"华联经销部\",\"payMethods\":\"1\"},"
                + "\"saler\":{\"id\":\"c1\",\"name\":\"好又多便利店\"}}]}");
        // the phone's position fix
        BaiduMapHelper.setLatitude(39.9087);
        BaiduMapHelper.setLongitude(116.46);
        // Sent through the activity's LocalBroadcastManager, then settled, so the new position is
        // delivered before pay is tapped.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("LOCATION_UPDATED"));
        ActivityTests.settle();

        activity.findViewById(R.id.payNow).performClick();
        // The popup is looked up through the application's shadow, and the wait gives the 663
        // round trip time to finish.
        RetailTestKit.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // 95.00 is the order's 105 total less the preselected type's 10, shown with two decimals
        // after the currency sign.
        assertEquals(activity.getString(R.string.currency_sign_yen) + "95.00",
                ((TextView) pay.getContentView().findViewById(R.id.payMoneyValueTV)).getText().toString());
    }

    @Test
    public void noOrdersShowTheEmptyHint() throws Exception {
        WinResFragmentActivity activity = open("{\"totalCount\":0,\"results\":[]}");
        // With totalCount 0, the hint and the list swap visibility.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_oder).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.retail_orders_recycleview).getVisibility());
    }
}
