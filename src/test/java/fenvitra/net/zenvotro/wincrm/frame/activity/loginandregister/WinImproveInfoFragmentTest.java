/*
 * Runs the improve-information wizard, a WinImproveInfoFragment that shows one step at a time, and
 * reaches the current step through getVisibleFragment. setUp saves a user with id, mobile and
 * region code, opens the wizard, takes the host's first fragment as the wizard and waits for step
 * 1. text writes into a view of the current step, and next taps that step's right title button and
 * calls settle. The first test fills step 1, moves on, then jumps to the fifth step to send; the
 * second feeds bad names and stays on step 1.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import net.zenvotro.component.common.MainTabFragmentActivity;
import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.usermgr.WinUserManagerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;
import fenvitra.net.zenvotro.wincrm.frame.activity.ActivityTests;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment.WinImproveInfoStep1Fragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment.WinImproveInfoStep2Fragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment.WinImproveInfoStep5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Improve-information wizard: step 1 checks the store and owner names before it moves on and
 * keeps what was typed; the last step sends it all with the invite code as p412 and, once the
 * server has the store, opens the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WinImproveInfoFragmentTest {

    /**
     * The p412 reply, with a channel and one customer whose addresses list is not empty.
     */
    private static final String UPDATED = "{\"channel\":\"便利店\",\"customer\":[{\"customerId\":\"c1\","
            + "\"mobile\":\"13800000000\",\"storeName\":\"好又多便利店\",\"addresses\":[{\"address2\":\"中山路一号\"}]}]}";

    private WinResFragmentActivity mActivity;
    private WinImproveInfoFragment mWizard;

    @Before
    public void setUp() throws Exception {
        Application app = ActivityTests.install();
        // A current user is saved before the wizard opens. The region code 310101 comes with it.
        WinUserManagerHelper.getUserManager(app).save(app,
                "[{\"customerId\":\"c1\",\"mobile\":\"13800000000\",\"regionCode\":\"310101\"}]");
        mActivity = RetailTestKit.open(WinImproveInfoFragment.class, null, null);
        // Index 0 is taken as the wizard. The cast fails if another fragment sits first in the
        // host.
        mWizard = (WinImproveInfoFragment) mActivity.getSupportFragmentManager().getFragments().get(0);
        RetailTestKit.waitFor(() -> mWizard.getVisibleFragment() instanceof WinImproveInfoStep1Fragment);
    }

    private Fragment step() {
        return mWizard.getVisibleFragment();
    }

    private void text(int id, String text) {
        ((TextView) step().getView().findViewById(id)).setText(text);
    }

    private void next() throws Exception {
        // Moving forward is done with the step's right title button, not a button inside the form.
        ActivityTests.tapTitleRight(step().getView());
        ActivityTests.settle();
    }

    @Test
    public void theWizardSendsTheStoreWithTheInviteCodeAndOpensTheTabs() throws Exception {
        text(R.id.et_shop_name, "好又多便利店");
        text(R.id.et_user_name, "张三丰");
        text(R.id.et_street, "中山路一号");
        text(R.id.tv_saler_channel, "便利店");
        next();
        // Valid names move the wizard to step 2.
        assertTrue(step() instanceof WinImproveInfoStep2Fragment);

        // Index 4 is the fifth step. Steps 2 to 4 are skipped, so what p412 carries from the form
        // comes from step 1.
        mWizard.showFragmentByIndex(4);
        RetailTestKit.waitFor(() -> step() instanceof WinImproveInfoStep5Fragment);
        ActivityTests.settle();
        // The position and the p412 reply are set only now, just before the final tap.
        BaiduMapHelper.setLatitude(31.23);
        BaiduMapHelper.setLongitude(121.47);
        RetailTestKit.reply(412, 0, UPDATED);
        ((EditText) step().getView().findViewById(R.id.et_invite_code_view)).setText("A123");
        next();

        assertEquals(1, RetailTestKit.sent(412).size());
        String sent = RetailTestKit.sent(412).get(0).info.toString();
        // The store name and street typed in step 1 and the invite code typed here all reach p412.
        // This shows step 1's values are kept until the end.
        assertTrue(sent, sent.contains("好又多便利店") && sent.contains("A123") && sent.contains("中山路一号"));
        Intent tabs = shadowOf(mActivity).getNextStartedActivity();
        // With the reply's customer and address, the wizard opens the main-tabs activity.
        assertEquals(MainTabFragmentActivity.class.getName(), tabs.getComponent().getClassName());
    }

    @Test
    public void stepOneNeedsAChineseStoreNameOfFourToFifteenAndAnOwnerName() throws Exception {
        text(R.id.et_user_name, "张三丰");
        text(R.id.et_street, "中山路一号");
        text(R.id.tv_saler_channel, "便利店");

        // Three Chinese characters, below the four the test name requires.
        text(R.id.et_shop_name, "好又多");
        next();
        assertEquals(mActivity.getString(R.string.input_storename_prompt), ActivityTests.toast());
        // Latin letters get the same store-name message.
        text(R.id.et_shop_name, "Good Store");
        next();
        assertEquals(mActivity.getString(R.string.input_storename_prompt), ActivityTests.toast());

        text(R.id.et_shop_name, "好又多便利店");
        // A valid store name with a Latin owner name gives the owner-name message instead.
        text(R.id.et_user_name, "Zhang");
        next();
        assertEquals(mActivity.getString(R.string.register_input_nameprompt), ActivityTests.toast());
        // Every rejected next leaves the wizard on step 1.
        assertTrue(step() instanceof WinImproveInfoStep1Fragment);
    }
}
