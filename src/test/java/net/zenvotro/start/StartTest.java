package net.zenvotro.start;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.MainTabFragmentActivity;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.winlocalfc.WinLocalFCHelper;
import net.zenvotro.component.poi.RetailSalerDealerPickerFragment;
import net.zenvotro.component.resmgr.object.ResourceObjAction;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.resmgr.object.ResourceObjBase;
import net.zenvotro.component.xmlparser.FcFvXMLManager;
import net.zenvotro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerProdListFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.RetailSalerLoginFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.RetailSalerLoginOrRegistertMainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J1–J4, J12: the app from its launcher against the server stand-in (on a free port): the entry screen
 * without a stored user, the tree's tabs after a login through the login screen, each tab's page with
 * the server's data, and a wrong password; the phone's part: the location service's fix and a picker's
 * result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    private static final String MOBILE = "13800000001";

    private StubServer mServer;
    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mServer = StubServer.start(0);
        AppRunner.setNaviAddress(mServer.host() + "/navi");
        mRunner = new AppRunner();
    }

    @After
    public void tearDown() {
        mServer.stop();
        System.clearProperty("amap.location");
    }

    private static String fragment(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f != null && f.isVisible()) {
                return f.getClass().getName();
            }
        }
        return null;
    }

    private String text(String array, String key, String value, String field) {
        return mServer.data().find(array, key, value).get(field).getAsString();
    }

    @Test
    public void withNoStoredUserTheStartEndsOnTheEntryScreen() throws Exception {
        Activity shown = mRunner.launch();

        assertEquals(RetailSalerLoginOrRegistertMainFragment.class.getName(), fragment(shown));
        assertTrue(mRunner.texts().containsAll(java.util.Arrays.asList("登录", "注册", "激活")));
        assertTrue(mRunner.thrown().isEmpty());
        // the start has put the app's CrashCapture in place; what a thread lets escape is still seen
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("escaped");
        });
        thread.start();
        thread.join();
        assertEquals("escaped", mRunner.thrown().get(0).getMessage());
    }

    /** The location service the app starts takes the phone's fix (GCJ-02, kept as WGS-84). */
    @Test
    public void theLocationServiceKeepsThePhonesFix() {
        System.setProperty("amap.location", "39.9590,116.2980");
        mRunner.launch();

        assertTrue(BaiduMapHelper.isGetted());
        assertEquals(39.9590, BaiduMapHelper.getLatitude(), 0.01);
        assertEquals(116.2980, BaiduMapHelper.getLongitude(), 0.01);
    }

    /**
     * A brand with two dealers opens the dealer picker for a result; the dealer chosen there comes back
     * to the product list, which loads that dealer's products. The picker lists the dealer nearest the
     * phone's fix first (p754 carries it), although the store itself is in 朝阳.
     */
    @Test
    public void aDealerPickedInThePickerLoadsItsProductList() throws Exception {
        System.setProperty("amap.location", "39.9590,116.2980,北京市,北京市,海淀区,万寿路");
        String dealer = text("dealers", "dealerId", "D002", "name");
        mRunner.launch();
        mRunner.login(MOBILE, "abc12345");
        if (AppRunner.dialog() != null) {
            AppRunner.dialog().dismiss();
        }
        tapText(text("brands", "brandCode", "kly", "brandName"));
        assertEquals(RetailSalerDealerPickerFragment.class.getName(), fragment(mRunner.top()));
        ListView dealers = (ListView) mRunner.find("dealerlist");
        assertEquals(2, dealers.getCount());
        assertEquals(dealer, ((TextView) dealers.getChildAt(0).findViewById(R.id.name)).getText().toString());

        dealers.performItemClick(dealers.getChildAt(0), 0, 0);
        AppRunner.dialog().findViewById(R.id.win_dialog_right_btn).performClick();
        Activity shown = mRunner.settle();

        assertEquals(RetailSalerProdListFragment.class.getName(), fragment(shown));
        // the chosen dealer's own prices (data.json: D002's offers)
        assertTrue(mRunner.texts().toString(), mRunner.texts().containsAll(java.util.Arrays.asList(
                dealer, "可乐源经典可乐 330ml×24罐", "¥51.50", "可乐源零度可乐 500ml×12瓶", "¥35.80")));
        assertTrue(mRunner.thrown().isEmpty());
    }

    /** Taps the nearest clickable view that holds the text on the top screen. */
    private void tapText(String text) {
        View v = findText(mRunner.top().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        mRunner.settle();
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Every node of the tree the start imported opens something of this build: an execute node its
     * local function, a reference node a node of the tree, any other node the Activity or Fragment its
     * fc names with the Fragment of its fv (the video tab's mapping is the one the main tabs pick for
     * the user).
     */
    @Test
    public void everyNodeOfTheTreeNamesAScreenOfTheBuild() throws Exception {
        mRunner.launch();
        mRunner.login(MOBILE, "abc12345");
        List<String> codes = new ArrayList<>();
        nodes(ResourceObjBase.getRootTreeCode(), codes);
        assertTrue(codes.size() > 50);
        FcFvXMLManager fcfv = FcFvXMLManager.getInstance();
        for (String code : codes.subList(1, codes.size())) {
            ResourceObject node = ResourceObject.get(code);
            String fc = node.getFCCode();
            if ("FC_REFER".equals(fc)) {
                assertTrue(code, codes.contains(node.getResData().getSapCode()));
                continue;
            }
            assertNotNull(code, fcfv.getFC(fc));
            Class<?> opener = Class.forName(fcfv.getFC(fc));
            if (node.getAction().getType() == ResourceObjAction.ActionType.execute) {
                assertTrue(code, WinLocalFCHelper.ILocalFCExecutor.class.isAssignableFrom(opener));
            } else if (!Fragment.class.isAssignableFrom(opener) || node.getParentTreeCode().equals("root")) {
                assertTrue(code, WinResBaseFragment.class.isAssignableFrom(
                        Class.forName(fcfv.getFragment(fc, node.getFVCode()))));
            }
        }
    }

    private static void nodes(String code, List<String> out) throws Exception {
        if (out.contains(code)) {
            return;
        }
        out.add(code);
        ResourceObject node = ResourceObject.get(code);
        List<String> next = new ArrayList<>(node.getTitle().getmLeftList());
        next.addAll(node.getTitle().getmRightList());
        next.addAll(node.getAllChilds());
        for (String c : next) {
            nodes(c, out);
        }
    }

    @Test
    public void aSeededUserLogsInToTheTabsOfTheTree() throws Exception {
        mRunner.launch();
        Activity shown = mRunner.login(MOBILE, "abc12345");

        assertTrue(shown instanceof MainTabFragmentActivity);
        List<String> tabs = new ArrayList<>();
        for (ResourceObject tab : ResourceObject.getChildsNood(ResourceObjBase.getRootTreeCode())) {
            tabs.add(tab.getAction().getName());
        }
        assertEquals(java.util.Arrays.asList("首页", "惠电视", "购物车", "消息", "我的"), tabs);
        ViewGroup bar = (ViewGroup) mRunner.find("component_maintab_bottom_layout");
        assertEquals(tabs.size(), bar.getChildCount());
        assertTrue(mRunner.texts().containsAll(tabs));
        assertTrue(mRunner.thrown().isEmpty());
    }

    @Test
    public void eachTabShowsItsPageWithTheServersData() throws Exception {
        mRunner.launch();
        mRunner.login(MOBILE, "abc12345");
        if (AppRunner.dialog() != null) {
            // the coupon the server hands out at the first visit of the home page (p202)
            AppRunner.dialog().dismiss();
        }
        List<String> expected = new ArrayList<>();
        for (JsonElement b : mServer.data().array("brands")) {
            expected.add(b.getAsJsonObject().get("brandName").getAsString());
        }
        checkTab(0, expected);
        checkTab(1, java.util.Arrays.asList(text("crmVideoLabels", "tagKey", "L1", "tagValue")));
        checkTab(2, java.util.Arrays.asList("购物车"));
        assertEquals(android.view.View.VISIBLE, mRunner.find("empty_iv").getVisibility());
        checkTab(3, java.util.Arrays.asList(text("messages", "msgid", "M1001", "message")));
        checkTab(4, java.util.Arrays.asList("138****0001", "待发货", "全部订单"));
        assertTrue(mRunner.thrown().isEmpty());
    }

    /** Taps tab i; the page shown is the one the tree's node names, with the texts given. */
    private void checkTab(int i, List<String> texts) throws Exception {
        ViewGroup bar = (ViewGroup) mRunner.find("component_maintab_bottom_layout");
        bar.getChildAt(i).performClick();
        Activity shown = mRunner.settle();
        ResourceObject tab = ResourceObject.getChildsNood(ResourceObjBase.getRootTreeCode()).get(i);
        assertEquals(FcFvXMLManager.getInstance().getFragment(tab.getFCCode(), tab.getFVCode()), fragment(shown));
        assertTrue(tab.getAction().getName() + ": " + mRunner.texts(), mRunner.texts().containsAll(texts));
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStaysOnTheLoginScreen() throws Exception {
        mRunner.launch();
        Activity shown = mRunner.login(MOBILE, "wrong999");

        assertEquals(RetailSalerLoginFragment.class.getName(), fragment(shown));
        assertNotNull(AppRunner.dialog());
        assertTrue(mRunner.texts().contains(text("errorCodes", "errorcode", "102101", "errordesc")));
    }
}
