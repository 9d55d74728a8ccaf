/*
 * Runs BdLocationService under Robolectric and checks what a single start does: each start sends
 * exactly one LOCATION_UPDATED broadcast, which the receiver registered in setUp collects, whether
 * or not a fix was obtained. The system property amap.location sets the fix for a test, and
 * tearDown clears it, so a test that sets nothing sees the failure path. A good fix must leave
 * converted coordinates in BaiduMapHelper, the city in the bd_location preferences and a
 * self-stopped service. A missing fix leaves none of these, and a zero point is not taken as a
 * fix. The last test checks that the helper's start-up call starts the service once both location
 * permissions are granted.
 */
package net.zenvotro.component.location;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.winbase.WinBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The location service takes one fix from the location client (AMap stand-in, fix from the
 * setting amap.location), keeps it as WGS-84 and announces it with LOCATION_UPDATED.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BdLocationServiceTest {

    private final List<Intent> mUpdates = new ArrayList<Intent>();
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // WinBase needs the application before the service or BaiduMapHelper runs.
        WinBase.setApplication(mApp);
        // JUnit makes a fresh instance for each test, so mUpdates starts empty and the size checks
        // count only that test's broadcasts.
        LocalBroadcastManager.getInstance(mApp).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mUpdates.add(intent);
            }
        }, new IntentFilter("LOCATION_UPDATED"));
    }

    @After
    public void tearDown() {
        // Without this the next test would still see the last fix, and the failure test relies on
        // the property being absent.
        System.clearProperty("amap.location");
    }

    private ServiceController<BdLocationService> start() {
        ServiceController<BdLocationService> service = Robolectric.buildService(BdLocationService.class).create()
                .startCommand(0, 1);
        // LocalBroadcastManager delivers on the main looper, so the broadcast reaches mUpdates
        // only after the looper is idled here.
        ShadowLooper.idleMainLooper();
        return service;
    }

    @Test
    public void fixIsKeptAsGpsCoordinatesAndAnnounced() {
        // 上海人民广场 in GCJ-02, as AMap reports it
        System.setProperty("amap.location", "31.2304,121.4737,上海市,上海市,黄浦区,南京东路");

        ServiceController<BdLocationService> service = start();

        assertEquals(1, mUpdates.size());
        assertTrue(BaiduMapHelper.isGetted());
        // WGS-84 lies about 500 m north-west of the GCJ-02 point
        assertEquals(31.2324, BaiduMapHelper.getLatitude(), 0.001);
        assertEquals(121.4692, BaiduMapHelper.getLongitude(), 0.001);
        assertEquals("上海市", mApp.getSharedPreferences("bd_location", Context.MODE_PRIVATE).getString("bd_city", null));
        // one good fix is enough: the service stops itself
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void failedFixIsAnnouncedAsNotGotAndKeepsTheService() {
        ServiceController<BdLocationService> service = start();

        assertEquals(1, mUpdates.size());
        assertFalse(BaiduMapHelper.isGetted());
        assertFalse(mApp.getSharedPreferences("bd_location", Context.MODE_PRIVATE).contains("bd_city"));
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void zeroPointCountsAsFailure() {
        // Only two fields, both zero; the service must treat this as no fix and still announce it.
        System.setProperty("amap.location", "0,0");

        start();

        assertFalse(BaiduMapHelper.isGetted());
        assertEquals(1, mUpdates.size());
    }

    @Test
    public void startUpStartsTheServiceOnceLocationIsAllowed() {
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        BaiduMapHelper.initBdLocationService();

        // getNextStartedService returns the intent of the start that initBdLocationService just
        // made.
        Intent started = shadowOf(mApp).getNextStartedService();
        assertEquals(BdLocationService.class.getName(), started.getComponent().getClassName());
    }
}
