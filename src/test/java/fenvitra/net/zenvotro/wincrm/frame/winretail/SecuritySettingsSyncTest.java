/*
 * Tests the settings sync of the SecurityCenterManager singleton. sync() calls syncSettings with
 * the application, the code "c1" and a callback that counts into mSynced, then waits until
 * RetailTestKit has recorded a p399 request. Each test registers its reply before calling sync().
 * The settings are read back through the manager's getters with the same application object.
 */
package fenvitra.net.zenvotro.wincrm.frame.winretail;

import android.app.Application;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Security centre (synced after login too): the payment password settings come from
 * the p399 CUSTOMER_SETTING_LIST reply; until a sync says otherwise there is no password and the
 * switch is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class SecuritySettingsSyncTest {

    private Application mApp;
    /**
     * Counts callback calls; 0 after a failed sync shows that the callback never ran.
     */
    private final AtomicInteger mSynced = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        mApp = RetailTestKit.install();
    }

    @After
    public void tearDown() throws Exception {
        RetailTestKit.restore();
    }

    private void sync() throws Exception {
        // The wait covers only the request being recorded; the assertions that follow rely on the
        // reply having been handled by then.
        SecurityCenterManager.getInstance().syncSettings(mApp, "c1", sender -> mSynced.incrementAndGet());
        RetailTestKit.waitFor(() -> !RetailTestKit.sent(399).isEmpty());
    }

    @Test
    public void aPaymentCodeEntryMarksThePasswordSetAndCarriesTheSwitch() throws Exception {
        SecurityCenterManager manager = SecurityCenterManager.getInstance();
        assertFalse(manager.getPayHasPwd(mApp));
        assertTrue(manager.getPaySwitchOn(mApp));

        // A PaymentCode entry marks the password as set, and its value "0" turns the switch off;
        // an unrelated Other entry sits alongside it.
        RetailTestKit.reply(399, 0, "{\"list\":[{\"setKey\":\"Other\",\"setValue\":\"1\"},"
                + "{\"setKey\":\"PaymentCode\",\"setValue\":\"0\"}]}");
        sync();
        assertEquals(1, mSynced.get());
        assertTrue(manager.getPayHasPwd(mApp));
        assertFalse(manager.getPaySwitchOn(mApp));

        // the switch is turned back on from the security centre
        manager.setPaySwitchOn(mApp, true);
        assertTrue(manager.getPaySwitchOn(mApp));
    }

    @Test
    public void aFailedSyncChangesNothingAndReportsNothing() throws Exception {
        // A non-zero result code with no body stands for a failed reply, after which the defaults
        // of no password and switch on remain.
        RetailTestKit.reply(399, 399001, null);
        sync();
        assertEquals(0, mSynced.get());
        assertFalse(SecurityCenterManager.getInstance().getPayHasPwd(mApp));
        assertTrue(SecurityCenterManager.getInstance().getPaySwitchOn(mApp));
    }
}
