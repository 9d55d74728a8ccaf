/*
 * Opens the logout fragment inside WinResFragmentActivity with a stored user and a local broadcast
 * receiver in place, then presses a button on its confirmation dialog. The positive button must
 * clear the user manager and send both MSG_LOGOUT and the force-logout action. After that,
 * WinLibInitHelper.handleLogout starts StartFragmentActivity. The negative button must keep the
 * user, send nothing and finish the activity. setUp runs before each test, so every test starts
 * from user c100 and an empty broadcast list.
 */
package net.zenvotro.wincrm.frame.membermgr.sign;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winconfig.WinLibInitHelper;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.wincrm.frame.main.StartFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logout: confirming the logout screen clears the stored user and tells the app, which then
 * goes back to the start screen; cancelling keeps the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LogoutTest {

    private Application mApp;
    private IWinUserManager mUserManager;
    /**
     * Action names of the local broadcasts received, in arrival order; the cancel test needs it to
     * stay empty.
     */
    private final List<String> mBroadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        WinBase.setApplication(mApp);
        NaviHelper.getInstance(mApp).saveNaviModel("{\"salt\":\"logoutsalt\",\"logintype\":\"0\"}");
        mUserManager = WinUserManagerHelper.getUserManager(mApp);
        mUserManager.save(mApp, "[{\"customerId\":\"c100\",\"mobile\":\"13800000000\"}]");
        // Confirms the precondition, so a null user after logout shows the screen cleared it
        // rather than that saving failed.
        assertEquals("c100", mUserManager.getUserInfo().getId());
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mBroadcasts.add(intent.getAction());
            }
        };
        // Only these two actions are recorded, and only when sent through LocalBroadcastManager,
        // since the receiver is registered there.
        IntentFilter filter = new IntentFilter("MSG_LOGOUT");
        filter.addAction("fenvitra.net.zenvotro.action.ACTION_FORCE_LOGOUT");
        LocalBroadcastManager.getInstance(mApp).registerReceiver(receiver, filter);
    }

    private WinResFragmentActivity openLogout() {
        Intent intent = new Intent(mApp, WinResFragmentActivity.class);
        // The host activity picks its fragment by class name from this extra.
        intent.putExtra(WinResFragmentActivity.FRAGMENTCLSNAME, FC2240LogoutFragment.class.getName());
        WinResFragmentActivity activity = Robolectric.buildActivity(WinResFragmentActivity.class, intent).setup().get();
        // Idling runs work posted to the main looper during setup before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void logoutClearsTheUserAndReturnsToTheStart() {
        WinResFragmentActivity activity = openLogout();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets anything the click posted to the main looper run before the checks,
        // including delivery of local broadcasts.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(mUserManager.getUserInfo());
        // The list is the failure message, so a failing run shows which actions did arrive.
        assertTrue(mBroadcasts.toString(), mBroadcasts.contains("fenvitra.net.zenvotro.action.ACTION_FORCE_LOGOUT"));
        assertTrue(mBroadcasts.toString(), mBroadcasts.contains("MSG_LOGOUT"));

        // what the main tabs do on MSG_LOGOUT
        assertTrue(WinLibInitHelper.handleLogout(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartFragmentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cancellingKeepsTheUserAndLeavesTheScreen() {
        WinResFragmentActivity activity = openLogout();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Still c100, so cancelling neither cleared nor replaced the stored user.
        assertEquals("c100", mUserManager.getUserInfo().getId());
        assertTrue(mBroadcasts.isEmpty());
        assertTrue(activity.isFinishing());
    }
}
