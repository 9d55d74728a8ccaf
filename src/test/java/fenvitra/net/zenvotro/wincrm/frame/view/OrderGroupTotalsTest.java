/*
 * Tests the dealer group view of the order page. It builds a ProdClass and a coupon list by hand,
 * passes them to RetailSalerOrderProductInfoView.fillData and reads the formatted amounts back
 * from the view's TextViews. The view is created against a plain Robolectric activity, with
 * RetailTestKit installed around each test, and no replies are registered. Expected texts are
 * built with the app's format strings, so the assertions compare amounts rather than wording.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.DealerInfo;
import net.zenvotro.component.protocol.datamodle.PayDiscounts;
import net.zenvotro.component.protocol.datamodle.PayTypesInfo;
import net.zenvotro.component.protocol.datamodle.ProdClass;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.M763Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;

import static org.junit.Assert.assertEquals;

/**
 * Order commit: each dealer's group on the order page adds up its products, adds the freight
 * and takes off its chosen coupons (at most the amount due) and the online-pay discount; what is
 * left to pay is never below 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class OrderGroupTotalsTest {

    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        RetailTestKit.install();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        RetailTestKit.restore();
    }

    /**
     * One product at a member price of 25 with a quantity of 2, so the products sum to 50 for
     * every group, from a dealer marked online. The PayDiscounts JSON uses payDiscountType "1"
     * with payOccurrenceDiscount set to the given amount; a null amount leaves the group without
     * pay discounts.
     */
    private static ProdClass group(String payMode, String onlineDiscount) {
        ProdInfo p = new ProdInfo();
        p.setProdId("p1");
        p.setMemberPrice("25");
        p.setProdNum(2);
        List<ProdInfo> prods = new ArrayList<>();
        prods.add(p);
        DealerInfo dealer = new DealerInfo();
        dealer.setDealerid("d1");
        dealer.setDealername("城东经销商");
        dealer.setIsOnline(true);
        ProdClass pc = new ProdClass();
        pc.setDealerInfo(dealer);
        pc.setProdInfos(prods);
        pc.setPayMode(payMode);
        pc.setPayTypes(new ArrayList<PayTypesInfo>());
        if (onlineDiscount != null) {
            pc.setPayDiscounts(new PayDiscounts("{\"payDiscountType\":\"1\",\"payOccurrenceDiscount\":\""
                    + onlineDiscount + "\"}"));
        }
        return pc;
    }

    /**
     * Parses each string into a JSONObject wrapped in an M763Response. The tests use type 1 with
     * reducePrice for a reduction and type 2 with addPrice for the freight.
     */
    private static ArrayList<M763Response> coupons(String... json) throws Exception {
        ArrayList<M763Response> list = new ArrayList<>();
        for (String j : json) {
            list.add(new M763Response(new JSONObject(j)));
        }
        return list;
    }

    /**
     * Creates a fresh view for each fill, so two fills in one test never share state.
     */
    private RetailSalerOrderProductInfoView fill(ProdClass group, ArrayList<M763Response> coupons) {
        RetailSalerOrderProductInfoView view = new RetailSalerOrderProductInfoView(mActivity);
        view.fillData(group, coupons, 0);
        return view;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Wraps an amount in the standard price format, for comparison with what the view renders.
     */
    private String price(String amount) {
        return mActivity.getString(R.string.wr_standerd_price_format, amount);
    }

    @Test
    public void aCouponAndTheOnlineDiscountAreTakenOffTheProducts() throws Exception {
        // 2 x 25 = 50, a 10 off coupon, 3 off for paying online: 37 to pay
        RetailSalerOrderProductInfoView view = fill(group("10", "3"),
                coupons("{\"type\":1,\"reducePrice\":10}"));
        assertEquals(price("50.00"), text(view, R.id.sum_money_textview));
        assertEquals(mActivity.getString(R.string.wr_standard_sub_price_with_note_format, "10.00"),
                text(view, R.id.favourable_money_textview));
        assertEquals(price("37.00"), text(view, R.id.actual_payment_textview));
        // 1 and 2 fill the count format: one product line and two pieces in all.
        assertEquals(mActivity.getString(R.string.retail_order_prodcount3, 1, 2), text(view, R.id.num_textview));
    }

    @Test
    public void couponsTakeOffAtMostTheAmountDueAndAtLeastOneIsLeftToPay() throws Exception {
        // 50 + 5 freight, a 60 off coupon counts as 55, then 3 more for paying online: 1 is left
        RetailSalerOrderProductInfoView view = fill(group("10", "3"),
                coupons("{\"type\":1,\"reducePrice\":60}", "{\"type\":2,\"addPrice\":5}"));
        // The type 2 coupon's addPrice of 5 shows as the freight line, and its layout becomes
        // visible.
        assertEquals(price("5.00"), text(view, R.id.retail_submit_order_addprice_textview));
        assertEquals(View.VISIBLE, view.findViewById(R.id.retail_submit_order_addprice_layout).getVisibility());
        // The 60 reduction is capped at 55, the products plus the freight.
        assertEquals(mActivity.getString(R.string.wr_standard_sub_price_with_note_format, "55.00"),
                text(view, R.id.favourable_money_textview));
        // 55 due minus the capped 55 leaves 0, and 3 more for paying online would go to -3, so the
        // amount shown is the floor of 1.00.
        assertEquals(price("1.00"), text(view, R.id.actual_payment_textview));

        // paying offline there is no online discount and no coupon: the products alone
        RetailSalerOrderProductInfoView offline = fill(group("1", "3"), coupons());
        // payMode "1" with the same discount of 3 does not take the 3 off, so the products' 50.00
        // is what is left to pay.
        assertEquals(price("50.00"), text(offline, R.id.actual_payment_textview));
        // With no coupon and no online discount the reduction row is hidden.
        assertEquals(View.GONE, offline.findViewById(R.id.ll_reduce_now).getVisibility());
    }
}
