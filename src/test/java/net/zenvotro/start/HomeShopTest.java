package net.zenvotro.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.MainTabFragmentActivity;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.poi.RetailSalerDealerPickerFragment;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.stubserver.StubServer;
import net.zenvotro.winbase.datasrc.entity.Data399Item;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.frame.activity.FcProdListFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerCokeColaPerfectInformationFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerFcScanSearchFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page from the start against the server stand-in (on a free port): a product of a dealer
 * row opens its detail (p715), a row opens the dealer's products (要货下单), whose 扫码查询 searches in
 * that dealer (p790), a dealer found by 搜索商品 opens its products too, a banner opens its brand's dealers,
 * and 活动信息 shows the store's form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class HomeShopTest {

    private StubServer mServer;
    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mServer = StubServer.start(0);
        AppRunner.setNaviAddress(mServer.host() + "/navi");
        mRunner = new AppRunner();
        mRunner.launch();
        mRunner.loginToHome("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private JsonObject seed(String array, String key, String value) {
        return mServer.data().find(array, key, value);
    }

    /** The dealer's price of the product in the seed. */
    private String price(String prodId, String dealerId) {
        for (JsonElement e : seed("products", "prodId", prodId).getAsJsonArray("offers")) {
            if (dealerId.equals(e.getAsJsonObject().get("dealerId").getAsString())) {
                return e.getAsJsonObject().get("price").getAsString();
            }
        }
        return null;
    }

    @Test
    public void aProductOfADealerRowShowsItsContents() {
        View tapped = null;
        for (View info : mRunner.views("rel_info")) {
            if ("1".equals(((ProductItem) info.getTag()).getAppShow())) {
                tapped = info;
                break;
            }
        }
        assertNotNull(tapped);
        JsonObject part = seed("products", "prodId", ((ProductItem) tapped.getTag()).getProdId())
                .getAsJsonArray("parts").get(0).getAsJsonObject();

        tapped.performClick();
        mRunner.settle();

        assertNotNull(AppRunner.dialog());
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains(part.get("prodName").getAsString()));
        assertTrue(mRunner.thrown().isEmpty());
    }

    @Test
    public void aDealerRowOpensTheDealersProductsAndItsCodeSearch() {
        String dealer = ((TextView) mRunner.views("dealer_name").get(0)).getText().toString();
        mRunner.views("dealer_layout").get(0).performClick();
        Activity shown = mRunner.settle();

        assertTrue(AppRunner.describe(shown).endsWith(FcProdListFragment.class.getName()));
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains(dealer));
        String dealerId = ((Bundle) mRunner.find("title_container").getTag()).getString("dealerId");
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("¥" + price("P1001", dealerId)));

        // 扫码查询 in the title carries the dealer; a typed name is searched in that dealer
        ViewGroup right = (ViewGroup) mRunner.find("right_container");
        View scan = null;
        for (int i = 0; i < right.getChildCount(); i++) {
            if (shows(right.getChildAt(i), "扫码查询")) {
                scan = right.getChildAt(i);
            }
        }
        assertEquals(dealerId, ((Bundle) scan.getTag()).getString("dealerId"));
        scan.performClick();
        shown = mRunner.settle();
        assertTrue(AppRunner.describe(shown).endsWith(RetailSalerFcScanSearchFragment.class.getName()));
        EditText search = (EditText) mRunner.find("edt_search");
        search.setText("零度");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        mRunner.settle();

        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("¥" + price("P1002", dealerId)));
        assertTrue(mRunner.thrown().isEmpty());
    }

    /** 搜索商品: a dealer's name searched, a touch on its row under 经销商 opens that dealer's goods (要货下单). */
    @Test
    public void aTouchOnASearchResultOpensTheDealersGoods() {
        String dealer = seed("dealers", "dealerId", "D001").get("name").getAsString();
        // 搜索 by the node 首页's title opens (its naction; a touch on the title's text goes to its own listener)
        Activity shown = mRunner.openDealerBySearch(dealer);

        assertTrue(AppRunner.describe(shown), AppRunner.describe(shown).endsWith(FcProdListFragment.class.getName()));
        assertEquals("D001", ((Bundle) mRunner.find("title_container").getTag()).getString("dealerId"));
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("¥" + price("P1001", "D001")));
        assertTrue(mRunner.thrown().isEmpty());
    }

    /** 搜索商品 → 经销商: a touch on the right half of a dealer's row, beside its name, opens that dealer's goods. */
    @Test
    public void aTouchOnTheRightHalfOfADealerResultOpensItsGoods() {
        View row = (View) mRunner.dealerBySearch(seed("dealers", "dealerId", "D001").get("name").getAsString()).getParent();
        Activity shown = mRunner.touch(row, ((View) row.getParent()).getWidth() * 3 / 4f, row.getHeight() / 2f);

        assertTrue(AppRunner.describe(shown), AppRunner.describe(shown).endsWith(FcProdListFragment.class.getName()));
        assertEquals("D001", ((Bundle) mRunner.find("title_container").getTag()).getString("dealerId"));
    }

    @Test
    public void aBannerOpensTheDealersOfItsBrand() {
        View banner = null;
        for (View v : all(mRunner.top().getWindow().getDecorView(), new ArrayList<View>())) {
            if (v.getTag() instanceof Data399Item && "2".equals(((Data399Item) v.getTag()).type)) {
                banner = v;
                break;
            }
        }
        String brandCode = ((Data399Item) banner.getTag()).brandCode;
        banner.performClick();
        Activity shown = mRunner.settle();

        // the brand's page asked for its dealers (p754); with more than one the shop picks one
        assertTrue(AppRunner.describe(shown).endsWith(RetailSalerDealerPickerFragment.class.getName()));
        for (JsonElement p : mServer.data().array("products")) {
            if (brandCode.equals(p.getAsJsonObject().get("brandCode").getAsString())) {
                String dealerId = p.getAsJsonObject().getAsJsonArray("offers").get(0).getAsJsonObject().get("dealerId").getAsString();
                assertTrue(mRunner.texts().toString(), mRunner.texts().contains(seed("dealers", "dealerId", dealerId).get("name").getAsString()));
            }
        }
        assertTrue(mRunner.thrown().isEmpty());
    }

    @Test
    public void theCampaignInformationShowsTheStoresForm() {
        // 活动信息, as the scan results open it
        NaviTreecodeJump.jumpByTreecode(mRunner.top(), "huodongxinxi");
        Activity shown = mRunner.settle();

        assertTrue(AppRunner.describe(shown).endsWith(RetailSalerCokeColaPerfectInformationFragment.class.getName()));
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains(
                seed("users", "mobile", "13800000001").get("storeName").getAsString()));
        assertTrue(mRunner.find("btn_submit").isShown());
        assertTrue(mRunner.thrown().isEmpty());
    }

    /**
     * 首页's menu → 扫码领奖 → a winning code → the bottom image → 活动信息: 提交 with a shop photo and no dealer phone
     * shows the store's luck code, and 门店信息 still shows its 渠道.
     */
    @Test
    public void theCampaignInformationsSubmitWithoutADealerPhoneShowsTheLuckCode() {
        for (View v : mRunner.views("rightbtn")) {
            if (v.isShown()) {
                mRunner.touch(v);
            }
        }
        mRunner.touch(AppRunner.showing(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "扫码领奖"));
        // the camera is a device: what it decodes (a code of data.json's redPacketCampaign) reaches the screen as the scanner's broadcast
        LocalBroadcastManager.getInstance(mRunner.top()).sendBroadcast(new Intent("net.zenvotro.scan.result").putExtra("content", "KLY0001"));
        mRunner.settle();
        mRunner.touch(mRunner.find("ivBottom"));
        assertTrue(AppRunner.describe(mRunner.top()).endsWith(RetailSalerCokeColaPerfectInformationFragment.class.getName()));

        // the form holds the store's name, address and owner; the photo comes from the gallery, the dealer phone stays empty
        mRunner.touch(mRunner.find("retail_saler_shopinfo_addimg_iv"));
        mRunner.touch(AppRunner.showing(AppRunner.dialog().getWindow().getDecorView(), "从相册选择"));
        mRunner.touch(mRunner.find("btn_submit"));

        TextView luckCode = (TextView) mRunner.find("tv_draw_code");
        assertNotNull(AppRunner.describe(mRunner.top()) + mRunner.texts(), luckCode);
        assertEquals(seed("users", "mobile", "13800000001").get("luckcode").getAsString(), luckCode.getText().toString());
        // the next login reads 渠道 and 收银台数量 from the server: 我的 → 退出登录 → 确定, then the login
        while (!(mRunner.top() instanceof MainTabFragmentActivity)) {
            mRunner.back();
        }
        openFromMine("退出登录");
        mRunner.touch(AppRunner.showing(AppRunner.dialog().getWindow().getDecorView(), "确定"));
        mRunner.loginToHome("13800000001", "abc12345");
        // 我的 → 门店信息 (我的门店) → 门店信息
        openFromMine("门店信息");
        mRunner.touch(mRunner.find("ll_storeinfo"));
        assertTrue(mRunner.texts().toString(), mRunner.texts().containsAll(java.util.Arrays.asList("便利店", "1个")));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** 我的's menu → the item of that name, by touch. */
    private void openFromMine(String item) {
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(3).performClick();
        mRunner.settle();
        for (View v : mRunner.views("rightbtn")) {
            if (v.isShown()) {
                mRunner.touch(v);
            }
        }
        mRunner.touch(mRunner.menuRow(item));
    }

    private static List<View> all(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
