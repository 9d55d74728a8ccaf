/*
 * Tests the order list adapter by building a new RecyclerOrderAdapter over a one-order list,
 * creating and binding a single holder, then reading the holder's views and clicking its buttons.
 * Every order comes from one JSON template that fixes the number, date, dealer and two products,
 * and each case adds its own state fields. The callback records only the action type in
 * mCallbacks. That list is shared by every bind within a test, so the final assertion depends on
 * the order of the clicks. mPaid is passed to each adapter as the order numbers currently being
 * paid.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.p7xx.model.M731Response;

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
import fenvitra.net.zenvotro.wincrm.frame.adapter.holder.OrderViewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Orders: each p731 order row shows its state, the product counts and the one action its state
 * allows, and that action's button reports the matching request to the order page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class OrderListStatesTest {

    private Activity mActivity;
    /**
     * Filled by the adapter's callback in click order, one type number per click.
     */
    private final List<Integer> mCallbacks = new ArrayList<>();
    /**
     * Shared by reference with every adapter built in a test, so an entry added before bind
     * affects that bind.
     */
    private final List<String> mPaid = new ArrayList<>();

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
     * The argument is appended after a comma just before the closing brace, so it must be bare
     * key/value pairs without braces.
     */
    private static M731Response order(String json) throws Exception {
        return new M731Response(new JSONObject("{\"orderNo\":\"o1\",\"createtime\":1500000000000,"
                + "\"dealer\":{\"name\":\"城东经销商\",\"payMethods\":\"1\"},\"onlinePayStatus\":-1,"
                + "\"products\":[{\"name\":\"可乐\",\"number\":2},{\"name\":\"雪碧\",\"number\":3}]," + json + "}"));
    }

    private OrderViewHolder bind(M731Response item) {
        List<M731Response> list = new ArrayList<>();
        list.add(item);
        RecyclerOrderAdapter adapter = new RecyclerOrderAdapter(mActivity, list,
                (type, order) -> mCallbacks.add(type), mPaid);
        // A throwaway FrameLayout serves as parent and 0 as view type; the holder is then bound to
        // position 0, the only item.
        OrderViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(mActivity), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    private String text(int resId) {
        return mActivity.getString(resId);
    }

    @Test
    public void eachStateShowsItsLabelAndItsOneAction() throws Exception {
        OrderViewHolder confirm = bind(order("\"status\":1,\"reviewStatus\":1,\"payinfo\":\"2\""));
        assertEquals(text(R.string.retail_order_not_confirm), confirm.mOrderTypeTv.getText().toString());
        // The template has two product entries whose numbers sum to 2 + 3 = 5, so the string is
        // formatted with 2 and 5.
        assertEquals(mActivity.getString(R.string.retail_order_prodcount3, 2, 5), confirm.mCountView.getText().toString());
        assertEquals(text(R.string.wr_cancel_order), confirm.mOkButton.getText().toString());
        assertTrue(confirm.mOkButton.isEnabled());
        // Reports type 6, the first entry in mCallbacks.
        confirm.mOkButton.performClick();

        OrderViewHolder review = bind(order("\"status\":1,\"reviewStatus\":0,\"payinfo\":\"2\""));
        assertEquals(text(R.string.retail_order_review), review.mOrderTypeTv.getText().toString());
        // An order still under review shows the call button.
        assertEquals(View.VISIBLE, review.mCallBtn.getVisibility());

        // Status 6 with payinfo "1" offers accept. The same status with payinfo "2" offers pay now
        // instead.
        OrderViewHolder sending = bind(order("\"status\":6,\"payinfo\":\"1\",\"deliverDate\":\"明天\""));
        assertEquals(text(R.string.retail_order_to_get), sending.mOrderTypeTv.getText().toString());
        assertEquals(text(R.string.wr_buyer_accept_order), sending.mOkButton.getText().toString());
        sending.mOkButton.performClick();

        OrderViewHolder unpaid = bind(order("\"status\":6,\"payinfo\":\"2\",\"deliverDate\":\"明天\""));
        assertEquals(text(R.string.retail_order_pay_now), unpaid.mOkButton.getText().toString());
        unpaid.mOkButton.performClick();

        // Status 7 with reviewed "0" offers the remark action.
        OrderViewHolder done = bind(order("\"status\":7,\"reviewed\":\"0\",\"payinfo\":\"2\",\"endDate\":1500000000000"));
        assertEquals(text(R.string.retail_order_have_got), done.mOrderTypeTv.getText().toString());
        assertEquals(text(R.string.wr_buyer_remark), done.mOkButton.getText().toString());
        // a shipped or received order offers to buy the same again
        assertEquals(View.VISIBLE, done.mOrderAgainBtn.getVisibility());
        assertEquals(text(R.string.retail_order_again), done.mOrderAgainBtn.getText().toString());
        assertEquals(text(R.string.retail_order_again), sending.mOrderAgainBtn.getText().toString());
        done.mOkButton.performClick();

        // A cancelled order hides the action button. No click is made, which is why only four
        // types are recorded.
        OrderViewHolder cancelled = bind(order("\"status\":2,\"updated\":\"1500000000000\""));
        assertEquals(text(R.string.retial_order_canceled), cancelled.mOrderTypeTv.getText().toString());
        assertEquals(View.GONE, cancelled.mOkButton.getVisibility());
        assertEquals(View.VISIBLE, cancelled.mOrderAgainBtn.getVisibility());

        // cancel (6), accept (8), pay now (7), remark (5)
        assertEquals(java.util.Arrays.asList(6, 8, 7, 5), mCallbacks);
    }

    @Test
    public void anArrivedOrderBeingPaidShowsPayingInsteadOfAccept() throws Exception {
        // "o1" is the template's orderNo, so the bound order counts as one being paid.
        mPaid.add("o1");
        OrderViewHolder paying = bind(order("\"status\":6,\"payinfo\":\"1\",\"arrivalDate\":\"1500000000000\""));
        assertEquals(text(R.string.wr_buyer_pay_order_paying), paying.mOkButton.getText().toString());
        paying.mOkButton.performClick();
        // The paying button reports type 7, the same type as pay now in the other test.
        assertEquals(java.util.Collections.singletonList(7), mCallbacks);

        // a promotion order can't be cancelled from the list
        OrderViewHolder promotion = bind(order("\"status\":1,\"reviewStatus\":1,\"payinfo\":\"2\",\"orderSource\":\"001\""));
        // Only the enabled state is checked; the button is not clicked, so mCallbacks keeps one
        // entry.
        assertFalse(promotion.mOkButton.isEnabled());
    }
}
