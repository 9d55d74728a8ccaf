/*
 * Tests the diagnosis fragment hosted in WinResFragmentActivity, with the active network cleared
 * in setUp. One test saves a user with no address fields, opens the screen and waits for the
 * upload row. The other routes AsyncTask work into a list, builds and destroys the activity, then
 * runs the captured tasks and idles the main looper. That way any result posted after destruction
 * is handled while the test is still running.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.usermgr.WinUserManagerHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Diagnosis screen: after the network checks every section is filled in and the upload button
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RetailSalerFC2242FragmentTest {

    @Before
    public void setUp() throws Exception {
        // install returns the Application whose ConnectivityManager is shadowed below.
        Application app = RetailTestKit.install();
        // offline, so the pings report failure without reaching out
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @After
    public void tearDown() throws Exception {
        RetailTestKit.restore();
    }

    @Test
    public void aUserWithoutAddressStillGetsTheUploadButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The saved customer has ids, mobile, store name and store id, but no address keys.
        WinUserManagerHelper.getUserManager(app).save(app, "[{\"customerId\":\"c1\",\"baid\":\"c1\","
                + "\"mobile\":\"13800000000\",\"storeName\":\"好又多便利店\",\"storeid\":\"s1\"}]");

        WinResFragmentActivity activity = RetailTestKit.open(RetailSalerFC2242Fragment.class, null, null);
        // The upload row turning visible marks the end of the checks.
        RetailTestKit.waitFor(() -> activity.findViewById(R.id.rl_upload).getVisibility() == View.VISIBLE);

        // The crash info section is filled in as well.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_crash_info).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_upload).getVisibility());
    }

    @Test
    public void leavingBeforeThePingsFinishDoesNotCrash() throws Exception {
        // the pings wait here until the screen has been left
        List<Runnable> pings = new ArrayList<>();
        // From here on, each AsyncTask's work is added to pings instead of being run.
        ShadowPausedAsyncTask.overrideExecutor(pings::add);
        // The intent names the fragment and an empty "bundledata" Bundle, so the host can be built
        // through a controller the test can take through pause, stop and destroy.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinResFragmentActivity.class);
        intent.putExtra(WinResFragmentActivity.FRAGMENTCLSNAME, RetailSalerFC2242Fragment.class.getName());
        intent.putExtra("bundledata", new Bundle());
        ActivityController<WinResFragmentActivity> controller =
                Robolectric.buildActivity(WinResFragmentActivity.class, intent).setup();
        controller.pause().stop().destroy();

        // At least one task queued shows the screen started its pings before it was left.
        assertTrue(!pings.isEmpty());
        for (Runnable ping : pings) {
            ping.run();
        }
        // Runs the main-thread work those tasks posted; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
