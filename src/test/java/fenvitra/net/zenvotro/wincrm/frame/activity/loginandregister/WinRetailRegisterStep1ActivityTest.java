/*
 * Tests the first registration step against canned protocol replies that RetailTestKit hands out
 * by request number. setUp registers the replies for 789, 110 and 103 and only then builds the
 * activity. One test walks the whole flow: it taps the code button, waits for the code request and
 * the stored flag, fills the form and taps the title bar's right action. The other test calls
 * validationInfo directly after each fill to show which rule's message wins.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.winbase.utils.UtilsPassword;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;
import fenvitra.net.zenvotro.wincrm.frame.activity.ActivityTests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration: the phone gets a code with p110; once the device check (p789) has answered,
 * "next" registers with p103 (the password hashed) and goes on to the improve-information wizard.
 * Before that, the first broken rule of the form is what the user is told.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WinRetailRegisterStep1ActivityTest {

    private WinRetailRegisterStep1Activity mActivity;

    @Before
    public void setUp() throws Exception {
        ActivityTests.install();
        // All three replies are registered before buildActivity, so any request the activity sends
        // while it is being set up already finds its answer.
        RetailTestKit.reply(789, 0, "{\"result\":\"SUCCESS\"}");
        RetailTestKit.reply(110, 0, "{}");
        // The reply holds one customer. The test checks only the request that was sent and the
        // screen that opens next, not this data.
        RetailTestKit.reply(103, 0, "{\"customer\":[{\"customerId\":\"c9\",\"mobile\":\"13900000000\"}]}");
        mActivity = Robolectric.buildActivity(WinRetailRegisterStep1Activity.class).setup().get();
    }

    /**
     * Overwrites all five fields on every call, so nothing from an earlier fill carries into the
     * next validationInfo check.
     */
    private void fill(String phone, String code, String pwd, String again, boolean agree) {
        ((EditText) mActivity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) mActivity.findViewById(R.id.et_verify_code)).setText(code);
        ((EditText) mActivity.findViewById(R.id.et_pwd)).setText(pwd);
        ((EditText) mActivity.findViewById(R.id.et_pwd_again)).setText(again);
        ((CheckBox) mActivity.findViewById(R.id.retail_agreement_cb)).setChecked(agree);
    }

    @Test
    public void aCheckedFormRegistersAndOpensTheWizard() throws Exception {
        ((EditText) mActivity.findViewById(R.id.et_phone)).setText("13900000000");
        mActivity.findViewById(R.id.btn_obtain_verify_code).performClick();
        // Waits both for the 110 request to be recorded and for the "smKey" flag in the "shuMeng"
        // preferences to turn true, so the later tap starts after both have happened.
        RetailTestKit.waitFor(() -> !RetailTestKit.sent(110).isEmpty() && mActivity.getSharedPreferences("shuMeng",
                Context.MODE_PRIVATE).getBoolean("smKey", false));
        assertTrue(RetailTestKit.sent(110).get(0).info.toString().contains("13900000000"));

        fill("13900000000", "123456", "abc123", "abc123", true);
        // The right-hand title action found in the decor view serves as the step's "next" button.
        ActivityTests.tapTitleRight(mActivity.getWindow().getDecorView());
        RetailTestKit.waitFor(() -> shadowOf(mActivity).peekNextStartedActivity() != null);

        // Exactly one 103 request is expected, so a repeated submit would fail this count.
        assertEquals(1, RetailTestKit.sent(103).size());
        String sent = RetailTestKit.sent(103).get(0).info.toString();
        // The body must contain the result of UtilsPassword.hashString for "abc123", so the check
        // follows whatever that helper computes, along with the phone number and the code.
        assertTrue(sent, sent.contains("13900000000") && sent.contains(UtilsPassword.hashString("abc123"))
                && sent.contains("123456"));
        Intent wizard = shadowOf(mActivity).getNextStartedActivity();
        // The next screen is a WinResFragmentActivity host, and its FRAGMENTCLSNAME extra names
        // the fragment to show.
        assertEquals(WinImproveInfoFragment.class.getName(), wizard.getStringExtra(WinResFragmentActivity.FRAGMENTCLSNAME));
    }

    @Test
    public void theFirstBrokenRuleIsReported() {
        // A 7-digit number breaks the phone rule while every other field is valid, so its message
        // must come first.
        fill("1390000", "123456", "abc123", "abc123", true);
        assertEquals(mActivity.getString(R.string.register_mobile_num_err), mActivity.validationInfo());
        // A 4-digit code, against the 6 digits that pass elsewhere.
        fill("13900000000", "1234", "abc123", "abc123", true);
        assertEquals(mActivity.getString(R.string.member_active_no_yanzheng_code_erro), mActivity.validationInfo());
        // Both fields hold the same 5-character password, so only the length rule is broken.
        fill("13900000000", "123456", "abc12", "abc12", true);
        assertEquals(mActivity.getString(R.string.register_pwd_length), mActivity.validationInfo());
        // Same length, with only the last character different between the two fields.
        fill("13900000000", "123456", "abc123", "abc124", true);
        assertEquals(mActivity.getString(R.string.register_pwd_not_cosistent), mActivity.validationInfo());
        // Everything valid except the unchecked agreement box.
        fill("13900000000", "123456", "abc123", "abc123", false);
        assertEquals(mActivity.getString(R.string.retail_pls_read_agreement), mActivity.validationInfo());
        fill("13900000000", "123456", "abc123", "abc123", true);
        // An empty string means no rule is broken.
        assertEquals("", mActivity.validationInfo());
    }
}
