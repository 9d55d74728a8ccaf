package net.zenvotro.start;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.stubserver.StubServer;
import net.zenvotro.winbase.utils.UtilsDir;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the start program plays of the phone beyond the app's own screens, from the launcher and a
 * login with the server stand-in: the camera and crop apps behind 门头照片, a strategy item's alarm, and
 * the notifications of a download service that stops itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneCameraAlarmTest {

    private StubServer mServer;
    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        System.setProperty("amap.location", "39.9087,116.4600");
        mServer = StubServer.start(0);
        AppRunner.setNaviAddress(mServer.host() + "/navi");
        // a new process: no storage paths (UtilsDir) or FileProvider roots of an earlier test's storage
        for (Field f : UtilsDir.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == String.class) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        mRunner = new AppRunner();
        mRunner.launch();
        mRunner.loginToHome("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        mServer.stop();
        System.clearProperty("amap.location");
    }

    /** Settles the app until the check holds, for up to 60 s. */
    private boolean waitFor(java.util.function.BooleanSupplier check) {
        long end = System.currentTimeMillis() + 60000;
        while (!check.getAsBoolean() && System.currentTimeMillis() < end) {
            mRunner.settle();
        }
        return check.getAsBoolean();
    }

    @Test
    public void theShopFrontPhotoIsTakenCroppedAndUploaded() throws Exception {
        int before = mServer.data().array("pictures").size();
        ((ViewGroup) mRunner.find("component_maintab_bottom_layout")).getChildAt(3).performClick();
        mRunner.settle();
        mRunner.tap("rl_saler_info");
        mRunner.tap("ll_stroephoto");
        mRunner.tap("licence_view");
        AppRunner.dialog().findViewById(R.id.win_dialog_one_btn).performClick();

        // the camera's picture, cropped by the crop app, reaches the server (p898 addpics)
        assertTrue(waitFor(() -> mServer.data().array("pictures").size() > before));
        JsonObject pic = mServer.data().array("pictures").get(before).getAsJsonObject();
        assertEquals(pic.toString(), mServer.data().find("users", "mobile", "13800000001").get("customerId"),
                pic.get("userid"));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    @Test
    public void theStrategysDelayedUploadRunsWhenItsAlarmFires() throws Exception {
        // the login's strategy (p302) holds a post of the statistics (433) 10 s later: its alarm sends
        // the action to ActionReceiver, which uploads the click events the login stored
        assertEquals(0, mServer.data().array("statEvents").size());
        assertTrue(waitFor(() -> mServer.data().array("statEvents").size() > 0));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }

    @Test
    public void aFileLinkedFromAPageIsDownloadedAndItsNotificationSaysSo() throws Exception {
        // 促销活动 from the home page's title menu: a page (WebActionCommonFragment)
        mRunner.tap("rightbtn");
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview);
        int position = ResourceObject.get("wr_home").getTitle().getmRightList().indexOf("944cd86e-919b-473d-a813-3e1b022adc65");
        menu.performItemClick(null, position, position);
        mRunner.settle();
        // the page's link to a file, as the web engine hands it to the page's download listener
        shadowOf((WebView) mRunner.find("web_view")).getDownloadListener()
                .onDownloadStart(mServer.host() + "/img/advert_start.png", "", "", "image/png", 0);

        // DownloadManagerService downloads it and stops itself once its queue is empty
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(waitFor(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(
                n -> "下载完成".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))));
        assertTrue(mRunner.thrown().toString(), mRunner.thrown().isEmpty());
    }
}
