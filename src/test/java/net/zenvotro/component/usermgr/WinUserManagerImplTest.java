/*
 * Tests the user manager returned by WinUserManagerHelper. Saving a customer list makes the user
 * signed in, and logout clears it, broadcasting one force-logout action only when a user was
 * present. The express project reads its user from a shared-preferences key, and the stored text
 * is not plain. A local-broadcast receiver registered in setUp records each action in mBroadcasts
 * for the tests to count.
 */
package net.zenvotro.component.usermgr;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The customer list of a login reply is kept as the user; logout clears it and says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WinUserManagerImplTest {

    /**
     * One customer in a JSON array; getUserInfo returns customerId as the id and reads other
     * fields, such as storeName, by name.
     */
    private static final String CUSTOMER = "[{\"customerId\":\"c100\",\"mobile\":\"13800000000\","
            + "\"storeName\":\"便利店\",\"addresses\":[{\"address2\":\"南京东路1号\"}]}]";

    /**
     * Actions received by the receiver registered in setUp, in arrival order.
     */
    private final List<String> mBroadcasts = new ArrayList<String>();
    private IWinUserManager mManager;
    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        // the user is kept encrypted with the key derived from the handshake's salt
        NaviHelper.getInstance(mContext).saveNaviModel("{\"salt\":\"5a17\",\"logintype\":\"0\"}");
        mManager = WinUserManagerHelper.getUserManager(mContext);
        // Only the force-logout action is registered, so mBroadcasts counts logout notices alone.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mBroadcasts.add(intent.getAction());
            }
        }, new IntentFilter("fenvitra.net.zenvotro.action.ACTION_FORCE_LOGOUT"));
    }

    @Test
    public void savedLoginReplyIsTheUserUntilLogout() {
        assertFalse(mManager.isLogin());

        mManager.save(mContext, CUSTOMER);

        assertTrue(mManager.isLogin());
        assertEquals("c100", mManager.getUserInfo().getId());
        assertEquals("便利店", mManager.getUserInfo().getString("storeName"));

        mManager.logout(mContext);
        // The local broadcast is delivered when the main looper runs, so it is idled before the
        // count is checked.
        ShadowLooper.idleMainLooper();

        assertFalse(mManager.isLogin());
        assertNull(mManager.getUserInfo());
        assertEquals(1, mBroadcasts.size());
    }

    @Test
    public void logoutWithoutUserSendsNothing() {
        mManager.logout(mContext);
        ShadowLooper.idleMainLooper();

        assertTrue(mBroadcasts.isEmpty());
    }

    @Test
    public void anExpressUsersStoreIdIsTheirId() {
        // Switches the project to WINRETAILEXPRESS for this test only; the finally block sets it
        // back to null so later tests are not affected.
        WinBase.setResourcesStrings(null, null, null, Project.WINRETAILEXPRESS);
        try {
            UtilsSharedPreferencesCommonSetting.setStringValue(WinExpressUserManager.EXPRESS_USER_INFO_KEY,
                    "{\"id\":\"u7\",\"name\":\"李四\"}");

            // For the express project, the user's id "u7" is also returned under "storeid".
            assertEquals("u7", mManager.getUserInfo().getString("storeid"));
        } finally {
            WinBase.setResourcesStrings(null, null, null, null);
        }
    }

    @Test
    public void storedUserIsNotPlainText() {
        mManager.save(mContext, CUSTOMER);

        // The raw value under "user_info" in the "personalInfo" preferences does not contain the
        // customer id, yet restore returns exactly the JSON that was saved.
        String stored = mContext.getSharedPreferences("personalInfo", Context.MODE_PRIVATE).getString("user_info", "");
        assertFalse(stored.contains("c100"));
        assertEquals(CUSTOMER, mManager.restore(mContext));
    }
}
