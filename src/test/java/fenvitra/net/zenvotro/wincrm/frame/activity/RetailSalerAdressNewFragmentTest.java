/*
 * Drives the new-address page under Robolectric. Set-up gives canned answers for requests 399 and
 * 152, opens the page, feeds it a position fix and lets delayed work run, so each test starts from
 * a located page. Helpers fill the four text fields, choose a region by answering the picker
 * activity the page starts, and tap save then settle. Tests then read the 152 requests
 * RetailTestKit recorded, the result code and the latest toast.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.TextView;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.WinRetailAddressPickerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Delivery address: the region comes from the area picker (fed by p399), and once located the
 * filled-in address is saved with p152 as a new one, after which the page closes with RESULT_OK.
 * Each broken field is told and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RetailSalerAdressNewFragmentTest {

    /**
     * Host activity for the fragment under test; setUp opens a new one before each test, so no
     * page state carries between tests.
     */
    private WinResFragmentActivity mActivity;

    @Before
    public void setUp() throws Exception {
        Application app = ActivityTests.install();
        // A one-region list is enough because the picker's UI is never driven: pickRegion answers
        // the picker's intent directly.
        RetailTestKit.reply(399, 0, "{\"list\":[{\"regionCode\":\"31\",\"name\":\"上海市\",\"p\":\"\"}]}");
        // Code 0 with an empty body counts as a successful save; tests check what was sent, not
        // what came back.
        RetailTestKit.reply(152, 0, "{}");
        mActivity = RetailTestKit.open(RetailSalerAdressNewFragment.class, null, null);
        // The coordinates are set before the broadcast so they are already in place when the page
        // reacts to LOCATION_UPDATED.
        BaiduMapHelper.setLatitude(31.23);
        BaiduMapHelper.setLongitude(121.47);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("LOCATION_UPDATED"));
        // Runs the queued main-looper work, including the broadcast's delivery and the page's
        // delayed loads, before any test touches the views.
        ActivityTests.settle();
    }

    /**
     * Sets all four fields on every call, so a test can break one field and restore the others
     * between saves without values left from the previous save.
     */
    private void fill(String name, String mobile, String detail, String zip) {
        ((EditText) mActivity.findViewById(R.id.name_et)).setText(name);
        ((EditText) mActivity.findViewById(R.id.mobile_et)).setText(mobile);
        ((EditText) mActivity.findViewById(R.id.detail_address_et)).setText(detail);
        ((EditText) mActivity.findViewById(R.id.post_code_et)).setText(zip);
    }

    private void pickRegion() throws Exception {
        mActivity.findViewById(R.id.address_layout).performClick();
        // The picker is started through a click handler, so the test waits until an intent is
        // queued instead of reading it at once.
        RetailTestKit.waitFor(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        Intent picker = shadowOf(mActivity).getNextStartedActivity();
        // Checks that the generic host activity was asked for the area-picker fragment, then
        // answers as if a region was chosen; the regionCode 310101 is what the saved request must
        // carry.
        assertEquals(WinRetailAddressPickerFragment.class.getName(), picker.getStringExtra(WinResFragmentActivity.FRAGMENTCLSNAME));
        shadowOf(mActivity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("address", "上海市黄浦区").putExtra("regionCode", "310101"));
    }

    private void save() {
        mActivity.findViewById(R.id.address_save_btn).performClick();
        // Settling lets the validation toast, or the request and the finish, happen before the
        // caller asserts.
        ActivityTests.settle();
    }

    @Test
    public void aFilledInAddressIsSavedAsANewOne() throws Exception {
        pickRegion();
        assertEquals("上海市黄浦区", ((TextView) mActivity.findViewById(R.id.address_tv)).getText().toString());
        fill("张三", "13800000000", "中山路1号101室", "200001");
        save();

        // Exactly one 152 request; two would mean a single tap saved twice.
        assertEquals(1, RetailTestKit.sent(152).size());
        JSONObject sent = RetailTestKit.sent(152).get(0).info;
        // Checked by substring, so the test does not depend on the key names in the body; the
        // region code comes from the picker's result, not from the text shown.
        assertTrue(sent.toString(), sent.toString().contains("310101") && sent.toString().contains("中山路1号101室")
                && sent.toString().contains("张三") && sent.toString().contains("200001"));
        // opType 1 with addressId 0 marks the request as a new address rather than a change to a
        // stored one.
        assertEquals("1", sent.getString("opType"));
        assertEquals("0", sent.getString("addressId"));
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void eachBrokenFieldIsToldAndNothingIsSent() throws Exception {
        fill("张三", "13800000000", "中山路1号101室", "200001");
        save();
        // With no region picked, the area prompt comes first, even though every other field is
        // valid.
        assertEquals(mActivity.getString(R.string.register_select_area), ActivityTests.toast());

        pickRegion();
        // From here each save breaks one field while the others stay valid: a one-character name,
        // a seven-digit mobile, a shorter detail line, then a four-digit zip.
        fill("张", "13800000000", "中山路1号101室", "200001");
        save();
        assertEquals(mActivity.getString(R.string.register_input_nameprompt), ActivityTests.toast());
        fill("张三", "1380000", "中山路1号101室", "200001");
        save();
        assertEquals(mActivity.getString(R.string.register_mobile_num_err), ActivityTests.toast());
        fill("张三", "13800000000", "中山路1号", "200001");
        save();
        assertEquals(mActivity.getString(R.string.retail_pls_input_no_address), ActivityTests.toast());
        fill("张三", "13800000000", "中山路1号101室", "2000");
        save();
        assertEquals(mActivity.getString(R.string.please_input_receiver_zipcode), ActivityTests.toast());

        // None of the five rejected saves may have reached the network.
        assertTrue(RetailTestKit.sent(152).isEmpty());
    }
}
