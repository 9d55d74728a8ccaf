package net.zenvotro.start;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zenvotro.stubserver.StubServer;
import net.zenvotro.wincrm.frame.document.DocumentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerCouponsChooseFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerOrderCommitFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerOrderCheckFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerShoppingCartFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The cart and the orders from the start against the server stand-in (on a free port): an order from
 * the cart (opened by 再来一单) goes back to the orders, and a shipped order confirmed as received opens its review
 * and shows 已完成 in the list on return (once reviewed, without 评价); 选好了 in a dealer's products (要货下单) opens the cart with what was chosen;
 * 惠配货 goods make 提交订单 offer 订单帮助; the back key on 提交订单's 收货地址 hands the addresses back; a touch under a
 * dialog leaves the screen under it; 提交订单's coupon chooser shows 满100减10's amount, and a coupon chosen there by
 * touch goes with the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class CartOrderScreensTest {

    private StubServer mServer;
    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        // the phone's position fix (the AMap stand-in's), which the cart and the order actions wait for
        System.setProperty("amap.location", "39.9087,116.4600");
        mServer = StubServer.start(0);
        AppRunner.setNaviAddress(mServer.host() + "/navi");
        mRunner = new AppRunner();
        mRunner.launch();
        mRunner.loginToHome("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        mServer.stop();
        System.clearProperty("amap.location");
    }

    /** 我的 → 全部订单, with the seeded shipped order O1001. */
    private void openAllOrders() {
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(3).performClick();
        mRunner.settle();
        mRunner.tap("rl_all_order");
    }

    @Test
    public void anOrderFromTheCartGoesBackToTheOrders() {
        openAllOrders();
        // 再来一单 puts the order's products in the cart (p704) and opens the cart
        mRunner.tap("orderAgainBtn");
        assertTrue(mRunner.texts().toString(), mRunner.texts().containsAll(Arrays.asList("清空", "结算")));
        mRunner.tap("btn_ok");
        // 提交订单, below the dealers' rows (which hold ok_button views of their own)
        List<View> ok = mRunner.views("ok_button");
        ok.get(ok.size() - 1).performClick();
        mRunner.settle();
        // 完成 on the success screen
        ((ViewGroup) mRunner.find("right_container")).getChildAt(0).performClick();
        Activity shown = mRunner.settle();

        assertTrue(AppRunner.describe(shown), AppRunner.describe(shown).endsWith(RetailSalerOrderCheckFragment.class.getName()));
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("待确认"));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    @Test
    public void aShippedOrderConfirmedAsReceivedShowsAsDone() {
        openAllOrders();
        assertFalse(mRunner.texts().toString(), mRunner.texts().contains("已完成"));
        // 确认收货 on the seeded shipped order, and 确定 in its dialog (p762)
        mRunner.tap("ok_button");
        AppRunner.dialog().findViewById(R.id.win_dialog_right_btn).performClick();
        Activity review = mRunner.settle();
        assertTrue(AppRunner.describe(review), AppRunner.describe(review).endsWith(DocumentFragment.class.getName()));
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("对本次订单是否满意"));

        review.finish();
        mRunner.settle();
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("已完成"));
        assertFalse(mRunner.texts().toString(), mRunner.texts().contains("完成时间\n2026-01-10 10:00:00"));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** 确认收货, the review sent (p430, objId the order): back in 全部订单 the order (p731 reviewed "1") offers no 评价. */
    @Test
    public void aReviewedOrderOffersNoReview() {
        openAllOrders();
        mRunner.tap("ok_button");
        AppRunner.dialog().findViewById(R.id.win_dialog_right_btn).performClick();
        mRunner.settle();
        mRunner.touch(AppRunner.showing(mRunner.find("doc_container"), "满意"));
        mRunner.touch(mRunner.find("applybtn"));
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("评价成功，感谢您的参与"));
        AppRunner.dialog().findViewById(R.id.win_dialog_one_btn).performClick();
        Activity shown = mRunner.touch(mRunner.find("back"));

        assertTrue(AppRunner.describe(shown), AppRunner.describe(shown).endsWith(RetailSalerOrderCheckFragment.class.getName()));
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("已完成"));
        assertFalse(mRunner.texts().toString(), mRunner.texts().contains("评价"));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /**
     * 提交订单 → 收货地址, then the back key: the page's own key handling hands the addresses back, and 提交订单
     * shows its address as the server now holds it (changed from elsewhere while the order was open).
     */
    @Test
    public void theBackKeyOnTheAddressesHandsThemToTheOrder() {
        openAllOrders();
        mRunner.tap("orderAgainBtn");
        mRunner.tap("btn_ok");
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("北京市北京市朝阳区建国路88号"));
        mServer.data().find("users", "mobile", "13800000001").getAsJsonArray("addresses").get(0).getAsJsonObject()
                .addProperty("address1", "建国路99号");
        mRunner.touch(mRunner.find("contact"));

        Activity shown = mRunner.back();

        assertTrue(AppRunner.describe(shown), AppRunner.describe(shown).endsWith(RetailSalerOrderCommitFragment.class.getName()));
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("北京市北京市朝阳区建国路99号"));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /**
     * With 确认收货's dialog showing, a touch on 再来一单 of the orders under it goes to the dialog (centred, it lies
     * over 再来一单's place): no cart opens.
     */
    @Test
    public void aTouchUnderADialogLeavesTheScreenUnderIt() {
        openAllOrders();
        mRunner.tap("ok_button");
        assertTrue(AppRunner.dialog() != null);

        Activity shown = mRunner.touch(mRunner.find("orderAgainBtn"));

        assertFalse(AppRunner.describe(shown), AppRunner.describe(shown).endsWith(RetailSalerShoppingCartFragment.class.getName()));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    @Test
    public void chosenInTheDealersProductsOpensTheCartWithThem() {
        // 要货下单: a dealer row of 首页 opens the dealer's products
        mRunner.views("dealer_layout").get(0).performClick();
        mRunner.settle();
        String name = ((TextView) mRunner.views("item_title").get(0)).getText().toString();
        mRunner.views("btn_increase").get(0).performClick();
        mRunner.settle();

        Activity shown = mRunner.touch(mRunner.find("btn_ok"));

        assertTrue(AppRunner.describe(shown), AppRunner.describe(shown).endsWith(RetailSalerShoppingCartFragment.class.getName()));
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains(name));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** 惠配货 goods (D005's, which D001 delivers) in the cart: 提交订单 shows 订单帮助, which opens the help page. */
    @Test
    public void hphGoodsInTheCartShowTheOrderHelp() throws Exception {
        mRunner.openDealerBySearch(mServer.data().find("dealers", "dealerId", "D005").get("name").getAsString());
        mRunner.views("btn_increase").get(0).performClick();
        mRunner.settle();
        mRunner.touch(mRunner.find("btn_ok"));
        Activity commit = mRunner.tap("btn_ok");
        assertTrue(AppRunner.describe(commit), AppRunner.describe(commit).endsWith(RetailSalerOrderCommitFragment.class.getName()));
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("订单帮助"));

        mRunner.touch(AppRunner.showing(commit.getWindow().getDecorView(), "订单帮助"));
        WebView page = (WebView) mRunner.find("webView");
        assertTrue(page.getUrl(), page.getUrl().startsWith(mServer.host() + "/" + RetailConstants.URL_HELP + "?"));
        assertTrue(new String(new java.net.URL(page.getUrl()).openStream().readAllBytes(), "UTF-8").contains("订单帮助"));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** 提交订单 → 优惠券: the chooser shows 满100减10 (CP001, a 现金券 by its statType) with its amount, not as 赠送. */
    @Test
    public void theCouponChooserShowsTheAmountOfAFullReductionCoupon() {
        openAllOrders();
        mRunner.tap("orderAgainBtn");
        mRunner.tap("btn_ok");

        Activity shown = mRunner.touch(mRunner.find("coupons_linearlayout"));

        assertTrue(AppRunner.describe(shown), AppRunner.describe(shown).endsWith(RetailSalerCouponsChooseFragment.class.getName()));
        List<String> values = new ArrayList<>();
        for (View v : mRunner.views("coupon_value")) {
            values.add(((TextView) v).getText().toString());
        }
        assertTrue(values.toString(), values.contains("10.00"));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** 提交订单 → 优惠券 → 查看详情 of 满100减10 (CP001): its rules show under it, one a line. */
    @Test
    public void theCouponChoosersDetailShowsTheCouponsRules() {
        openAllOrders();
        mRunner.tap("orderAgainBtn");
        mRunner.tap("btn_ok");
        mRunner.touch(mRunner.find("coupons_linearlayout"));
        List<View> values = mRunner.views("coupon_value");
        int row = 0;
        while (!"10.00".equals(((TextView) values.get(row)).getText().toString())) {
            row++;
        }

        mRunner.touch(mRunner.views("mtv_lookinfo").get(row));

        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("▪单笔满100元减10元\n▪有效期2026-01-01至2036-12-31\n▪适用范围：朝阳惠民商贸的商品"));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /**
     * D001's goods for ¥140 in the cart, 结算 → 提交订单 → 优惠券, where the phone runs the page of p763's js on each
     * choice: 满100减10 (which comes chosen) is cleared by a touch and chosen again by another, taking its 10.00 off;
     * a touch on 满50减5 moves the mark there; 确定 → 提交订单 takes 5.00 off, and 提交订单 sends it (p709): the new
     * order costs ¥135.00 and names 满50减5.
     */
    @Test
    public void aCouponChosenByTouchGoesWithTheOrder() {
        mRunner.touch(mRunner.views("dealer_layout").get(0));
        mRunner.touch(mRunner.views("btn_increase").get(0));
        mRunner.touch(mRunner.views("btn_increase").get(0));
        mRunner.touch(mRunner.views("btn_increase").get(1));
        mRunner.touch(mRunner.find("btn_ok"));
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("¥140.00"));
        mRunner.touch(mRunner.find("btn_ok"));
        mRunner.touch(mRunner.find("coupons_linearlayout"));
        assertEquals("[10.00 chosen, 5.00, 6.00] 130.00 已优惠10.00元，加价0.00元", chooser());

        mRunner.touch(mRunner.views("coupon_value").get(0));
        assertEquals("[10.00, 5.00, 6.00] 140.00 已优惠0.00元，加价0.00元", chooser());
        mRunner.touch(mRunner.views("coupon_value").get(0));
        assertEquals("[10.00 chosen, 5.00, 6.00] 130.00 已优惠10.00元，加价0.00元", chooser());
        mRunner.touch(mRunner.views("coupon_value").get(1));
        assertEquals("[10.00, 5.00 chosen, 6.00] 135.00 已优惠5.00元，加价0.00元", chooser());

        Activity commit = mRunner.touch(mRunner.find("ok_button"));
        assertTrue(AppRunner.describe(commit), AppRunner.describe(commit).endsWith(RetailSalerOrderCommitFragment.class.getName()));
        assertTrue(mRunner.texts().toString(), mRunner.texts().containsAll(Arrays.asList("已选1/3张", "¥5.00", "¥135.00")));
        List<View> ok = mRunner.views("ok_button");
        mRunner.touch(ok.get(ok.size() - 1));
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("提交成功"));
        while (mRunner.find("component_maintab_bottom_layout") == null) {
            mRunner.back();
        }
        openAllOrders();
        mRunner.touch(AppRunner.showing(mRunner.top().getWindow().getDecorView(), "¥135.00"));
        assertTrue(mRunner.texts().toString(), mRunner.texts().containsAll(Arrays.asList("订单详情", "满50减5", "¥5.00")));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** The chooser's coupons by amount (one that shows no 选择 is chosen), its price and what the coupons take off. */
    private String chooser() {
        List<String> coupons = new ArrayList<>();
        List<View> marks = mRunner.views("mcoupon_select");
        for (int i = 0; i < marks.size(); i++) {
            coupons.add(((TextView) mRunner.views("coupon_value").get(i)).getText()
                    + ("选择".equals(((TextView) marks.get(i)).getText().toString()) ? "" : " chosen"));
        }
        return coupons + " " + ((TextView) mRunner.find("tv_price")).getText() + " " + ((TextView) mRunner.find("coupon_select_price")).getText();
    }
}
