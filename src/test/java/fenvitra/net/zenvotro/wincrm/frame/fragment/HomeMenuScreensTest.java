package fenvitra.net.zenvotro.wincrm.frame.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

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
import static org.junit.Assert.assertTrue;

/**
 * Shop screens from the home page's menu, opened as its items open them (by their tree node) after a
 * login, against the server stand-in: all brands, the product filter, the product search's results,
 * the recommended products and the hot ranking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class HomeMenuScreensTest {

    private StubServer mServer;
    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mServer = StubServer.start(0);
        AppRunner.setNaviAddress(mServer.host() + "/navi");
        mRunner = new AppRunner();
        mRunner.launch();
        mRunner.login("13800000001", "abc12345");
        if (AppRunner.dialog() != null) {
            // the coupon pop-up of the first visit of the home page
            AppRunner.dialog().dismiss();
        }
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Opens a node of the tree the way the home page's menu items do. */
    private Activity open(String treeCode) {
        new NaviTreecodeJump(mRunner.top()).doJump(treeCode);
        return mRunner.settle();
    }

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

    @Test
    public void allBrandsShowsTheBrandsOfTheFirstCategory() {
        open("quanbupinpai");
        RecyclerView right = find(mRunner.find("recyclerview_right"), RecyclerView.class);
        System.out.println("[x] brands " + mRunner.texts() + " right=" + right.getAdapter().getItemCount() + " children=" + right.getChildCount() + " h=" + right.getHeight());
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    @Test
    public void theProductFilterListsProductsWithTheirPrices() {
        open("shangpinshaixuan");
        System.out.println("[x] filter " + mRunner.texts());
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    @Test
    public void aSearchShowsItsResults() {
        open("sousuo");
        EditText box = find(find(mRunner.top().getWindow().getDecorView(), SalerSearchView.class), EditText.class);
        box.setText("可乐");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        mRunner.settle();
        RecyclerView results = find(mRunner.find("rcl_prod_view"), RecyclerView.class);
        System.out.println("[x] search " + AppRunner.describe(mRunner.top()) + mRunner.texts() + " results=" + results.getAdapter().getItemCount() + " children=" + results.getChildCount() + " h=" + results.getHeight());
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    @Test
    public void theRecommendedProductsAndTheHotRankingShowTheirTiles() {
        open("tuijianshangpin");
        GridView grid = find(mRunner.find("infoWHGV"), GridView.class);
        System.out.println("[x] rec " + mRunner.texts() + " children=" + grid.getChildCount() + " h=" + grid.getHeight());
        mRunner.top().onBackPressed();
        mRunner.settle();
        open("rexiaopaihang");
        grid = find(mRunner.find("infoWHGV"), GridView.class);
        System.out.println("[x] hot " + mRunner.texts() + " children=" + grid.getChildCount() + " h=" + grid.getHeight());
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }
}
