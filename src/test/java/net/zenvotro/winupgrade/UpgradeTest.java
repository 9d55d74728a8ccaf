/*
 * Drives the app's upgrade flow under Robolectric and checks what the user would see. Each test
 * feeds a 301 reply, either straight into SyncHandler or through ProtocolTestKit for a request the
 * code makes itself. It then idles the main looper and inspects the dialogs shown since setUp, the
 * values collected in mForced and the commonNeedUpdate setting. The receiver mMainTabs plays the
 * main tabs: on the local UPGRADE_APP broadcast it calls checkUpgrade with mHost, so the tests
 * that read mForced need the 301 handling to send that broadcast. setUp builds mHost and takes the
 * dialog baseline before registering the receiver, and tearDown unregisters it so one test's
 * receiver never answers another test's broadcast.
 */
package net.zenvotro.winupgrade;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.winupgrade.INeedForceUpgrade;
import net.zenvotro.component.libadapter.winupgrade.WinUpgradeHelper;
import net.zenvotro.component.protocol.ProtocolTestKit;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.db.BaseDBOperator;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.utils.UtilsCrypto;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winframe.sync.SyncHandler;
import net.zenvotro.wingui.windialog.WinMessageDialog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Upgrade: a 301 reply that offers a newer version of this app leads to the forced or the
 * normal download dialog on the main tabs; "check for updates" asks the server itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class UpgradeTest {

    /** A screen of the app: what the upgrade dialogs need of the main tabs. */
    public static class HostActivity extends WinStatBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }
    }

    private Application mApp;
    private HostActivity mHost;
    /**
     * One entry per checkUpgrade callback, in arrival order; index 0 is the answer to the test's
     * first 301, and a size above 1 would mean the broadcast came more than once.
     */
    private final List<Boolean> mForced = new ArrayList<>();
    /**
     * Number of dialogs Robolectric had recorded once setUp built the activity; shownDialog never
     * looks below this index, so dialogs shown before the test's own steps are ignored.
     */
    private int mDialogsBefore;

    /** What the main tabs do on UPGRADE_APP. */
    private final BroadcastReceiver mMainTabs = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // mHost is the screen for any dialog; setUp assigns it before registering this
            // receiver, so it is set whenever a broadcast arrives.
            WinUpgradeHelper.getWinUpgrade().checkUpgrade(mHost, new INeedForceUpgrade() {
                @Override
                public void needForceUpgrade(boolean need) {
                    mForced.add(need);
                }
            });
        }
    };

    @Before
    public void setUp() throws Exception {
        ProtocolTestKit.install();
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseDBOperator.getInstance(mApp).deleteInfoRecord(null, null);
        mHost = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Taken after setup() so that a dialog the activity shows on start is not mistaken for an
        // upgrade dialog.
        mDialogsBefore = ShadowDialog.getShownDialogs().size();
        LocalBroadcastManager.getInstance(mApp).registerReceiver(mMainTabs, new IntentFilter("UPGRADE_APP"));
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(mApp).unregisterReceiver(mMainTabs);
    }


    private String reply301(String version, String force) {
        return "{\"type\":301,\"info\":[{\"packagename\":\"other.app\",\"ver\":\"99.0.0\",\"url\":\"http://h/o.apk\"},"
                + "{\"packagename\":\"" + mApp.getPackageName() + "\",\"ver\":\"" + version + "\",\"force\":\"" + force
                + "\",\"url\":\"http://127.0.0.1:18080/apps/wincrm.apk\",\"tips\":\"新版本\"}]}";
    }

    private void syncReplies301(String content) {
        Response rsp = ProtocolTestKit.response(0, content);
        rsp.mType = 301;
        SyncHandler.getHandler().onResult(301, rsp, null);
        // Runs what the handler posted, such as the broadcast and the dialog, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on top: the last one this test showed that is still showing. */
    private Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog down to the baseline and returns the first one still
        // showing; after a dismiss it falls back to an older open dialog, or to null when none is
        // open.
        for (int i = shown.size() - 1; i >= mDialogsBefore; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    @Test
    public void forcedNewerVersionShowsTheForcedDialog() {
        syncReplies301(reply301("9.0.0", "1"));

        assertEquals(1, mForced.size());
        assertTrue(mForced.get(0));
        Dialog dialog = shownDialog();
        FpBar bar = (FpBar) dialog.findViewById(R.id.flikerbar);
        assertTrue(bar.isStop());
        // The message is the tips text with a leading newline.
        assertEquals("\n新版本", ((TextView) dialog.findViewById(R.id.dlg_cmmn_alert_msg)).getText().toString());
        // neither back nor a tap outside closes it
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(dialog instanceof WinMessageDialog);
    }

    @Test
    public void normalNewerVersionShowsTheDialogThatCanGoOnInTheBackground() {
        syncReplies301(reply301("9.0.0", "0"));

        assertFalse(mForced.get(0));
        Dialog dialog = shownDialog();
        assertTrue(dialog instanceof WinMessageDialog);
        assertTrue(dialog.findViewById(R.id.flikerbar) instanceof FpBar);
        // The normal offer records commonNeedUpdate as true; the test for a version that is not
        // newer expects it to be false.
        assertTrue(UtilsSharedPreferencesCommonSetting.getBooleanValue("commonNeedUpdate"));
    }

    @Test
    public void closingTheNormalDialogLeavesTheScreenUndimmed() {
        syncReplies301(reply301("9.0.0", "0"));

        shownDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager.LayoutParams lp = mHost.getWindow().getAttributes();
        // Full alpha and no FLAG_DIM_BEHIND bit: the activity window must not stay dimmed once the
        // dialog is gone.
        assertEquals(1.0f, lp.alpha, 0f);
        assertEquals(0, lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Test
    public void versionNotNewerShowsNothingEvenWhenForced() {
        // Together with the next test, this requires 1.0 and 1.0.0 both to count as not newer than
        // the installed version, even with force 1, and the callback to report false.
        syncReplies301(reply301("1.0", "1"));

        assertFalse(mForced.get(0));
        assertNull(shownDialog());
        assertFalse(UtilsSharedPreferencesCommonSetting.getBooleanValue("commonNeedUpdate"));
    }

    @Test
    public void theInstalledVersionWrittenInThreePartsShowsNothing() {
        syncReplies301(reply301("1.0.0", "1"));

        assertFalse(mForced.get(0));
        assertNull(shownDialog());
    }

    @Test
    public void pendingForcedUpgradeComesBackOnResume() {
        syncReplies301(reply301("9.0.0", "1"));
        shownDialog().dismiss();

        // checkForceUpgrade is what a screen calls on resume; the pending forced offer must show
        // its FpBar dialog again.
        WinUpgradeHelper.getWinUpgrade().checkForceUpgrade(mHost);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownDialog().findViewById(R.id.flikerbar) instanceof FpBar);

        // a normal upgrade is not pressed again on resume
        syncReplies301(reply301("9.0.0", "0"));
        // After a normal offer, resuming must show nothing. The final null also requires the
        // forced dialog re-shown above to be closed by then, since shownDialog counts every open
        // dialog since setUp.
        shownDialog().dismiss();
        WinUpgradeHelper.getWinUpgrade().checkForceUpgrade(mHost);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownDialog());
    }

    @Test
    public void checkForUpdatesAsksTheServerAndSaysWhatItFound() {
        // A logged-in user whose customerId c100 the check must send as userid; the logout at the
        // end clears it.
        WinUserManagerHelper.getUserManager(mApp).save(mApp, "[{\"customerId\":\"c100\",\"mobile\":\"13800000000\"}]");

        ProtocolTestKit.reply(0, reply301("1.0", "0"));
        WinUpgradeHelper.getWinUpgrade().checkUpgradeInBg(mHost);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(301, ProtocolTestKit.last().type);
        assertEquals("c100", ProtocolTestKit.last().info.optString("userid"));
        assertTrue(texts(shownDialog()).contains(mApp.getString(R.string.download_app_isnew)));

        // A non-zero code with no body must end in the download_check_app_fail message.
        ProtocolTestKit.reply(301100, null);
        WinUpgradeHelper.getWinUpgrade().checkUpgradeInBg(mHost);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(shownDialog()).contains(mApp.getString(R.string.download_check_app_fail)));

        ProtocolTestKit.reply(0, reply301("9.0.0", "1"));
        WinUpgradeHelper.getWinUpgrade().checkUpgradeInBg(mHost);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownDialog().findViewById(R.id.flikerbar) instanceof FpBar);
        WinUserManagerHelper.getUserManager(mApp).logout(mApp);
    }

    /** 立即更新 in the normal dialog downloads the offered APK; the finished download closes the dialog. */
    @Test
    public void theOfferedApkDownloadsAndTheFinishedDownloadClosesTheDialog() throws Exception {
        byte[] apk = "apk of version 9.0.0".getBytes("UTF-8");
        // Port 0 takes a free port, so the test does not rely on 18080; every path under /apps/
        // gets the APK bytes with their exact length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps/", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(apk);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps/wincrm-9.apk";
            // Points the offer at the local server and puts the MD5 hex of the bytes ahead of
            // tips, so a correct download matches the checksum the reply announces.
            syncReplies301(reply301("9.0.0", "0").replace("http://127.0.0.1:18080/apps/wincrm.apk", url)
                    .replace("\"tips\"", "\"md5\":\"" + net.zenvotro.winbase.utils.UtilsStringHex.bytesToHex(UtilsCrypto.MD5(apk)) + "\",\"tips\""));
            Dialog dialog = shownDialog();
            dialog.findViewById(R.id.flikerbar).performClick();

            // Waits up to 60 seconds. idleFor moves the main looper's clock by 100 ms so that
            // posted progress and finish work runs, and the short sleep gives the download thread
            // real time.
            long end = System.currentTimeMillis() + 60000;
            while (dialog.isShowing() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertFalse(dialog.isShowing());
            // The saved file is named after the last part of the URL, wincrm-9.apk, and must hold
            // exactly the served bytes.
            assertArrayEquals(apk, Files.readAllBytes(new File(UtilsDir.getAppPath(), "wincrm-9.apk").toPath()));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Gathers the text of every TextView in the dialog window, button labels included, so a test
     * can look for a message without knowing layout ids.
     */
    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Depth-first: a TextView is a leaf, view groups are searched child by child, and any
        // other view adds nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
