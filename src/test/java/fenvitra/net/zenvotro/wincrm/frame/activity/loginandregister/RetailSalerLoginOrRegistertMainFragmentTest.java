/*
 * Taps the entry screen's three buttons in turn on one activity and checks which page each one
 * starts. tap clicks a view, waits until a started activity is queued, then takes it off the
 * queue, so each later tap sees only its own intent.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister;

import android.app.Application;
import android.content.Intent;

import net.zenvotro.component.common.WinResFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;
import fenvitra.net.zenvotro.wincrm.frame.activity.ActivityTests;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Entry screen: "login" opens the login page, "register" the registration screen, and
 * "activate" first reports the location config (p271) and then opens the activation page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RetailSalerLoginOrRegistertMainFragmentTest {

    private WinResFragmentActivity mActivity;

    @Before
    public void setUp() throws Exception {
        ActivityTests.install();
        // The reply for the location-config request that the activate button sends before it opens
        // the activation page.
        RetailTestKit.reply(271, 0, "{}");
        mActivity = RetailTestKit.open(RetailSalerLoginOrRegistertMainFragment.class, null, null);
    }

    private Intent tap(int id) throws Exception {
        mActivity.findViewById(id).performClick();
        RetailTestKit.waitFor(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        return shadowOf(mActivity).getNextStartedActivity();
    }

    @Test
    public void eachEntryOpensItsPage() throws Exception {
        assertEquals(RetailSalerLoginFragment.class.getName(),
                tap(R.id.btn_login).getStringExtra(WinResFragmentActivity.FRAGMENTCLSNAME));
        // Registration is its own activity, so its class comes from the intent's component.
        assertEquals(WinRetailRegisterStep1Activity.class.getName(), tap(R.id.btn_register).getComponent().getClassName());

        Intent invoke = tap(R.id.btn_invoke);
        // After all three taps exactly one p271 has been recorded.
        assertEquals(1, RetailTestKit.sent(271).size());
        assertEquals(RetailSalerInvokeStoreFragment.class.getName(),
                invoke.getStringExtra(WinResFragmentActivity.FRAGMENTCLSNAME));
    }
}
