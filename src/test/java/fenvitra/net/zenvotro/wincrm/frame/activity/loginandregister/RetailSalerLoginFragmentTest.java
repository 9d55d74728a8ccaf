/*
 * Opens the login fragment fresh before each test and submits the phone and password through the
 * login helper. The helper fills both fields, taps login and calls settle, so the recorded p102
 * requests, the toast or dialog and the next started activity can be read right after. The p102
 * reply set in each test decides the path: a customer with an address, error 102118, or no request
 * at all for a short password.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import net.zenvotro.component.common.MainTabFragmentActivity;
import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.winbase.utils.UtilsPassword;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;
import fenvitra.net.zenvotro.wincrm.frame.activity.ActivityTests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login: phone and password go out as p102 with the password hashed; a store that has an
 * address goes on to the main tabs, a verification error reveals the code field, which is then
 * required.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RetailSalerLoginFragmentTest {

    /**
     * One customer whose addresses list is not empty. This is the reply that leads to the main
     * tabs.
     */
    private static final String LOGIN_OK = "{\"token\":\"t1\",\"timeout\":\"3600\",\"customer\":[{\"customerId\":\"c1\","
            + "\"mobile\":\"13800000000\",\"storeName\":\"好又多便利店\",\"addresses\":[{\"address2\":\"中山路1号\"}]}]}";

    private WinResFragmentActivity mActivity;

    @Before
    public void setUp() throws Exception {
        ActivityTests.install();
        mActivity = RetailTestKit.open(RetailSalerLoginFragment.class, null, null);
    }

    private void login(String phone, String pwd) throws Exception {
        ((EditText) mActivity.findViewById(R.id.et_username)).setText(phone);
        ((EditText) mActivity.findViewById(R.id.et_pwd)).setText(pwd);
        mActivity.findViewById(R.id.btn_login).performClick();
        ActivityTests.settle();
    }

    @Test
    public void aStoreWithAnAddressLogsInToTheMainTabs() throws Exception {
        RetailTestKit.reply(102, 0, LOGIN_OK);

        login("13800000000", "abc123");

        assertEquals(1, RetailTestKit.sent(102).size());
        assertEquals("13800000000", RetailTestKit.sent(102).get(0).info.getString("user"));
        // Checked against the same hashing utility, so the test does not depend on that function's
        // actual output.
        assertEquals(UtilsPassword.hashString("abc123"), RetailTestKit.sent(102).get(0).info.getString("pwd"));
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        // The main tabs are a separate activity, so the class is read from the component, not from
        // the fragment-name extra.
        assertEquals(MainTabFragmentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aVerificationErrorRevealsTheCodeFieldWhichIsThenRequired() throws Exception {
        // Status 102118 and no body. The page is expected to reveal the code row instead of moving
        // on.
        RetailTestKit.reply(102, 102118, null);

        login("13800000000", "abc123");
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.ll_verify).getVisibility());

        // Second tap with the code field still empty. The count stays at 1 and the code-required
        // toast shows.
        mActivity.findViewById(R.id.btn_login).performClick();
        ActivityTests.settle();
        assertEquals(1, RetailTestKit.sent(102).size());
        assertEquals(mActivity.getString(R.string.forget_pwd_verifycode_input_check), ActivityTests.toast());
    }

    @Test
    public void aShortPasswordIsNotSent() throws Exception {
        // Three characters is too short. The message comes as a dialog, not a toast, and no page
        // is started.
        login("13800000000", "abc");

        assertTrue(RetailTestKit.sent(102).isEmpty());
        assertEquals(mActivity.getString(R.string.login_invalid_password), ActivityTests.dialog());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }
}
