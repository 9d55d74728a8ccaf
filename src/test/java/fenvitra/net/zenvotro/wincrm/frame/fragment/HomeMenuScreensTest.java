/*
 * Runs the whole app through AppRunner against a StubServer started for each test. Each test first
 * logs in, so it starts on the home page with the login pop-up's texts already captured. Screens
 * open by tree code through NaviTreecodeJump, and open returns the activity that settle gives
 * back. The checks read visible texts, the exceptions collected by thrown, and views found by
 * resource name. Some expected values are read from the server's own data, so they follow it.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.start.AppRunner;
import net.zenvotro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.frame.view.SalerSearchView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Shop screens from the home page, opened after a login as the home page's menu items open them (by
 * their tree node), against the server stand-in: the coupon pop-up, all brands, the product filter,
 * the product search's results, the recommended products and the hot ranking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class HomeMenuScreensTest {

    private StubServer mServer;
    private AppRunner mRunner;
    private List<String> mPopUp;

    @Before
    public void setUp() throws Exception {
        mServer = StubServer.start(0);
        // The navigation address is set to this server's /navi path before the runner is created
        // and launched.
        AppRunner.setNaviAddress(mServer.host() + "/navi");
        mRunner = new AppRunner();
        mRunner.launch();
        // loginToHome returns the texts of the pop-up shown after login; only the coupon test
        // reads them.
        mPopUp = mRunner.loginToHome("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp, so each test gets its own.
        mServer.stop();
    }

    /** Opens a node of the tree the way the home page's menu items do. */
    private Activity open(String treeCode) {
        new NaviTreecodeJump(mRunner.top()).doJump(treeCode);
        return mRunner.settle();
    }

    /**
     * Depth-first: the root itself is checked first, then each child subtree in index order. The
     * first match is returned, or null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * With a null category every brand name is returned; otherwise only those whose "category"
     * field equals it.
     */
    private List<String> brandNames(String category) {
        List<String> names = new ArrayList<>();
        for (JsonElement b : mServer.data().array("brands")) {
            if (category == null || category.equals(b.getAsJsonObject().get("category").getAsString())) {
                names.add(b.getAsJsonObject().get("brandName").getAsString());
            }
        }
        return names;
    }

    @Test
    public void theCouponPopUpShowsTheAmountOffOfAFullReductionCoupon() {
        // CP002 满50减5
        assertTrue(mPopUp.toString(), mPopUp.containsAll(Arrays.asList("5.00", "元")));
        assertFalse(mPopUp.contains("折"));
    }

    @Test
    public void allBrandsShowsTheAdHeaderAndTheBrandsOfTheFirstCategory() {
        open("quanbupinpai");

        // Finds the view by resource name, then the first RecyclerView in or under it.
        RecyclerView right = find(mRunner.find("recyclerview_right"), RecyclerView.class);
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
        assertTrue(mRunner.texts().containsAll(Arrays.asList("酒水饮料", "休闲零食", "日用百货")));
        // the header, then one cell per brand of 酒水饮料
        assertEquals(1 + brandNames("drink").size(), right.getChildCount());
    }

    @Test
    public void theProductFilterListsProductsWithTheirPrices() {
        open("shangpinshaixuan");

        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
        assertTrue(mRunner.texts().toString(), mRunner.texts().containsAll(Arrays.asList("可乐源经典可乐 330ml×24罐", "¥52.00", "朝阳惠民商贸")));
    }

    @Test
    public void aSearchShowsItsResultsBelowTheCategories() {
        open("sousuo");
        // Finds the EditText inside the SalerSearchView on the top activity's window.
        EditText box = find(find(mRunner.top().getWindow().getDecorView(), SalerSearchView.class), EditText.class);
        box.setText("可乐");
        // The search is triggered with IME_ACTION_SEARCH on the box itself, rather than by a
        // button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lets the search reply arrive and the results lay out before the checks.
        mRunner.settle();

        RecyclerView results = find(mRunner.find("rcl_prod_view"), RecyclerView.class);
        // A positive height shows the list was laid out. The child count equal to the item count
        // shows that all 5 rows were drawn.
        assertTrue(results.getHeight() > 0);
        assertEquals(5, results.getAdapter().getItemCount());
        assertEquals(5, results.getChildCount());
        assertTrue(mRunner.texts().containsAll(Arrays.asList("可乐源零度可乐 500ml×12瓶", "加入购物车")));
    }

    @Test
    public void theRecommendedProductsAndTheHotRankingShowTheirTitledTiles() {
        open("tuijianshangpin");
        // Every brand in the server data must appear as a tile title.
        assertTrue(mRunner.texts().toString(), mRunner.texts().containsAll(brandNames(null)));
        // Goes back before the next jump, so the hot ranking opens from the page the first jump
        // started on.
        mRunner.top().onBackPressed();
        mRunner.settle();

        open("rexiaopaihang");
        GridView grid = find(mRunner.find("infoWHGV"), GridView.class);
        assertTrue(grid.getHeight() > 0);
        // the header image's row (a cell per column of two) and the two items after the first
        assertEquals(2 + 2, grid.getChildCount());
        assertTrue(mRunner.texts().containsAll(Arrays.asList("热销商品", "常购商品")));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }
}
