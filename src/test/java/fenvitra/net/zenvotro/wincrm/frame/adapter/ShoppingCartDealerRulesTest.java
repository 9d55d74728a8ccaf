/*
 * Tests ShoppingCartAdapter, which flattens each dealer's products into rows under sticky dealer
 * headers. The helpers build ProdInfo and ProdClass objects directly. getHeaderId maps a row to
 * its dealer's index in the cart. A header is checked by creating a header holder and binding it
 * at a row position. Binding also stores the computed shortfall in that dealer's DealerInfo, which
 * is the same object the test reads back from cart.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.DealerInfo;
import net.zenvotro.component.protocol.datamodle.ProdClass;
import net.zenvotro.component.protocol.datamodle.ProdInfo;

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
 * Shopping cart: products are grouped under their dealer's header, and the header tells from
 * the checked, in-stock products whether the dealer's minimum order amount is reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ShoppingCartDealerRulesTest {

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

    private static ProdInfo prod(String price, int num, boolean checked, String stock) {
        ProdInfo p = new ProdInfo();
        // The id joins price and count, e.g. "p302" for price "30" and count 2.
        p.setProdId("p" + price + num);
        p.setMemberPrice(price);
        p.setProdNum(num);
        // The checked state, together with a stock status of at least "0", decides whether the
        // product counts toward the minimum.
        p.setCheckLocakState(checked);
        p.setStockStatus(stock);
        return p;
    }

    /**
     * The dealer's id and name are both set to name. An empty minAmount means the dealer has no
     * minimum.
     */
    private static ProdClass dealer(String name, String minAmount, ProdInfo... prods) {
        DealerInfo info = new DealerInfo();
        info.setDealerid(name);
        info.setDealername(name);
        info.setMinOrderAmount(minAmount);
        ProdClass pc = new ProdClass();
        pc.setDealerInfo(info);
        List<ProdInfo> list = new ArrayList<>();
        for (ProdInfo p : prods) {
            list.add(p);
        }
        pc.setProdInfos(list);
        return pc;
    }

    /** The status line of the header drawn for the row at position. */
    private TextView status(ShoppingCartAdapter adapter, int position) {
        // A new holder for each call, so text or visibility from an earlier bind cannot carry
        // over.
        RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(new FrameLayout(mActivity));
        adapter.onBindHeaderViewHolder(holder, position);
        return (TextView) holder.itemView.findViewById(R.id.tv_dealer_status);
    }

    @Test
    public void eachDealerHeaderTellsWhetherItsCheckedProductsReachTheMinimum() {
        List<ProdClass> cart = new ArrayList<>();
        // 2 x 30 = 60 checked of a 100 minimum: 40.00 still missing
        cart.add(dealer("A", "100", prod("30", 2, true, "1"), prod("50", 1, false, "1")));
        // 2 x 30 + 1 x 50 = 110 reaches the 100 minimum
        cart.add(dealer("B", "100", prod("30", 2, true, "1"), prod("50", 1, true, "1")));
        // nothing checked, and an out-of-stock product (status below "0") does not count
        cart.add(dealer("C", "100", prod("30", 1, false, "1"), prod("200", 1, true, "-1")));
        // no minimum at all
        cart.add(dealer("D", "", prod("1", 1, true, "1")));
        ShoppingCartAdapter adapter = new ShoppingCartAdapter(cart, mActivity, null);

        // The rows are 2 + 2 + 2 + 1 = 7 products; headers are not counted as items.
        assertEquals(7, adapter.getItemCount());
        // rows 0-1 belong to A, 2-3 to B, 4-5 to C, 6 to D
        assertEquals(0, adapter.getHeaderId(1));
        assertEquals(1, adapter.getHeaderId(2));
        assertEquals(3, adapter.getHeaderId(6));

        TextView a = status(adapter, 0);
        assertEquals(View.VISIBLE, a.getVisibility());
        // 100 − 2 × 30 = 40, shown with two decimals as "40.00" and also stored as the dealer's
        // distribution difference.
        assertEquals(mActivity.getString(R.string.saler_shoppingcard_unget, "40.00"), a.getText().toString());
        assertEquals("40.00", cart.get(0).getDealerInfo().getDistributionDiff());

        TextView b = status(adapter, 2);
        assertEquals(mActivity.getString(R.string.saler_shoppingcard_get), b.getText().toString());
        // Once the minimum is reached, the stored difference is "0" with no decimals.
        assertEquals("0", cart.get(1).getDealerInfo().getDistributionDiff());

        // C has nothing that counts and D has no minimum, so both hide the status line.
        assertEquals(View.GONE, status(adapter, 4).getVisibility());
        assertEquals(View.GONE, status(adapter, 6).getVisibility());
    }

    @Test
    public void removingTheLastProductEmptiesTheList() {
        List<ProdClass> cart = new ArrayList<>();
        cart.add(dealer("A", "100", prod("30", 1, true, "1")));
        ShoppingCartAdapter adapter = new ShoppingCartAdapter(cart, mActivity, null);
        assertEquals(1, adapter.getItemCount());

        // setInfoList replaces the whole list, and an empty list leaves no rows.
        adapter.setInfoList(new ArrayList<ProdClass>());
        assertEquals(0, adapter.getItemCount());
    }
}
