/*
 * Tests the home page fragment, opened with RetailTestKit.open under the tree node "T_HOME" that
 * setUp registers along with the 399 sections reply. Each test sets the 202 reply, and the
 * "commonNeedUpdate" setting where it matters, before opening the page. The pop-up is found among
 * the shown dialogs as the one with a view whose id is list. The tests cover the pop-up's item
 * count and message, how one coupon's value is labelled, and the cases with no pop-up: a pending
 * update and a failed reply.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;

import org.junit.After;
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

/**
 * Home page: once the page's p399 sections are in, the store's coupons are asked for with p202
 * and, when there are some and no update is pending, shown in the coupon pop-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class HomePageCouponsTest {

    /**
     * One section of type "5"; its content is not checked.
     */
    private static final String SECTIONS = "{\"list\":[{\"type\":\"5\",\"title\":\"热销\"}]}";
    /**
     * Two coupons, so the pop-up message is formatted with "2". The second coupon uses couponType
     * "3" with a scoreStr.
     */
    private static final String COUPONS = "{\"forwardURL\":\"T_COUPON\",\"list\":["
            + "{\"title\":\"满100减10\",\"memo\":\"全场通用\",\"couponType\":\"1\",\"bonusTypeStr\":\"2\",\"discount\":\"10\"},"
            + "{\"title\":\"满200减30\",\"memo\":\"饮料专用\",\"couponType\":\"3\",\"scoreStr\":\"30\"}]}";

    @Before
    public void setUp() throws Exception {
        RetailTestKit.install();
        // The node gives the tree code, parent, fc and fv codes, title and action that
        // RetailTestKit.open looks up by "T_HOME".
        RetailTestKit.node("T_HOME", "{\"treecode\":\"T_HOME\",\"ptreecode\":\"root\",\"fc\":\"FC_6000\","
                + "\"fv\":\"FV_0000\",\"sapcode\":\"WR_HOME\",\"name\":\"首页\",\"title\":{\"center\":\"首页\"},"
                + "\"action\":{\"type\":\"0\",\"name\":\"首页\"}}");
        RetailTestKit.reply(399, 0, SECTIONS);
    }

    @After
    public void tearDown() throws Exception {
        RetailTestKit.restore();
    }

    private WinResFragmentActivity openHome() throws Exception {
        WinResFragmentActivity activity = RetailTestKit.open(RetailSalerHomePageFragment.class, "T_HOME", null);
        // Blocks until the coupon dialog is shown, so only tests that expect a pop-up use it.
        RetailTestKit.waitFor(() -> couponDialog() != null);
        return activity;
    }

    /** The shown dialog that holds the coupon list, or null. */
    private static Dialog couponDialog() {
        // Returns the first shown dialog that has a list view; any other dialogs are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.list) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void theStoresCouponsArePoppedUpAfterTheSections() throws Exception {
        RetailTestKit.reply(202, 0, COUPONS);
        WinResFragmentActivity activity = openHome();

        // The sections are asked for exactly once.
        assertEquals(1, RetailTestKit.sent(399).size());
        Dialog dialog = couponDialog();
        ListView list = (ListView) dialog.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // The message is formatted with the count as the string "2".
        assertEquals(activity.getString(R.string.mall_choice_coupouse, "2"),
                ((TextView) dialog.findViewById(R.id.dlg_cmmn_alert_msg)).getText().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aDiscountCouponWithoutABonusTypeIsShownAsADiscount() throws Exception {
        RetailTestKit.reply(202, 0, "{\"forwardURL\":\"T_COUPON\",\"list\":["
                + "{\"title\":\"满100减10\",\"memo\":\"全场通用\",\"couponType\":\"1\",\"discount\":\"10\"}]}");
        WinResFragmentActivity activity = openHome();

        ListView list = (ListView) couponDialog().findViewById(R.id.list);
        // The ListView creates its rows when it lays out, so the test waits for the first child
        // before reading it.
        RetailTestKit.waitFor(() -> list.getChildCount() > 0);
        // couponType "1" with no bonusTypeStr gets the scan_discount label in the right-hand value
        // field.
        assertEquals(activity.getString(R.string.scan_discount),
                ((TextView) list.getChildAt(0).findViewById(R.id.coupon_value_right)).getText().toString());
    }

    @Test
    public void noPopUpWhileAnUpdateIsPendingAndAFailedReplyIsToasted() throws Exception {
        // Set before the page opens, so the coupon reply arrives while an update is pending.
        UtilsSharedPreferencesCommonSetting.setBooleanValue("commonNeedUpdate", true);
        RetailTestKit.reply(202, 0, COUPONS);
        RetailTestKit.open(RetailSalerHomePageFragment.class, "T_HOME", null);
        RetailTestKit.waitFor(() -> !RetailTestKit.sent(202).isEmpty());
        // After the 202 request is seen, settle lets its reply be handled before the test checks
        // that no dialog appeared.
        RetailTestKit.settle();
        assertEquals(null, couponDialog());

        UtilsSharedPreferencesCommonSetting.setBooleanValue("commonNeedUpdate", false);
        // Code 202001 with no body.
        RetailTestKit.reply(202, 202001, null);
        RetailTestKit.open(RetailSalerHomePageFragment.class, "T_HOME", null);
        RetailTestKit.waitFor(() -> RetailTestKit.toastText() != null);
        // Only checks that some toast is shown; its text is not compared.
        assertTrue(RetailTestKit.toastText() != null);
    }
}
