/*
 * Tests the two activation pages one after the other. The owner page is filled, asks for a code
 * and submits it, and the salesperson page is opened with the owner's phone in its extras. setUp
 * gives p110, p132 and p138 empty-object replies with status 0. Each test waits for a started
 * activity, or for the page to finish, before it checks the recorded requests and the intent
 * extras.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;
import fenvitra.net.zenvotro.wincrm.frame.activity.ActivityTests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Store activation: the owner's phone is verified by SMS code (p110, p132) before the
 * salesperson step; the salesperson's phone is checked with p138 together with the store's
 * position, and without a position nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RetailSalerInvokeStoreTest {

    @Before
    public void setUp() throws Exception {
        ActivityTests.install();
        RetailTestKit.reply(110, 0, "{}");
        RetailTestKit.reply(132, 0, "{}");
        // An empty object with status 0 is the whole reply each page is given for these three
        // requests.
        RetailTestKit.reply(138, 0, "{}");
    }

    @Test
    public void theVerifiedOwnerGoesOnToTheSalespersonStep() throws Exception {
        WinResFragmentActivity activity = RetailTestKit.open(RetailSalerInvokeStoreFragment.class, null, null);
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13700000000");
        activity.findViewById(R.id.btn_obtain_verify_code).performClick();
        // The code request must be recorded before the code is typed and the next button is
        // tapped.
        RetailTestKit.waitFor(() -> !RetailTestKit.sent(110).isEmpty());
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText("654321");
        activity.findViewById(R.id.btn_go_invoke_store).performClick();
        RetailTestKit.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // Exactly one verification request, and it carries both the typed code and the phone.
        assertEquals(1, RetailTestKit.sent(132).size());
        String sent = RetailTestKit.sent(132).get(0).info.toString();
        assertTrue(sent, sent.contains("654321") && sent.contains("13700000000"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RetailSalerInvokeLogiFragment.class.getName(), next.getStringExtra(WinResFragmentActivity.FRAGMENTCLSNAME));
        // The owner's phone goes on as preUserName, the key the second test puts in the
        // salesperson page's extras.
        assertEquals("13700000000", next.getStringExtra("preUserName"));
    }

    @Test
    public void theSalespersonIsCheckedOnlyWithAPosition() throws Exception {
        Bundle extras = new Bundle();
        // The same key and value that the owner page hands on in the first test.
        extras.putString("preUserName", "13700000000");
        // Non-zero coordinates count as a known position.
        BaiduMapHelper.setLatitude(31.23);
        BaiduMapHelper.setLongitude(121.47);
        WinResFragmentActivity activity = RetailTestKit.open(RetailSalerIncokeStoreInputInviteCodeFragment.class, null, extras);
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText("13600000000");
        activity.findViewById(R.id.btn_go_invoke_store).performClick();
        RetailTestKit.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(1, RetailTestKit.sent(138).size());
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(RetailSalerInvokeCheckInfoFragment.class.getName(), check.getStringExtra(WinResFragmentActivity.FRAGMENTCLSNAME));
        assertEquals("13600000000", check.getStringExtra("srMobile"));
        // The owner's phone comes through unchanged, now under the key preUserPhone, next to the
        // salesperson's srMobile.
        assertEquals("13700000000", check.getStringExtra("preUserPhone"));

        // Zero latitude and longitude count as no position.
        BaiduMapHelper.setLatitude(0);
        BaiduMapHelper.setLongitude(0);
        WinResFragmentActivity noFix = RetailTestKit.open(RetailSalerIncokeStoreInputInviteCodeFragment.class, null, extras);
        ((EditText) noFix.findViewById(R.id.et_phone_num)).setText("13600000000");
        noFix.findViewById(R.id.btn_go_invoke_store).performClick();
        // Waits on isFinishing rather than on a started activity, because this path opens nothing.
        RetailTestKit.waitFor(() -> noFix.isFinishing());
        // Still one: the request from the first half, and none from the page without a position.
        assertEquals(1, RetailTestKit.sent(138).size());
        assertEquals(noFix.getString(R.string.no_location_info), ActivityTests.toast());
    }
}
