package net.zenvotro.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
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
import net.zenvotro.component.libadapter.winlocalfc.WinLocalFCHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.object.ResourceObjAction;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.resmgr.object.ResourceObjBase;
import net.zenvotro.component.xmlparser.FcFvXMLManager;
import net.zenvotro.stubserver.StubServer;
import net.zenvotro.winlocatearea.areas.AreaCity;
import net.zenvotro.winlocatearea.areas.AreaProvince;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerAdressUpdateFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.RetailSalerLoginFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.RetailSalerLoginOrRegistertMainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J1–J4, J12: the app from its launcher against the server stand-in (on a free port): the entry screen
 * without a stored user, the tree's tabs after a login through the login screen, each tab's page with
 * the server's data, and a wrong password.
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
    public void withNoStoredUserTheStartEndsOnTheEntryScreen() {
        Activity shown = mRunner.launch();

        assertEquals(RetailSalerLoginOrRegistertMainFragment.class.getName(), fragment(shown));
        assertTrue(mRunner.texts().containsAll(java.util.Arrays.asList("登录", "注册", "激活")));
        assertTrue(mRunner.thrown().isEmpty());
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
        // the seeded owner's htvnew "1": the short-video community with its find tab
        checkTab(1, java.util.Arrays.asList("发现", text("videos", "id", "V1001", "videoName")));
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
        // a tab's own pages (惠电视's find and follow) sit beside it in the activity's fragments
        List<String> visible = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (f != null && f.isVisible()) {
                visible.add(f.getClass().getName());
            }
        }
        assertTrue(visible.toString(), visible.contains(
                FcFvXMLManager.getInstance().getFragment(tab.getFCCode(), tab.getFVCode())));
        assertTrue(tab.getAction().getName() + ": " + mRunner.texts(), mRunner.texts().containsAll(texts));
    }

    /**
     * J-address: the start loads the retail area file that config.properties names, so the address
     * dialog of the owner's details lists its provinces and, for the one chosen, its cities.
     */
    @Test
    public void theAddressDialogListsTheAreasTheStartLoaded() throws Exception {
        mRunner.launch();
        mRunner.login(MOBILE, "abc12345");
        if (AppRunner.dialog() != null) {
            AppRunner.dialog().dismiss();
        }
        NaviEngine.doJumpForward(mRunner.top(), new Intent(mRunner.top(), RetailSalerAdressUpdateFragment.class));
        mRunner.settle();
        mRunner.tap("location_editview");

        Dialog dialog = AppRunner.dialog();
        ListView provinces = (ListView) dialog.findViewById(R.id.provincelist);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < provinces.getAdapter().getCount(); i++) {
            names.add(((AreaProvince) provinces.getAdapter().getItem(i)).getName());
        }
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("北京市", "上海市", "浙江省", "广东省")));
        provinces.performItemClick(null, names.indexOf("广东省"), 0);
        dialog.findViewById(R.id.btn_next).performClick();
        ListView cities = (ListView) dialog.findViewById(R.id.citylist);
        assertEquals(android.view.View.VISIBLE, cities.getVisibility());
        assertEquals(2, cities.getAdapter().getCount());
        assertEquals("深圳市", ((AreaCity) cities.getAdapter().getItem(1)).getName());
        assertTrue(mRunner.thrown().isEmpty());
    }

    /**
     * 视频列表 (the home page's menu): the first label's videos fill the list, a label tab shows its
     * own, and a row, once the play is reported (p288), opens the player.
     */
    @Test
    public void theVideoListFillsFiltersByLabelAndPlaysARow() throws Exception {
        mRunner.launch();
        mRunner.login(MOBILE, "abc12345");
        if (AppRunner.dialog() != null) {
            AppRunner.dialog().dismiss();
        }
        new NaviEngine(null, ResourceObject.get("shipinliebiao"), mRunner.top()).doAction();
        mRunner.settle();
        String l1 = text("crmVideos", "videoId", "CV1001", "videoName");
        String l2 = text("crmVideos", "videoId", "CV1002", "videoName");
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains(l1));
        assertFalse(mRunner.texts().contains(l2));

        textView(mRunner.top().getWindow().getDecorView(), text("crmVideoLabels", "tagKey", "L2", "tagValue")).performClick();
        mRunner.settle();
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains(l2));
        assertFalse(mRunner.texts().contains(l1));

        ConnectivityManager cm = (ConnectivityManager) mRunner.top().getSystemService(Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        View row = textView(mRunner.top().getWindow().getDecorView(), l2);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity player = mRunner.settle();

        assertTrue(AppRunner.describe(player), AppRunner.describe(player).contains("QVodPlayerWithBarrageFragment"));
        assertEquals("CV1002", mServer.data().array("crmVideoPlays").get(0).getAsJsonObject().get("videoId").getAsString());
        assertTrue(mRunner.thrown().isEmpty());
    }

    /** 我的视频 (惠电视's wodeshipin): its four tabs share the bar, each moved in by the indicator's margins. */
    @Test
    public void myVideosShowTheirTabsWithTheIndicatorMargins() throws Exception {
        mRunner.launch();
        mRunner.login(MOBILE, "abc12345");
        if (AppRunner.dialog() != null) {
            AppRunner.dialog().dismiss();
        }
        new NaviEngine(null, ResourceObject.get("wodeshipin"), mRunner.top()).doAction();
        mRunner.settle();

        TabLayout tabs = (TabLayout) mRunner.find("tab_layout");
        assertEquals(4, tabs.getTabCount());
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        int margin = (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 30,
                android.content.res.Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < strip.getChildCount(); i++) {
            assertEquals(margin, ((ViewGroup.MarginLayoutParams) strip.getChildAt(i).getLayoutParams()).leftMargin);
        }
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    private static TextView textView(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
