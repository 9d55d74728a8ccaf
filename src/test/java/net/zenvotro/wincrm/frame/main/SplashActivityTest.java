/*
 * Checks the launcher activity's start-up under Robolectric. With every permission in MUST
 * granted, it forwards the launch intent's data to StartFragmentActivity and finishes. Without
 * them, it requests permissions with code 100 and starts nothing on a refusal. It starts
 * StartFragmentActivity once a later result reports them granted. setUp gives WinBase the
 * Robolectric application before any activity is built.
 */
package net.zenvotro.wincrm.frame.main;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import net.zenvotro.winbase.WinBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start: the launcher screen hands over to StartFragmentActivity once the permissions it must
 * have are granted; without them it asks for them first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SplashActivityTest {

    /**
     * The five permissions granted up front in the first test, so the splash does not stop to ask.
     */
    private static final String[] MUST = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    @Before
    public void setUp() {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void splashStartsStartFragmentActivityWithTheLaunchLink() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MUST);
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("fenvitra://open?treecode=T100"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartFragmentActivity.class.getName(), next.getComponent().getClassName());
        // The launch URI arrives unchanged as a string extra named dataFromUrl.
        assertEquals("fenvitra://open?treecode=T100", next.getStringExtra("dataFromUrl"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutThePermissionsItAsksAndARefusalEndsTheStart() {
        // No permissions are granted here, so setup() runs the permission request instead of the
        // hand-over.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        ShadowActivity shadow = shadowOf(splash);

        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The same code 100 is fed back to onRequestPermissionsResult below.
        assertEquals(100, request.requestCode);
        // the only thing started is the system's permission request
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        // Each getNextStartedActivity call consumes one entry, so null here means nothing besides
        // the permission request was started.
        assertNull(shadow.getNextStartedActivity());

        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(100, request.requestedPermissions, denied);
        assertNull(shadow.getNextStartedActivity());

        // A new int array is all zeros, and PERMISSION_GRANTED is 0 while PERMISSION_DENIED is -1,
        // so this array grants every requested permission.
        int[] granted = new int[request.requestedPermissions.length];
        splash.onRequestPermissionsResult(100, request.requestedPermissions, granted);
        assertEquals(StartFragmentActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
