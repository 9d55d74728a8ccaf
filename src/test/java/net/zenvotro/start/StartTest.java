package net.zenvotro.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.zenvotro.component.common.MainTabFragmentActivity;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.common.WinResTitle;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.winlocalfc.WinLocalFCHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.poi.RetailSalerDealerPickerFragment;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.component.protocol.p7xx.model.M709Request;
import net.zenvotro.component.resmgr.object.ResourceObjAction;
import net.zenvotro.component.resmgr.object.ResourceObjBase;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.xmlparser.FcFvXMLManager;
import net.zenvotro.stubserver.StubServer;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.wincrm.frame.document.DocumentContainer;
import net.zenvotro.wincrm.frame.document.DocumentFragment;
import net.zenvotro.wincrm.frame.main.fragment.AdvertFragment;
import net.zenvotro.wincrm.frame.main.mgr.AdvertManager;
import net.zenvotro.wingui.windot.WinDot;
import net.zenvotro.winlocatearea.areas.AreaCity;
import net.zenvotro.winlocatearea.areas.AreaProvince;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerAdressUpdateFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerProdListFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.RetailSalerLoginFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.RetailSalerLoginOrRegistertMainFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.WinImproveInfoFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment.WinImproveInfoStep1Fragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment.WinImproveInfoStep2Fragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.order.RetailSalerOrderInfoFragment;
import fenvitra.net.zenvotro.wincrm.frame.winretail.MallRetailSalerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app from its launcher against the server stand-in (on a free port): the entry screen
 * without a stored user, the tree's tabs after a login through the login screen, each tab's page with
 * the server's data, and a wrong password; the phone's part: the location service's fix and a picker's
 * result; then store activation, the improve-information wizard, the start-page advert and
 * the store survey and its share by 短信.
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
        mRunner.loginToHome(MOBILE, "abc12345");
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

    /** 品牌商品 (the brand's products at the dealer picked): a touch on 经销商详情 in its header opens the dealer's page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the header's actions take the widths their words are drawn with
    public void aTouchOnTheDealerInfoOfTheBrandsProductsOpensTheDealersPage() throws Exception {
        openTheBrandsProductsOfD002();
        mRunner.touch(AppRunner.showing(mRunner.top().getWindow().getDecorView(), "经销商详情"));

        WebView page = (WebView) mRunner.find("webView");
        assertTrue(page.getUrl(), page.getUrl().startsWith(mServer.host() + "/supplyerwap.do?method=supplyDetail&orgId=D002&"));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(page.getUrl()).openConnection()).getResponseCode());
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** 品牌商品's 发消息 opens the app's chat with the dealer's chat id (p399), as 要货下单's does. */
    @Test
    public void aTouchOnSendMessageOfTheBrandsProductsOpensTheDealersChat() throws Exception {
        openTheBrandsProductsOfD002();
        mRunner.touch(AppRunner.showing(mRunner.top().getWindow().getDecorView(), "发消息"));

        Activity chat = mRunner.top();
        assertEquals("com.netease.nim.uikit.session.activity.BaseMessageActivity", chat.getClass().getName());
        assertEquals("imd002", ((net.zenvotro.component.libadapter.winim.ImChatInfo) chat.getIntent().getParcelableExtra("chatInfo")).getUserHxId());
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** From the start: 首页's 可乐源 brand, its dealer 海淀副食批发 (D002) picked, to 品牌商品. */
    private void openTheBrandsProductsOfD002() throws Exception {
        mRunner.launch();
        mRunner.loginToHome(MOBILE, "abc12345");
        mRunner.touch(AppRunner.showing(mRunner.top().getWindow().getDecorView(), text("brands", "brandCode", "kly", "brandName")));
        mRunner.touch(AppRunner.showing(mRunner.find("dealerlist"), text("dealers", "dealerId", "D002", "name")));
        mRunner.touch(AppRunner.dialog().findViewById(R.id.win_dialog_right_btn));
        assertEquals(RetailSalerProdListFragment.class.getName(), fragment(mRunner.top()));
    }

    /** Taps the nearest clickable view that holds the text on the top screen. */
    private void tapText(String text) {
        View v = AppRunner.showing(mRunner.top().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        mRunner.settle();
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
        assertEquals(java.util.Arrays.asList("首页", "惠电视", "消息", "我的"), tabs);
        ViewGroup bar = (ViewGroup) mRunner.find("component_maintab_bottom_layout");
        assertEquals(tabs.size(), bar.getChildCount());
        assertTrue(mRunner.texts().containsAll(tabs));
        assertTrue(mRunner.thrown().isEmpty());
    }

    @Test
    public void eachTabShowsItsPageWithTheServersData() throws Exception {
        mRunner.launch();
        mRunner.loginToHome(MOBILE, "abc12345");
        List<String> expected = new ArrayList<>();
        for (JsonElement b : mServer.data().array("brands")) {
            expected.add(b.getAsJsonObject().get("brandName").getAsString());
        }
        checkTab(0, expected);
        // the seeded owner's htvnew "1": the short-video community with its find tab
        checkTab(1, java.util.Arrays.asList("发现", text("videos", "id", "V1001", "videoName")));
        checkTab(2, java.util.Arrays.asList(text("messages", "msgid", "M1001", "message")));
        checkTab(3, java.util.Arrays.asList("138****0001", "待发货", "全部订单"));
        assertTrue(mRunner.thrown().isEmpty());
    }

    /** 我的 shows the store name of the login data, and after going back the one saved in 门店信息 (p412). */
    @Test
    public void theMyPageShowsTheStoreNameAndTheOneSavedInTheStoreInformation() throws Exception {
        mRunner.launch();
        mRunner.loginToHome(MOBILE, "abc12345");
        checkTab(3, java.util.Arrays.asList(text("users", "mobile", MOBILE, "storeName")));

        mRunner.tap("rl_saler_info");
        mRunner.tap("ll_baseinfo");
        // the row's field (a WinEditText holds an EditText) takes the tap
        editText(mRunner.find("et_storeName")).performClick();
        mRunner.settle();
        mRunner.type("et_text", "阳光百货超市");
        // 保存 (the title bar's right button)
        ((ViewGroup) mRunner.find("right_container")).getChildAt(0).performClick();
        mRunner.settle();
        assertEquals("阳光百货超市", text("users", "mobile", MOBILE, "storename"));
        mRunner.tap("back");
        mRunner.tap("back");

        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("阳光百货超市"));
        assertTrue(mRunner.thrown().isEmpty());
    }

    private static android.view.View editText(android.view.View v) {
        if (v instanceof android.widget.EditText || !(v instanceof ViewGroup)) {
            return v;
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            android.view.View found = editText(((ViewGroup) v).getChildAt(i));
            if (found instanceof android.widget.EditText) {
                return found;
            }
        }
        return null;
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
     * Store activation from the entry screen: the owner's code (p110, p132), the salesperson's mobile
     * (p138), the store he prepared checked and confirmed (p135, p139, p412); the owner then logs in with
     * the last six digits of his mobile and has the store that was checked.
     */
    @Test
    public void anOwnerActivatesThePreparedStoreAndLogsInWithIt() throws Exception {
        String owner = "13800000005";
        mRunner.launch();
        mRunner.tap("btn_invoke");
        mRunner.type("et_phone", owner);
        mRunner.tap("btn_obtain_verify_code");
        mRunner.type("et_verify_code", mServer.data().code(owner));
        mRunner.tap("btn_go_invoke_store");
        mRunner.tap("btn_invoke_invoke");
        BaiduMapHelper.setLatitude(39.95);
        BaiduMapHelper.setLongitude(116.30);
        mRunner.type("et_phone_num", "13900000001");
        mRunner.tap("btn_go_invoke_store");
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("万家食杂店"));
        tapTitleRight(mRunner.top().getWindow().getDecorView());
        // the dialog tells the password: the mobile's last six digits
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains(owner.substring(5)));
        assertEquals("万家食杂店", text("users", "mobile", owner, "storeName"));
        AppRunner.showing(AppRunner.dialog().getWindow().getDecorView(), "OK").performClick();
        assertTrue(mRunner.settle() instanceof MainTabFragmentActivity);

        // the next start logs the owner's mobile in (p102) with the store that was checked
        assertTrue(mRunner.launch() instanceof MainTabFragmentActivity);
        StubServer.Request session = new StubServer.Request();
        session.json = new JsonObject();
        session.json.addProperty("token", AccountHelper.getInstance(mRunner.top()).getAccountToken());
        assertEquals(owner, mServer.data().user(session).get("mobile").getAsString());
        assertEquals("万家食杂店", WinUserManagerHelper.getUserManager(mRunner.top()).getUserInfo().getString("storeName"));
        assertTrue(mRunner.thrown().isEmpty());
    }

    /**
     * From the login: a user without a store fills the wizard and its 完成 (p412) opens the main tabs,
     * the server keeping the store. The area picker's answer is handed to step 1 directly (the picker
     * has its own test, WinRetailAddressPickerFragmentTest); steps 2-4 (photos) are skipped as in
     * WinImproveInfoFragmentTest.
     */
    @Test
    public void aUserWithoutAStoreEndsTheWizardOnTheMainTabs() throws Exception {
        WinImproveInfoFragment wizard = wizardPastStep1("110105", "北京市北京市朝阳区");
        assertTrue(wizard.getVisibleFragment() instanceof WinImproveInfoStep2Fragment);

        wizard.showFragmentByIndex(4);
        mRunner.settle();
        endWizard(wizard);
    }

    /**
     * Without a licence (a region where the server lets a store go on without one, p802): 我没有营业执照
     * leads to step 4 (身份证), whose two photos are picked by touches on its views (the gallery's picture,
     * cropped, uploaded with p898); then its 下一步 and step 5 end the wizard.
     */
    @Test
    public void withoutALicenceTheIdCardPhotosTakenByTouchEndTheWizard() throws Exception {
        WinImproveInfoFragment wizard = wizardPastStep1("330106", "浙江省杭州市西湖区");
        wizard.showFragmentByIndex(2);
        mRunner.settle();
        mRunner.touch(wizard.getVisibleFragment().getView().findViewById(R.id.btn_kefutel));
        View idCard = wizard.getVisibleFragment().getView();
        for (int side : new int[] {R.id.img_id_positive, R.id.img_id_opposite}) {
            int before = mServer.data().array("pictures").size();
            mRunner.touch(idCard.findViewById(side));
            mRunner.touch(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.open_album));
            assertTrue(mRunner.runUntil(() -> mServer.data().array("pictures").size() > before));
            mRunner.settle();
        }
        assertTrue(idCard.findViewById(R.id.right_container).isShown());
        tapTitleRight(idCard);
        endWizard(wizard);
    }

    /** Logs 13800000002 in and fills the wizard's step 1 (the area picker's answer handed to it directly). */
    private WinImproveInfoFragment wizardPastStep1(String regionCode, String area) {
        mRunner.launch();
        mRunner.login("13800000002", "abc12345");
        WinImproveInfoFragment wizard = (WinImproveInfoFragment) ((FragmentActivity) mRunner.top())
                .getSupportFragmentManager().getFragments().get(0);
        wizard.getVisibleFragment().onActivityResult(WinImproveInfoStep1Fragment.SELECT_PROVINCE_CITY_WHEEL,
                Activity.RESULT_OK, new Intent().putExtra("regionCode", regionCode).putExtra("address", area));
        mRunner.type("et_shop_name", "好又多便利店");
        mRunner.type("et_user_name", "张三丰");
        mRunner.type("et_street", "中山路一号");
        ((TextView) mRunner.find("tv_saler_channel")).setText("便利店");
        tapTitleRight(wizard.getVisibleFragment().getView());
        return wizard;
    }

    /** Step 5: the invite code and 完成 (p412) open the main tabs, the server keeping the store. */
    private void endWizard(WinImproveInfoFragment wizard) {
        BaiduMapHelper.setLatitude(39.95);
        BaiduMapHelper.setLongitude(116.30);
        ((TextView) wizard.getVisibleFragment().getView().findViewById(R.id.et_invite_code_view)).setText("ZV10001");
        tapTitleRight(wizard.getVisibleFragment().getView());

        assertTrue(AppRunner.describe(mRunner.top()), mRunner.top() instanceof MainTabFragmentActivity);
        assertEquals("好又多便利店", text("users", "mobile", "13800000002", "storeName"));
        assertEquals("便利店", text("users", "mobile", "13800000002", "channel"));
        assertTrue(mRunner.thrown().isEmpty());
    }

    /**
     * The start-page advert after a login: the strategy (p302) asks for p301, whose answer starts the sync
     * queue with the advert (p330); its image is downloaded, and the next start shows it before the tabs.
     */
    @Test
    public void anAdvertShowsOnTheStartAfterALoginAndThenTheTabs() throws Exception {
        // a new process: the advert is asked for once per process
        java.lang.reflect.Field asked = AdvertManager.class.getDeclaredField("mGet330");
        asked.setAccessible(true);
        asked.set(null, false);
        Application app = RuntimeEnvironment.getApplication();
        final List<String> shown = new ArrayList<>();
        app.registerActivityLifecycleCallbacks(new ActivityCreated() {
            @Override
            public void onActivityCreated(Activity activity, Bundle saved) {
                shown.add(String.valueOf(activity.getIntent().getStringExtra(WinResFragmentActivity.FRAGMENTCLSNAME)));
            }
        });
        mRunner.launch();
        mRunner.login(MOBILE, "abc12345");
        for (int i = 0; i < 20 && !AdvertManager.getInstance().hasAdvert(); i++) {
            mRunner.settle();
        }
        File image = new File(UtilsDir.getAdvertPath(), "advert_start.png");
        assertEquals(new File("stubs/server/files/img/advert_start.png").length(), image.length());

        shown.clear();
        assertTrue(mRunner.launch() instanceof MainTabFragmentActivity);
        assertTrue(shown.toString(), shown.contains(AdvertFragment.class.getName()));
        assertTrue(mRunner.thrown().isEmpty());
    }

    /** 门店调查 from the home page's menu: the form the server's template (p394) gives, filled and sent (p430). */
    @Test
    public void theStoreSurveyIsFilledAndSent() throws Exception {
        mRunner.launch();
        mRunner.loginToHome(MOBILE, "abc12345");
        ((ViewGroup) mRunner.find("right_container")).getChildAt(0).performClick();
        mRunner.settle();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview);
        for (int i = 0; i < menu.getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (AppRunner.showing(row, "门店调查") != null) {
                menu.performItemClick(row, i, menu.getItemIdAtPosition(i));
            }
        }
        mRunner.settle();
        ViewGroup form = (ViewGroup) mRunner.find("doc_container");
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("门店主要顾客"));
        edit(form).setText("120");
        AppRunner.showing(form, "上班族").performClick();
        ((DocumentContainer) form).getApplyBtn().performClick();
        mRunner.settle();

        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("提交成功，感谢您的参与"));
        JsonObject kept = mServer.data().array("surveyResults").get(0).getAsJsonObject();
        assertEquals("STORE_SURVEY", kept.get("acvtcode").getAsString());
        assertTrue(kept.toString(), kept.toString().contains("\"itemvalue\":\"120\""));
        assertTrue(mRunner.thrown().isEmpty());
    }

    /** The store survey sent: p430 answers its share link, so the dialog's 分享 opens the share list and 短信 the messages app. */
    @Test
    public void theStoreSurveysShareBySmsGoesToTheMessagesApp() throws Exception {
        mRunner.launch();
        mRunner.loginToHome(MOBILE, "abc12345");
        mRunner.touch(((ViewGroup) mRunner.find("right_container")).getChildAt(0));
        mRunner.touch(mRunner.menuRow("门店调查"));
        ViewGroup form = (ViewGroup) mRunner.find("doc_container");
        edit(form).setText("120");
        mRunner.touch(AppRunner.showing(form, "上班族"));
        // the page scrolled down to 提交, below the form
        ((View) form.getParent()).scrollTo(0, form.getHeight());
        mRunner.touch(((DocumentContainer) form).getApplyBtn());
        mRunner.touch(AppRunner.showing(AppRunner.dialog().getWindow().getDecorView(), "分享"));
        ShadowToast.reset();
        mRunner.touch(AppRunner.showing(AppRunner.dialog().getWindow().getDecorView(), "短信"));

        // the messages app took the link, a share that toasts nothing, and the survey's screen went back
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(AppRunner.describe(mRunner.top()).endsWith(DocumentFragment.class.getName()));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    private static EditText edit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Only onActivityCreated matters here. */
    private abstract static class ActivityCreated implements Application.ActivityLifecycleCallbacks {
        public void onActivityStarted(Activity a) { }
        public void onActivityResumed(Activity a) { }
        public void onActivityPaused(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        public void onActivityDestroyed(Activity a) { }
    }

    private void tapTitleRight(View screen) {
        ((ViewGroup) screen.findViewById(R.id.right_container)).getChildAt(0).performClick();
        mRunner.settle();
    }

    /**
     * J-address: the start loads the retail area file that config.properties names, so the address
     * dialog of the owner's details lists its provinces and, for the one chosen, its cities.
     */
    @Test
    public void theAddressDialogListsTheAreasTheStartLoaded() throws Exception {
        mRunner.launch();
        mRunner.loginToHome(MOBILE, "abc12345");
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
        mRunner.loginToHome(MOBILE, "abc12345");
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

    /** 视频列表 on a phone without a mobile radio, Wi-Fi off and online through another connection: a row plays. */
    @Test
    public void aRowOfTheVideoListPlaysOverAConnectionThatIsNeitherWifiNorMobile() throws Exception {
        mRunner.launch();
        mRunner.loginToHome(MOBILE, "abc12345");
        new NaviEngine(null, ResourceObject.get("shipinliebiao"), mRunner.top()).doAction();
        mRunner.settle();

        ConnectivityManager cm = (ConnectivityManager) mRunner.top().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        View row = textView(mRunner.top().getWindow().getDecorView(), text("crmVideos", "videoId", "CV1001", "videoName"));
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity player = mRunner.settle();

        assertTrue(AppRunner.describe(player), AppRunner.describe(player).contains("QVodPlayerWithBarrageFragment"));
        assertTrue(mRunner.thrown().isEmpty());
    }

    /** 我的视频 (惠电视's wodeshipin): its four tabs share the bar, each moved in by the indicator's margins. */
    @Test
    public void myVideosShowTheirTabsWithTheIndicatorMargins() throws Exception {
        mRunner.launch();
        mRunner.loginToHome(MOBILE, "abc12345");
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

    /**
     * 注册 → 《用户协议》 by touch: the page loads from the stand-in (a page the engine failed to fetch is logged as
     * one that did not load), 正在加载… goes once it has, and its web view fills the room under the title bar.
     */
    @Test
    public void theUserAgreementLoadsAndFillsThePageUnderTheTitleBar() throws Exception {
        mRunner.launch();
        mRunner.touch(mRunner.find("btn_register"));
        mRunner.touch(mRunner.find("retail_agreement_tv"));

        WebView web = (WebView) mRunner.find("web_view");
        String path = mRunner.top().getString(R.string.winretail_http_saleragreement);
        assertTrue(web.getUrl(), web.getUrl().startsWith(mServer.host() + path + "?"));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(web.getUrl()).openConnection()).getResponseCode());
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("chromium")) {
            assertFalse(item.msg, item.msg.contains(path) && item.msg.contains("did not load"));
        }
        assertFalse(mRunner.texts().toString(), mRunner.texts().contains("正在加载…"));
        View page = (View) web.getParent().getParent();
        assertTrue(web.getHeight() > 0);
        assertEquals(page.getWidth(), web.getWidth());
        assertEquals(page.getHeight() - page.findViewById(R.id.title_bar).getHeight(), web.getHeight());
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /**
     * A weak password (123456) at registration: at the next start the login answers 102112 and 立即修改 opens
     * 修改密码 in its forced-change flow, where the back key shows its confirm and the page stays.
     */
    @Test
    public void theBackKeyOnTheForcedPasswordChangeShowsItsConfirm() throws Exception {
        String mobile = "13912340002";
        mRunner.launch();
        mRunner.tap("btn_register");
        mRunner.type("et_phone", mobile);
        mRunner.tap("btn_obtain_verify_code");
        mRunner.type("et_verify_code", mServer.data().code(mobile));
        mRunner.type("et_pwd", "123456");
        mRunner.type("et_pwd_again", "123456");
        ((android.widget.CheckBox) mRunner.find("retail_agreement_cb")).setChecked(true);
        ((ViewGroup) mRunner.find("right_container")).getChildAt(0).performClick();
        mRunner.settle();
        mRunner.launch();
        mRunner.touch(AppRunner.showing(AppRunner.dialog().getWindow().getDecorView(), "立即修改"));
        assertTrue(AppRunner.describe(mRunner.top()), AppRunner.describe(mRunner.top()).endsWith("FC2160ModifyPasswordFragment"));

        mRunner.back();

        assertTrue(AppRunner.describe(mRunner.top()), AppRunner.describe(mRunner.top()).endsWith("FC2160ModifyPasswordFragment"));
        assertNotNull(AppRunner.dialog());
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains(mRunner.top().getString(R.string.change_back_to_login)));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /**
     * A product added on the brand page shows in the title's cart badge at once, and the cart, first
     * seen empty, shows it (with its name) when the badge opens it.
     */
    @Test
    public void aProductAddedElsewhereShowsInTheBadgeAndTheCart() throws Exception {
        mRunner.launch();
        mRunner.loginToHome(MOBILE, "abc12345");
        NaviTreecodeJump.jumpByTreecode(mRunner.top(), "gouwuche");
        Activity cart = mRunner.settle();
        assertEquals(android.view.View.VISIBLE, mRunner.find("empty_iv").getVisibility());
        cart.finish();
        mRunner.settle();

        NaviTreecodeJump.jumpByTreecode(mRunner.top(), "wr_brand");
        Activity brand = mRunner.settle();
        WinDot badge = badge(brand);
        assertEquals(android.view.View.GONE, badge.getVisibility());
        addToCart("P1001", 2);
        mRunner.settle();
        assertEquals(android.view.View.VISIBLE, badge.getVisibility());
        assertTrue(texts(badge).contains("1"));

        brand.getWindow().getDecorView().findViewWithTag(WinResTitle.SHOPPING_CART_TIP).performClick();
        mRunner.settle();
        String name = text("products", "prodId", "P1001", "prodName");
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains(name));
        assertEquals(android.view.View.GONE, mRunner.find("empty_iv").getVisibility());
        assertTrue(mRunner.thrown().isEmpty());
    }

    /**
     * An order of the server's opens from 全部订单 with its shop owner, its row chats with the dealer, and
     * 取消订单 on its row turns it to 已取消 in the list.
     */
    @Test
    public void anOrderOpensChatsWithItsDealerAndIsCancelledFromTheList() throws Exception {
        // the phone's position fix (the AMap stand-in's), which the list's order actions wait for
        System.setProperty("amap.location", "39.9087,116.4600");
        mRunner.launch();
        mRunner.loginToHome(MOBILE, "abc12345");
        addToCart("P1001", 2);
        submitOrder();
        ViewGroup bar = (ViewGroup) mRunner.find("component_maintab_bottom_layout");
        bar.getChildAt(3).performClick();
        mRunner.settle();
        Activity list = mRunner.tap("rl_all_order");
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("待确认"));

        View row = firstRow();
        row.performClick();
        Activity info = mRunner.settle();
        assertEquals(RetailSalerOrderInfoFragment.class.getName(), fragment(info));
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains(text("users", "mobile", MOBILE, "nickName")));
        info.finish();
        mRunner.settle();

        firstRow().findViewById(id("conect_online_dealer")).performClick();
        Activity chat = mRunner.settle();
        assertEquals("com.netease.nim.uikit.session.activity.BaseMessageActivity", chat.getClass().getName());
        chat.finish();
        mRunner.settle();

        firstRow().findViewById(id("ok_button")).performClick();
        mRunner.settle();
        AppRunner.dialog().findViewById(id("win_dialog_right_btn")).performClick();
        mRunner.settle();
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("已取消"));
        assertTrue(mRunner.thrown().isEmpty());
    }

    /** 消息 → 系统通知: the notice of the seeded shipped order (M1001) opens that order's screen with its number and data. */
    @Test
    public void theShippedOrdersNoticeOpensTheOrder() throws Exception {
        mRunner.launch();
        mRunner.loginToHome(MOBILE, "abc12345");
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(2).performClick();
        mRunner.settle();
        View row = AppRunner.showing(mRunner.top().getWindow().getDecorView(), text("messages", "msgid", "M1001", "message"));
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Activity info = mRunner.settle();
        assertEquals(RetailSalerOrderInfoFragment.class.getName(), fragment(info));
        assertTrue(mRunner.texts().toString(), mRunner.texts().containsAll(java.util.Arrays.asList("O1001",
                text("products", "prodId", "P3001", "prodName"))));
        assertTrue(mRunner.thrown().isEmpty());
    }

    private int id(String name) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private View firstRow() {
        ViewGroup list = (ViewGroup) mRunner.find("retail_orders_recycleview");
        View orderNo = list.findViewById(id("brand_textview"));
        View row = orderNo;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static WinDot badge(Activity activity) {
        View cart = activity.getWindow().getDecorView().findViewWithTag(WinResTitle.SHOPPING_CART_TIP);
        assertNotNull(cart);
        List<View> found = new ArrayList<>();
        find(cart, WinDot.class, found);
        return (WinDot) found.get(0);
    }

    private static void find(View v, Class<?> cls, List<View> out) {
        if (cls.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), cls, out);
            }
        }
    }

    private static List<String> texts(View v) {
        List<View> views = new ArrayList<>();
        find(v, android.widget.TextView.class, views);
        List<String> out = new ArrayList<>();
        for (View t : views) {
            out.add(((android.widget.TextView) t).getText().toString());
        }
        return out;
    }

    /** p704 add as the product lists send it (MallRetailSalerManager), through the app's transport. */
    private void addToCart(String prodId, int count) throws Exception {
        ProdInfo info = new ProdInfo();
        info.setProdId(prodId);
        info.setDealId("D001");
        info.setProdNum(count);
        List<ProdInfo> list = new ArrayList<>();
        list.add(info);
        M704Request request = MallRetailSalerManager.initM704Request(WinBase.getApplicationContext(), 1, list, "2");
        AtomicReference<Object> got = new AtomicReference<>();
        MallRetailSalerManager.prod2ShoppingCart(mRunner.top(), request, new IMallCallback<Integer>() {
            @Override
            public void onSucc(Integer data, String tip) {
                got.set(data);
            }

            @Override
            public void onFail(int errCode, String errMsg, String tip) {
                got.set("error " + errCode);
            }
        });
        while (got.get() == null) {
            mRunner.settle();
        }
        assertTrue(String.valueOf(got.get()), got.get() instanceof Integer);
    }

    /** p709 of the whole cart, pay on delivery, to the default address. */
    private void submitOrder() throws Exception {
        com.google.gson.JsonObject user = mServer.data().find("users", "mobile", MOBILE);
        String customerId = user.get("customerId").getAsString();
        String addressId = user.getAsJsonArray("addresses").get(0).getAsJsonObject().get("addressId").getAsString();
        M704Request cartRequest = MallRetailSalerManager.initM704Request(WinBase.getApplicationContext(), 0, null, "1");
        AtomicReference<Response> cart = new AtomicReference<>();
        MallRetailSalerManager.prod2ShoppingCart(WinBase.getApplicationContext(), cartRequest,
                (IOnResultCallback) (type, response, content) -> cart.set(response));
        while (cart.get() == null) {
            mRunner.settle();
        }
        JSONObject line = new JSONObject(cart.get().mContent).getJSONArray("prodInfosByDealers").getJSONObject(0)
                .getJSONArray("prodInfos").getJSONObject(0);
        M709Request request = new M709Request();
        request.setOpType("1");
        request.setUserid(customerId);
        request.setAddressId(addressId);
        request.setCartList(new JSONArray().put(new JSONObject().put("carId", line.getString("carId"))
                .put("prodNum", line.getString("prodNum"))));
        request.setDealerList(new JSONArray().put(new JSONObject().put("dealerid", "D001").put("payinfo", "1")));
        request.setCouponList(new JSONArray());
        AtomicReference<Object> got = new AtomicReference<>();
        MallRetailSalerManager.submitMallOrder709Pay(WinBase.getApplicationContext(), request, new IMallCallback<Integer>() {
            @Override
            public void onSucc(Integer data, String content) {
                got.set(content);
            }

            @Override
            public void onFail(int error, String message, String content) {
                got.set(error);
            }
        });
        while (got.get() == null) {
            mRunner.settle();
        }
        assertTrue(String.valueOf(got.get()), got.get() instanceof String);
    }
}
