/*
 * Drives the debug download screen under Robolectric with canned replies from RetailTestKit. The
 * stored strategy is requested as type 302, and the test waits for the success toast. It then
 * checks that the submit's type 446 request carries that reply text. setUp installs the kit before
 * queueing the replies, and tearDown restores it after each test.
 */
package net.zenvotro.wincrm.frame.debug;

import net.zenvotro.component.common.WinResFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;

import static org.junit.Assert.assertTrue;

/**
 * Debug download screen: the 302 button fetches the strategy, and a later submit sends it with p446.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class DebugAppDownloadFragmentTest {

    @Before
    public void setUp() throws Exception {
        RetailTestKit.install();
        // The text strategy302 is the 302 reply's payload, so finding it in the sent 446 info
        // shows the fetched value was carried over.
        RetailTestKit.reply(302, 0, "strategy302");
        RetailTestKit.reply(446, 0, "{}");
    }

    @After
    public void tearDown() throws Exception {
        RetailTestKit.restore();
    }

    @Test
    public void theFetched302IsSentWithTheNextSubmit() throws Exception {
        final WinResFragmentActivity activity = RetailTestKit.open(DebugAppDownloadFragment.class, null, null);
        activity.findViewById(R.id.debug_request_302).performClick();
        RetailTestKit.waitFor(() -> activity.getString(R.string.dbg_request_success).equals(RetailTestKit.toastText()));

        activity.findViewById(R.id.debug_app_submit).performClick();
        RetailTestKit.waitFor(() -> !RetailTestKit.sent(446).isEmpty());
        assertTrue(RetailTestKit.sent(446).get(0).info.toString().contains("strategy302"));
    }
}
