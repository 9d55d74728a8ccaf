package net.zenvotro.start;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.lang.reflect.Method;
import java.util.List;

import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.stubserver.StubServer;
import net.zenvotro.winscanner.ScannerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerOrderCommitFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerScanGoodsListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the start program plays of the phone (Phone), through the app from its launcher and a login
 * with the server stand-in on a free port: the scanner embedded in 扫码购, a clock that keeps the
 * order-commit screen's time limit, the accelerometer and sound of 摇一摇领券, and the apps installed on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneTest {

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

    /** Opens the entry of the page's title menu (the page's node, wr_home for the home page) that the tree names by its code. */
    private void openFromMenu(String page, String treeCode) throws Exception {
        // the title bar's button of the page shown (each tab's page has its own)
        mRunner.views("rightbtn").stream().filter(View::isShown).findFirst().get().performClick();
        mRunner.settle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) menu.getContentView().findViewById(R.id.listview);
        int position = ResourceObject.get(page).getTitle().getmRightList().indexOf(treeCode);
        list.performItemClick(null, position, position);
        mRunner.settle();
    }

    @Test
    public void scanToBuyFromTheHomeMenuShowsTheScanner() throws Exception {
        openFromMenu("wr_home", "saomagou");

        assertTrue(AppRunner.describe(mRunner.top()),
                AppRunner.describe(mRunner.top()).endsWith(RetailSalerScanGoodsListFragment.class.getName()));
        ViewGroup content = (ViewGroup) mRunner.find("acvt_mall_fc103_content_view");
        assertEquals(1, content.getChildCount());
        // the scanner's window, embedded through LocalActivityManager
        assertTrue(content.getChildAt(0).findViewById(R.id.scan_view) instanceof ScannerView);

        // the camera is a device: what it decodes reaches the screen as the scanner's broadcast
        LocalBroadcastManager.getInstance(mRunner.top()).sendBroadcast(
                new Intent("net.zenvotro.scan.result").putExtra("content", "6920000010017"));
        mRunner.settle();
        // the dealers that sell that product (p757), for the owner to choose from
        assertNotNull(AppRunner.dialog());
        assertTrue(mRunner.texts().toString(), mRunner.texts().containsAll(java.util.Arrays.asList("朝阳惠民商贸", "海淀副食批发")));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    @Test
    public void theOrderCommitScreenStaysOpenAfterTheServersAnswers() throws Exception {
        // the home page's second product (its least order is enough for its dealer's least amount)
        List<View> carts = mRunner.views("prod_cart");
        carts.get(1).performClick();
        mRunner.settle();
        // the cart, as the product search's cart icon opens it
        net.zenvotro.component.naviengine.NaviTreecodeJump.jumpByTreecode(mRunner.top(), "gouwuche");
        mRunner.settle();
        mRunner.tap("btn_ok");

        // open with the address (p111) and coupons (p763) the server answered, within its 60 minutes
        assertTrue(AppRunner.describe(mRunner.top()),
                AppRunner.describe(mRunner.top()).endsWith(RetailSalerOrderCommitFragment.class.getName()));
        assertTrue(mRunner.texts().toString(), mRunner.texts().containsAll(java.util.Arrays.asList("王店主", "已选1/1张")));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    @Test
    public void shakingTheShakeScreenGetsTheCouponDialog() throws Exception {
        openFromMenu("wr_home", "yaoyiyao");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // a shake: the phone swings one way and back, a sample each 100 ms
        for (float g : new float[] {30f, -30f, 30f}) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[] {g, g, g}).build());
            Thread.sleep(100);
        }
        mRunner.settle();

        // the result of p766 with the campaign's button (data.json shakeCampaign)
        assertNotNull(AppRunner.dialog());
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("立即使用"));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** A shake that wins (p766 code 0) fills the dialog with the success message and the campaign's coupon. */
    @Test
    public void aWinningShakeShowsTheSuccessMessage() throws Exception {
        openFromMenu("wr_home", "yaoyiyao");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (float g : new float[] {30f, -30f, 30f}) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[] {g, g, g}).build());
            Thread.sleep(100);
        }
        mRunner.settle();

        // the description of 766000 (data.json errorCodes)
        assertNotNull(AppRunner.dialog());
        assertTrue(mRunner.texts().toString(), mRunner.texts().contains("恭喜您摇到一张优惠券"));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    /** 我的 → 分享应用 → QQ: with no QQ on the phone the share fails; once a QQ is installed it is shared. */
    @Test
    public void aShareToQqFailsWithoutQqAndSucceedsWithIt() throws Exception {
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(3).performClick();
        mRunner.settle();
        shareToQq();
        assertEquals("分享失败", AppRunner.toast());

        Phone.install(RuntimeEnvironment.getApplication(), "com.tencent.mobileqq",
                Phone.filter(Intent.ACTION_SEND, "text/plain"));
        shareToQq();
        assertEquals("分享成功", AppRunner.toast());
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    private void shareToQq() throws Exception {
        openFromMenu("wr_mine", "fenxiangyingyong");
        mRunner.touch(AppRunner.showing(AppRunner.dialog().getWindow().getDecorView(), "QQ"));
    }

    /** 惠电视 → 现金奖励, a bridge page: the link the page hands to toDownloadSite opens in the phone's browser. */
    @Test
    public void aBridgePagesDownloadSiteLinkOpensInThePhonesBrowser() throws Exception {
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(1).performClick();
        mRunner.settle();
        mRunner.touch(mRunner.find("mtv_cash"));
        WebView page = (WebView) mRunner.find("webView");
        // the page has loaded on the phone and the app has asked it for its interfaces (getInterfaceInfo); then what
        // its page would do (the server stand-in has no such page): answer with toDownloadSite,
        // then call it with the link
        assertTrue(mRunner.runUntil(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript())
                .startsWith("WebViewJavascriptBridge._handleMessageFromNative(")));
        String js = shadowOf(page).getLastEvaluatedJavascript();
        JSONObject ask = new JSONObject(new JSONObject("{\"m\":" + js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')) + "}").getString("m"));
        Object bridge = shadowOf(page).getJavascriptInterface("_winJsBridge");
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, "[{\"responseId\":\"" + ask.getString("callbackId")
                + "\",\"responseData\":\"{\\\"interfaceinfo\\\":[\\\"toDownloadSite\\\"]}\"}]");
        mRunner.settle();
        send.invoke(bridge, "[{\"handlerName\":\"toDownloadSite\",\"data\":\"{\\\"getInterfaceInfo\\\":[\\\"https://www.example.com/app\\\"]}\"}]");
        shadowOf(Looper.getMainLooper()).idle();

        Intent link = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertNotNull("the link found no app", link);
        assertEquals("com.android.browser", RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.packageName);
        mRunner.settle();
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }
}
