package net.zenvotro.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.text.Layout;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zenvotro.component.poi.RetailSalerDealerPickerFragment;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import fenvitra.net.zenvotro.wincrm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's screens from the start against the server stand-in (on a free port): the home page's
 * product strips, ＋ in a dealer's products (要货下单), 商品筛选 from 要货下单's title, the dealers 扫码购 offers
 * for a code, the home title bar's menu by touch, 全部品牌's brands and 其他商品's brand drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class ShopScreensTest {

    private StubServer mServer;
    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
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

    @Test
    public void theHomePagesProductStripsShowTheirProducts() {
        View strip = mRunner.views("prod_recycler_view").get(0);
        View cart = mRunner.views("prod_cart").get(0);

        assertTrue(strip.getHeight() > 0);
        assertTrue(cart.isShown() && cart.getWidth() > 0 && cart.getHeight() > 0);
    }

    @Test
    public void plusInTheDealersProductsPutsTheProductInTheCart() {
        mRunner.views("dealer_layout").get(0).performClick();
        mRunner.settle();
        mRunner.views("btn_increase").get(0).performClick();
        mRunner.settle();

        String count = ((TextView) mRunner.views("tv_count").get(0)).getText().toString();
        assertTrue(count, Integer.parseInt(count) > 0);
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /**
     * 要货下单: ＋ lies whole on the screen on a normal and a 缺货 row; on a 库存紧张 row the crossed original price
     * shows whole, as do the stock state and the price, ＋ stays on the screen and a touch on it raises the count.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the row's texts take the widths they are drawn with
    public void aTouchOnPlusOfARowRunningLowRaisesTheCount() {
        mRunner.views("dealer_layout").get(0).performClick();
        mRunner.settle();
        assertOnScreen(mRunner.views("btn_increase").get(row("")));
        assertOnScreen(mRunner.views("btn_increase").get(row("缺货")));
        // 可乐源零度可乐 runs low at 海淀副食批发
        mRunner.openDealerBySearch("海淀副食批发");
        int low = row("库存紧张");
        assertWhole((TextView) mRunner.views("tv_state").get(low));
        assertWhole((TextView) mRunner.views("tv_discountprice").get(low));
        assertWhole((TextView) mRunner.views("tv_marketprice").get(low));
        assertOnScreen(mRunner.views("btn_increase").get(low));
        mRunner.touch(mRunner.views("btn_increase").get(low));

        String count = ((TextView) mRunner.views("tv_count").get(low)).getText().toString();
        assertTrue(count, !count.isEmpty() && Integer.parseInt(count) > 0);
    }

    /** 要货下单's title button 商品筛选 opens the filter; a touch on a kind lists that kind's goods. */
    @Test
    public void aKindPickedInTheProductFilterOpenedFromTheDealersProductsListsItsGoods() {
        mRunner.touch(mRunner.views("dealer_layout").get(0));
        mRunner.touch(AppRunner.showing(mRunner.find("right_container"), "商品筛选"));
        mRunner.touch(AppRunner.showing(mRunner.find("prod_kind_list"), "果汁饮料"));

        List<String> goods = new ArrayList<>();
        for (View name : mRunner.views("tv_prod_name")) {
            goods.add(((TextView) name).getText().toString().trim());
        }
        assertEquals(Arrays.asList("果之庄鲜橙汁 1L×6盒", "果之庄苹果汁 450ml×15瓶"), goods);
    }

    @Test
    public void brandsChosenByTouchInTheProductFiltersBrandPopupNarrowItsGoodsToThoseBrands() {
        mRunner.touch(mRunner.views("dealer_layout").get(0));
        mRunner.touch(AppRunner.showing(mRunner.find("right_container"), "商品筛选"));
        mRunner.touch(mRunner.find("filter_brand"));
        View brands = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        mRunner.touch(AppRunner.showing(brands, "果之庄"));
        mRunner.touch(brands.findViewById(R.id.tv_ok));

        assertEquals(Arrays.asList("果之庄鲜橙汁 1L×6盒", "果之庄苹果汁 450ml×15瓶"), goods());

        mRunner.touch(mRunner.find("filter_brand"));
        mRunner.touch(AppRunner.showing(brands, "可乐源"));
        mRunner.touch(brands.findViewById(R.id.tv_ok));

        assertEquals(Arrays.asList("可乐源经典可乐 330ml×24罐", "可乐源零度可乐 500ml×12瓶", "可乐源橙味汽水 2L×6瓶",
                "果之庄鲜橙汁 1L×6盒", "果之庄苹果汁 450ml×15瓶"), goods());
    }

    /**
     * 商品筛选: 更多经销商 on a product two dealers sell lists its dealers (p7161); the one chosen and 确定 then
     * sell it in its row.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // 更多经销商 takes the width it is drawn with
    public void aDealerChosenByTouchUnderMoreDealersSellsTheProductInItsRow() {
        mRunner.touch(mRunner.views("dealer_layout").get(0));
        mRunner.touch(AppRunner.showing(mRunner.find("right_container"), "商品筛选"));
        mRunner.touch(AppRunner.showing(mRunner.find("prod_kind_list"), "休闲食品"));
        mRunner.touch(AppRunner.showing(mRunner.find("prod_kind_list"), "膨化食品"));
        int row = goods().indexOf("脆香屋原味薯片 70g×20袋");
        mRunner.touch(mRunner.views("tv_more_dealer").get(row));
        View dealers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(AppRunner.showing(dealers, "海淀副食批发"));
        mRunner.touch(AppRunner.showing(dealers, "通州日化配送"));
        mRunner.touch(dealers.findViewById(R.id.tv_ok));

        assertEquals("通州日化配送", ((TextView) mRunner.views("tv_dealer_name").get(row)).getText().toString());
    }

    /**
     * 商品筛选's 更多经销商 shows one pop-up for all of the page's products: after the third dealer of 山泉清 and
     * 确定, 确定 under 果之庄鲜橙汁's two dealers with no row touched closes the pop-up and throws nothing.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // 更多经销商 takes the width it is drawn with
    public void okUnderMoreDealersOfAnotherProductWithNoRowTouchedThrowsNothing() {
        mRunner.touch(mRunner.views("dealer_layout").get(0));
        mRunner.touch(AppRunner.showing(mRunner.find("right_container"), "商品筛选"));
        mRunner.touch(AppRunner.showing(mRunner.find("prod_kind_list"), "饮用水"));
        mRunner.touch(mRunner.views("tv_more_dealer").get(goods().indexOf("山泉清天然饮用水 550ml×24瓶")));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View dealers = popup.getContentView();
        mRunner.touch(AppRunner.showing(dealers, "惠配货大兴站"));
        mRunner.touch(dealers.findViewById(R.id.tv_ok));
        mRunner.touch(AppRunner.showing(mRunner.find("prod_kind_list"), "果汁饮料"));
        mRunner.touch(mRunner.views("tv_more_dealer").get(goods().indexOf("果之庄鲜橙汁 1L×6盒")));
        assertTrue(popup.isShowing());
        mRunner.touch(dealers.findViewById(R.id.tv_ok));

        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
        assertFalse(popup.isShowing());
    }

    /**
     * 品牌商品's 其他商品 opens its brands' drawer by itself; once a brand picked has closed it, a touch on 品牌
     * above the list (at least 48dp) opens it again.
     */
    @Test
    public void aTouchOnBrandAboveTheOtherProductsOpensTheBrandsDrawerAgain() {
        mRunner.touch(AppRunner.showing(mRunner.top().getWindow().getDecorView(), "可乐源"));
        mRunner.touch(AppRunner.showing(mRunner.find("dealerlist"), "海淀副食批发"));
        mRunner.touch(AppRunner.dialog().findViewById(R.id.win_dialog_right_btn));
        mRunner.touch(AppRunner.showing(mRunner.top().getWindow().getDecorView(), "其他商品"));
        DrawerLayout drawer = (DrawerLayout) mRunner.find("drawer_layout");
        ListView brands = (ListView) mRunner.find("left_drawer");
        assertTrue(slid(drawer, brands, true));
        mRunner.touch(brands.getChildAt(0));
        assertTrue(slid(drawer, brands, false));

        View open = mRunner.find("iv_open_brand_list");
        float dp = open.getResources().getDisplayMetrics().density;
        assertTrue(open.getWidth() + "x" + open.getHeight(), open.isShown() && open.getWidth() >= 48 * dp && open.getHeight() >= 48 * dp);
        mRunner.touch(open);
        assertTrue(slid(drawer, brands, true));
    }

    /** Runs the app, its window drawn as a phone's frames draw it (a drawer slides on them), until the drawer is open or shut. */
    private boolean slid(DrawerLayout drawer, View brands, boolean open) {
        View root = drawer.getRootView();
        return mRunner.runUntil(() -> {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            return drawer.isDrawerOpen(brands) == open;
        });
    }

    /** The names of the goods 商品筛选 lists. */
    private List<String> goods() {
        List<String> goods = new ArrayList<>();
        for (View name : mRunner.views("tv_prod_name")) {
            goods.add(((TextView) name).getText().toString().trim());
        }
        return goods;
    }

    /** The place, among the rows of 要货下单, of the first row whose stock state reads so. */
    private int row(String state) {
        List<View> states = mRunner.views("tv_state");
        int i = 0;
        while (!state.equals(((TextView) states.get(i)).getText().toString())) {
            i++;
        }
        return i;
    }

    /** The text is drawn in full: it has some, none of its lines is ellipsized and it has the width it needs. */
    private static void assertWhole(TextView v) {
        Layout layout = v.getLayout();
        for (int line = 0; line < layout.getLineCount(); line++) {
            assertTrue(v.getText() + " line " + line, layout.getEllipsisCount(line) == 0);
        }
        float needed = Layout.getDesiredWidth(v.getText(), v.getPaint());
        assertTrue(v.getText() + ": " + v.getWidth() + " px for " + needed,
                needed > 0 && v.getWidth() - v.getTotalPaddingLeft() - v.getTotalPaddingRight() >= needed);
    }

    private static void assertOnScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        assertTrue(at[0] + ".." + (at[0] + v.getWidth()), at[0] >= 0 && at[0] + v.getWidth() <= v.getRootView().getWidth());
    }

    @Test
    public void scanToBuyShowsTheDealersDistanceFromTheShop() throws Exception {
        mRunner.tap("rightbtn");
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) menu.getContentView().findViewById(R.id.listview);
        int position = ResourceObject.get("wr_home").getTitle().getmRightList().indexOf("saomagou");
        list.performItemClick(null, position, position);
        mRunner.settle();
        LocalBroadcastManager.getInstance(mRunner.top()).sendBroadcast(
                new Intent("net.zenvotro.scan.result").putExtra("content", "6920000010017"));
        mRunner.settle();

        // the dealers that sell it (p757), each at its distance from the shop's fix in Beijing
        assertNotNull(AppRunner.dialog());
        assertTrue(mRunner.texts().toString(), mRunner.texts().containsAll(
                Arrays.asList("朝阳惠民商贸", "1.5km", "海淀副食批发", "14.5km")));
    }

    @Test
    public void aTouchOnTheHomeTitleBarsMenuButtonOpensTheMenu() {
        mRunner.touch(mRunner.find("rightbtn"));

        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
    }

    @Test
    public void allBrandsShowsItsBrandCellsAndATouchOnOneOpensTheBrand() {
        mRunner.touch(mRunner.find("rightbtn"));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        mRunner.touch(AppRunner.showing(menu.getContentView(), "全部品牌"));
        View cell = (View) mRunner.views("img_more").get(0).getParent();

        assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0);
        // the brand's page asks for its dealers; with more than one the shop picks one
        Activity shown = mRunner.touch(cell);
        assertTrue(AppRunner.describe(shown).endsWith(RetailSalerDealerPickerFragment.class.getName()));
    }
}
