/*
 * Tests the brand tab that SalerFragmentManager.getTabFragment builds for dealer "d1" and one
 * brand. The tab is hosted in a plain FragmentActivity. Each test registers the 701 reply first,
 * then opens the tab, waits for the lists or a status layout to change, and reads item counts from
 * the two RecyclerViews. The reply code decides what shows: 0 fills the lists, -1 shows the
 * network error layout, and 701001 shows the empty layout.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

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
 * Brands, dealers and products: a dealer's brand tab asks for its products with p701 and shows
 * them in sections, first by sub-brand (consecutive runs of the product list) and then by category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class BrandProductsTabTest {

    /**
     * Sub-brand counts 2 and 1 cover the three products in list order. The one category count of 2
     * covers the two products whose catName it shares.
     */
    private static final String PRODUCTS = "{\"productList\":["
            + "{\"prodId\":\"p1\",\"prodName\":\"可乐\",\"catName\":\"饮料\",\"memberPrice\":\"3\"},"
            + "{\"prodId\":\"p2\",\"prodName\":\"雪碧\",\"catName\":\"饮料\",\"memberPrice\":\"3\"},"
            + "{\"prodId\":\"p3\",\"prodName\":\"薯片\",\"catName\":\"零食\",\"memberPrice\":\"5\"}],"
            + "\"subBrandList\":[{\"subBrandCode\":\"s1\",\"subBrand\":\"碳酸\",\"number\":\"2\"},"
            + "{\"subBrandCode\":\"s2\",\"subBrand\":\"膨化\",\"number\":\"1\"}],"
            + "\"prodCatList\":[{\"catCode\":\"c1\",\"catName\":\"饮料\",\"number\":\"2\"}]}";

    private FragmentActivity mActivity;

    @Before
    public void setUp() throws Exception {
        RetailTestKit.install();
    }

    @After
    public void tearDown() throws Exception {
        RetailTestKit.restore();
    }

    /**
     * Builds a new host activity on every call and reassigns mActivity, so later lookups read the
     * most recently opened tab.
     */
    private TabFragment openTab(String brand) throws Exception {
        ArrayList<String> brands = new ArrayList<>();
        brands.add(brand);
        TabFragment tab = SalerFragmentManager.getTabFragment("d1", brands, false, "");
        mActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so its views exist when the test
        // starts waiting.
        mActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /**
     * Counts adapter items rather than laid-out children, so the result does not depend on the
     * list's size on screen.
     */
    private int count(int id) {
        RecyclerView list = (RecyclerView) mActivity.findViewById(id);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void theProductsOfTheReplyAreShownBySubBrandAndCategory() throws Exception {
        RetailTestKit.reply(701, 0, PRODUCTS);
        openTab("b1");
        // The reply is handled asynchronously, so the test waits until the category list has
        // items.
        RetailTestKit.waitFor(() -> count(R.id.recyclerview_category) > 0);

        // The dealerId in the request body is the "d1" passed to getTabFragment.
        assertEquals("d1", RetailTestKit.sent(701).get(0).info.optString("dealerId"));
        // two sub-brand sections and one category section
        assertEquals(3, count(R.id.recyclerview_category));
        // 2 + 1 products by sub-brand, then the 2 drinks again under their category
        assertEquals(5, count(R.id.recyclerview_teams));
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.recyclerview_teams).getVisibility());
    }

    @Test
    public void aNetworkFailureShowsTheReloadHintAndAnyOtherErrorTheEmptyPage() throws Exception {
        // Code -1 with no body.
        RetailTestKit.reply(701, -1, null);
        openTab("b2");
        RetailTestKit.waitFor(() -> mActivity.findViewById(R.id.layout_network_err).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.layout_network_err).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.recyclerview_teams).getVisibility());

        // The reply is replaced before the second tab opens, in a new host, so this request gets
        // the error code 701001.
        RetailTestKit.reply(701, 701001, null);
        openTab("b3");
        RetailTestKit.waitFor(() -> mActivity.findViewById(R.id.layout_status_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.layout_status_empty).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.layout_network_err).getVisibility());
    }
}
