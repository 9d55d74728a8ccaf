package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.wingui.winlistview.winrecycleview.SuperRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;

import static org.junit.Assert.assertEquals;

/**
 * J21 order list: a list opened from "Me" asks p731 for its status (finished = 7) and shows the
 * orders with their count in the title; with no orders the empty hint shows instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RetailSalerOrderCheckFragmentTest {

    private static final String PARTIES = "\"dealer\":{\"id\":\"d1\",\"name\":\"华联经销部\"},"
            + "\"saler\":{\"id\":\"c1\",\"name\":\"好又多便利店\"}";
    private static final String ORDERS = "{\"totalCount\":2,\"results\":[{\"orderNo\":\"O1\",\"status\":7,"
            + "\"totalprice\":12.5,\"payinfo\":\"1\"," + PARTIES + "},{\"orderNo\":\"O2\",\"status\":7,"
            + "\"totalprice\":30,\"payinfo\":\"1\"," + PARTIES + "}]}";

    @Before
    public void setUp() throws Exception {
        ActivityTests.install();
        RetailTestKit.node("T_ORDERS", "{\"treecode\":\"T_ORDERS\",\"ptreecode\":\"root\",\"fc\":\"FC_3500\","
                + "\"fv\":\"FV_0000\",\"sapcode\":\"order_finish\",\"name\":\"订单\",\"title\":{\"center\":\"订单\"},"
                + "\"action\":{\"type\":\"0\",\"name\":\"订单\"}}");
    }

    private WinResFragmentActivity open(String orders) throws Exception {
        RetailTestKit.reply(731, 0, orders);
        Bundle extras = new Bundle();
        extras.putBoolean("byMyInfo", true);
        extras.putString("orderStatus", "order_finish");
        WinResFragmentActivity activity = RetailTestKit.open(RetailSalerOrderCheckFragment.class, "T_ORDERS", extras);
        RetailTestKit.waitFor(() -> !RetailTestKit.sent(731).isEmpty());
        ActivityTests.settle();
        return activity;
    }

    @Test
    public void theFinishedOrdersAreListedWithTheirCount() throws Exception {
        WinResFragmentActivity activity = open(ORDERS);

        assertEquals(7, RetailTestKit.sent(731).get(0).info.getInt("status"));
        SuperRefreshRecyclerView list = (SuperRefreshRecyclerView) activity.findViewById(R.id.retail_orders_recycleview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_oder).getVisibility());
        assertEquals(activity.getString(R.string.winretail_order_status_finished) + "(2)",
                ((android.widget.TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void noOrdersShowTheEmptyHint() throws Exception {
        WinResFragmentActivity activity = open("{\"totalCount\":0,\"results\":[]}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_oder).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.retail_orders_recycleview).getVisibility());
    }
}
