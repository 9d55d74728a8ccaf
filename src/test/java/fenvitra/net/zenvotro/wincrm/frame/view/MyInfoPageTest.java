/*
 * Checks the store information page under Robolectric, fed by canned p731 and p898 replies that
 * setUp registers before opening the fragment with the T_ME node. setUp waits until the coupon
 * counter reads 3, the coupons value of TOTALS, so every test starts from a page already filled by
 * the totals reply. text() reads a TextView by id. badge() reads the first TextView inside a count
 * badge, and returns null for a hidden one.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.zenvotro.component.common.WinResFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerOrderCheckFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Store information ("Me"): the page shows the store owner's masked phone, the counters and
 * the order counts of the p731 total reply, and its order rows open the order list with their
 * status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class MyInfoPageTest {

    /**
     * Counters and per-status order counts. Status 7 has a zero count, and the first test expects
     * its badge to be hidden; no badge is checked for status 0.
     */
    private static final String TOTALS = "{\"coupons\":\"3\",\"hcoin\":\"120\",\"myWinning\":\"1\",\"myReserve\":\"2\","
            + "\"subtotal\":[{\"status\":\"1\",\"cnt\":\"4\"},{\"status\":\"6\",\"cnt\":\"2\"},{\"status\":\"7\",\"cnt\":\"0\"},"
            + "{\"status\":\"0\",\"cnt\":\"9\"}]}";

    private WinResFragmentActivity mActivity;

    @Before
    public void setUp() throws Exception {
        RetailTestKit.install();
        RetailTestKit.node("T_ME", "{\"treecode\":\"T_ME\",\"ptreecode\":\"root\",\"fc\":\"FC_SALER_INFO\","
                + "\"fv\":\"FV_0000\",\"name\":\"我的\",\"title\":{\"center\":\"我的\"},\"action\":{\"type\":\"0\",\"name\":\"我的\"}}");
        RetailTestKit.reply(731, 0, TOTALS);
        // p898 is answered with an empty item list, which none of the tests assert on.
        RetailTestKit.reply(898, 0, "{\"items\":[]}");
        mActivity = RetailTestKit.open(FcMyUserInfoFragment.class, "T_ME", null);
        RetailTestKit.waitFor(() -> "3".equals(text(R.id.wtv_coupon_num)));
    }

    @After
    public void tearDown() throws Exception {
        RetailTestKit.restore();
    }

    /**
     * Returns null when the id is not in the activity's tree, so the wait in setUp can poll before
     * the view exists.
     */
    private String text(int id) {
        TextView view = (TextView) mActivity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The number a count badge shows, or null when it is hidden. */
    private String badge(int id) {
        View dot = mActivity.findViewById(id);
        if (dot.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Casts the badge view to ViewGroup, so a badge id must name a container, not a TextView
        // itself.
        return findText((ViewGroup) dot);
    }

    /**
     * Depth-first search that returns the text of the first TextView below group, testing each
     * child before descending into it, and null when there is none. The group itself is never
     * tested.
     */
    private static String findText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                return ((TextView) child).getText().toString();
            }
            if (child instanceof ViewGroup) {
                String found = findText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theCountersAndOrderCountsOfTheReplyAreShown() throws Exception {
        // The first recorded p731 request must ask for totals, with isTotal set to "1".
        assertEquals("1", RetailTestKit.sent(731).get(0).info.optString("isTotal"));
        // The phone is expected in masked form, with four asterisks between the first three and
        // the last four digits.
        assertEquals("138****0000", text(R.id.wtv_store_phone));
        assertEquals("3", text(R.id.wtv_coupon_num));
        assertEquals("120", text(R.id.wtv_huimoney_num));
        assertEquals("1", text(R.id.wtv_win_num));
        assertEquals("2", text(R.id.wtv_pay_num));
        // unconfirmed 4, confirmed 2, finished 0 (hidden)
        assertEquals("4", badge(R.id.windot_send_goods_num));
        assertEquals("2", badge(R.id.windot_receiving_num));
        // A zero count hides the badge rather than showing "0".
        assertEquals(null, badge(R.id.windot_evaluate_num));
    }

    @Test
    public void theOrderRowsOpenTheOrderListWithTheirStatus() throws Exception {
        // Clicking the receiving row starts a RetailSalerOrderCheckFragment page with status
        // order_checked and the BYMYINFO flag set.
        mActivity.findViewById(R.id.rl_receiving).performClick();
        Intent receiving = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(RetailSalerOrderCheckFragment.class.getName(),
                receiving.getStringExtra(WinResFragmentActivity.FRAGMENTCLSNAME));
        assertEquals("order_checked", receiving.getStringExtra(FcMyUserInfoFragment.ORDERSTATUS));
        assertTrue(receiving.getBooleanExtra(FcMyUserInfoFragment.BYMYINFO, false));

        mActivity.findViewById(R.id.rl_all_order).performClick();
        // The all-orders row passes an empty status string rather than leaving the extra out.
        assertEquals("", shadowOf(mActivity).getNextStartedActivity().getStringExtra(FcMyUserInfoFragment.ORDERSTATUS));
    }
}
