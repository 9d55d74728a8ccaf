/*
 * Drives the forgotten-password page, with canned successes for requests 113, 149 and 115 and a
 * fresh page for each test. The reset helper fills both password fields and the code, taps
 * confirm, and waits until the page either finishes or shows a toast, so every call ends in one
 * observable outcome. Tests read the requests RetailTestKit recorded to check what was sent, how
 * many times, and that the password travels only as a hash.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.winbase.utils.UtilsPassword;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Forgotten password: a code is asked for with p113; the new password is checked by the server
 * (p149) and then set with p115 as a hash, after which the page closes with RESULT_OK. Passwords
 * that break the rules go nowhere.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RetailSalerForgetPasswordFragmentTest {

    /**
     * Host activity for the fragment; it is replaced in setUp before each test.
     */
    private WinResFragmentActivity mActivity;

    @Before
    public void setUp() throws Exception {
        ActivityTests.install();
        // All three steps succeed by default, so any rejection a test sees comes from the page's
        // own checks.
        RetailTestKit.reply(113, 0, "{}");
        RetailTestKit.reply(149, 0, "{}");
        RetailTestKit.reply(115, 0, "{}");
        mActivity = RetailTestKit.open(RetailSalerForgetPasswordFragment.class, null, null);
        ActivityTests.settle();
    }

    private void text(int id, String text) {
        ((EditText) mActivity.findViewById(id)).setText(text);
    }

    private void reset(String pwd, String again, String code) throws Exception {
        // the confirm button ignores a tap that follows the last one too closely
        Thread.sleep(600);
        // Clears the latest toast so that the wait below ends only on a toast raised by this tap,
        // not on one left over from an earlier reset call.
        org.robolectric.shadows.ShadowToast.reset();
        text(R.id.forget_pwd_edv_pwd, pwd);
        text(R.id.forget_pwd_edv_pwd_again, again);
        text(R.id.forget_pwd_edv_vcode, code);
        mActivity.findViewById(R.id.forget_pwd_btn_confirm).performClick();
        // Finishing means the whole chain went through; a toast means a local check stopped it.
        RetailTestKit.waitFor(() -> mActivity.isFinishing() || ActivityTests.toast() != null);
    }

    @Test
    public void theCodeAndTheNewPasswordResetTheAccount() throws Exception {
        text(R.id.forget_pwd_edv_phone, "13800000000");
        mActivity.findViewById(R.id.forget_pwd_btn_get_vcode).performClick();
        // The code request is sent after the click returns, so the test waits on the recorded
        // request instead of racing it.
        RetailTestKit.waitFor(() -> !RetailTestKit.sent(113).isEmpty());
        // The regex keeps only the quoted run that starts with 1380, so a body holding
        // "13800000000" gives back exactly the typed number.
        assertEquals("13800000000", RetailTestKit.sent(113).get(0).info.toString().replaceAll(".*\"(1380+)\".*", "$1"));

        // Letters and digits, typed the same twice, with a six-digit code, pass every local check.
        reset("abc12345", "abc12345", "123456");

        assertEquals(1, RetailTestKit.sent(149).size());
        assertEquals(1, RetailTestKit.sent(115).size());
        String sent = RetailTestKit.sent(115).get(0).info.toString();
        // The body must hold the hash of the password and no quoted value ending in the plain
        // password.
        assertTrue(sent, sent.contains(UtilsPassword.hashString("abc12345")) && !sent.contains("abc12345\""));
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void aPageOpenedWithTheNumberAfterACountdownCanAskForACode() throws Exception {
        text(R.id.forget_pwd_edv_phone, "13800000000");
        mActivity.findViewById(R.id.forget_pwd_btn_get_vcode).performClick();
        // the countdown is on once its first tick shows on the button
        Button code = (Button) mActivity.findViewById(R.id.forget_pwd_btn_get_vcode);
        RetailTestKit.waitFor(() -> code.getText().toString().startsWith(mActivity.getString(R.string.count_down)));
        // The first page is closed while its countdown is on; the second page then shows whether
        // the countdown still locks the buttons.
        mActivity.finish();

        Bundle extras = new Bundle();
        extras.putString("mobilePhone", "13800000000");
        // The number comes in through the mobilePhone extra instead of being typed.
        WinResFragmentActivity again = RetailTestKit.open(RetailSalerForgetPasswordFragment.class, null, extras);
        ActivityTests.settle();

        assertTrue(again.findViewById(R.id.forget_pwd_btn_get_vcode).isEnabled());
        assertTrue(again.findViewById(R.id.forget_pwd_btn_confirm).isEnabled());
    }

    @Test
    public void passwordsThatBreakTheRulesAreNotSent() throws Exception {
        text(R.id.forget_pwd_edv_phone, "13800000000");

        // Each call breaks one rule in turn: copies that differ, a password equal to the phone
        // number, digits only, and a two-digit code.
        reset("abc12345", "abc12346", "123456");
        assertEquals(mActivity.getString(R.string.active_password_not_consistent), ActivityTests.toast());
        reset("13800000000", "13800000000", "123456");
        assertEquals(mActivity.getString(R.string.active_password_same_to_user), ActivityTests.toast());
        reset("12345678", "12345678", "123456");
        assertEquals(mActivity.getString(R.string.modify_pwd_input_check_numadchar), ActivityTests.toast());
        reset("abc12345", "abc12345", "12");
        assertEquals(mActivity.getString(R.string.forget_pwd_verifycode_input_check), ActivityTests.toast());

        // Neither the server check nor the reset may have gone out for any of the four.
        assertTrue(RetailTestKit.sent(149).isEmpty());
        assertTrue(RetailTestKit.sent(115).isEmpty());
    }
}
