/*
 * Drives the security-centre and change-password fragments through their forms and checks the p499
 * requests and toasts that result. setUp gives every p499 a reply with result 1 and every p399 an
 * empty list, so the pages get answers without a server. text fills an EditText by id, and sent499
 * returns the i-th recorded p499 body as a string. Each test types values and clicks submit. It
 * then either waits for a number of recorded requests, or calls settle and reads the latest toast.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.winbase.utils.UtilsCrypto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Security centre: a six-digit payment password is set with p499 CUSTOMER_IDENTITY (hashed)
 * and the payment switch then turned on with p499 CUSTOMER_SETTING; changing it needs the old and
 * the new password, six digits each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RetailSalerSecurityCenterFragmentTest {

    @Before
    public void setUp() throws Exception {
        ActivityTests.install();
        // Status 0 and result 1 for every p499, so the identity request and the switch request
        // both get the same answer.
        RetailTestKit.reply(499, 0, "{\"result\":\"1\"}");
        // Whatever the pages ask for with p399 finds an empty list.
        RetailTestKit.reply(399, 0, "{\"list\":[]}");
    }

    private static void text(WinResFragmentActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String sent499(int i) {
        // Throws IndexOutOfBoundsException when fewer than i+1 requests were recorded. The test
        // then fails with that error, not with an assertion message.
        return RetailTestKit.sent(499).get(i).info.toString();
    }

    @Test
    public void aSixDigitPasswordIsSetAndTheSwitchTurnedOn() throws Exception {
        WinResFragmentActivity activity = RetailTestKit.open(RetailSalerSecurityCenterFragment.class, null, null);
        activity.findViewById(R.id.ll_setting_security_pwd).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_password_setting).getVisibility());

        text(activity, R.id.et_new_secure_password, "246810");
        text(activity, R.id.et_confirm_secure_password, "246810");
        activity.findViewById(R.id.btn_pwd_submit).performClick();
        // Two requests are expected, in order: index 0 sets the password and index 1 turns the
        // payment switch on.
        RetailTestKit.waitFor(() -> RetailTestKit.sent(499).size() >= 2);

        // The hash of 246810 must be present, and the digits must not appear as a quoted JSON
        // string value.
        assertTrue(sent499(0), sent499(0).contains("CUSTOMER_IDENTITY") && sent499(0).contains(UtilsCrypto.hashString("246810"))
                && !sent499(0).contains("\"246810\""));
        assertTrue(sent499(1), sent499(1).contains("CUSTOMER_SETTING") && sent499(1).contains("PaymentCode"));
        assertEquals(activity.getString(R.string.set_secure_password_success), ActivityTests.toast());
    }

    /** The owner leaves the app with the new-password form open and comes back: the form is still there. */
    @Test
    public void thePasswordFormStaysOpenWhenTheScreenComesBack() throws Exception {
        // Built directly rather than through RetailTestKit.open, so the ActivityController is kept
        // for the lifecycle calls below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinResFragmentActivity.class);
        intent.putExtra(WinResFragmentActivity.FRAGMENTCLSNAME, RetailSalerSecurityCenterFragment.class.getName());
        intent.putExtra("bundledata", new Bundle());
        ActivityController<WinResFragmentActivity> screen = Robolectric.buildActivity(WinResFragmentActivity.class, intent).setup();
        screen.get().findViewById(R.id.ll_setting_security_pwd).performClick();

        // Takes the same activity instance into the background and back without recreating it.
        // This checks view state across stop and restart, not restored instance state.
        screen.pause().stop().restart().start().resume();
        ActivityTests.settle();

        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.ll_password_setting).getVisibility());
    }

    @Test
    public void passwordsMustBeSixDigitsAndConfirmed() throws Exception {
        WinResFragmentActivity activity = RetailTestKit.open(RetailSalerSecurityCenterFragment.class, null, null);
        activity.findViewById(R.id.ll_setting_security_pwd).performClick();
        // Five digits in both fields. The fields match, but the length check rejects the password
        // first.
        text(activity, R.id.et_new_secure_password, "24681");
        text(activity, R.id.et_confirm_secure_password, "24681");
        activity.findViewById(R.id.btn_pwd_submit).performClick();
        ActivityTests.settle();
        assertEquals(activity.getString(R.string.secure_new_password_length), ActivityTests.toast());
        // Only the new field becomes six digits. The confirm field still holds 24681, so the
        // mismatch message is expected.
        text(activity, R.id.et_new_secure_password, "246810");
        activity.findViewById(R.id.btn_pwd_submit).performClick();
        ActivityTests.settle();
        assertEquals(activity.getString(R.string.register_err_pwd_not_cosistent), ActivityTests.toast());
        // Neither rejected attempt may send anything.
        assertTrue(RetailTestKit.sent(499).isEmpty());

        // A second activity, hosting the change-password fragment. The kit's p499 list is still
        // empty at this point.
        WinResFragmentActivity change = RetailTestKit.open(RetailSalerSecurityChangePwdFragment.class, null, null);
        text(change, R.id.et_new_secure_password, "135790");
        text(change, R.id.et_confirm_secure_password, "135790");
        change.findViewById(R.id.btn_pwd_submit).performClick();
        ActivityTests.settle();
        // With the old password empty, the empty-field message comes before any length check.
        assertEquals(change.getString(R.string.secure_old_password_isempty), ActivityTests.toast());
        text(change, R.id.et_old_secure_password, "24681");
        change.findViewById(R.id.btn_pwd_submit).performClick();
        ActivityTests.settle();
        // Five old digits give the length message for the old field, and again nothing is sent.
        assertEquals(change.getString(R.string.secure_old_password_length), ActivityTests.toast());
        assertTrue(RetailTestKit.sent(499).isEmpty());

        // A six-digit old password lets the request go out. It is index 0 because nothing was sent
        // earlier in this test.
        text(change, R.id.et_old_secure_password, "246810");
        change.findViewById(R.id.btn_pwd_submit).performClick();
        RetailTestKit.waitFor(() -> !RetailTestKit.sent(499).isEmpty());
        // One request carries both the old and the new password hashes.
        assertTrue(sent499(0), sent499(0).contains(UtilsCrypto.hashString("246810")) && sent499(0).contains(UtilsCrypto.hashString("135790")));
    }
}
