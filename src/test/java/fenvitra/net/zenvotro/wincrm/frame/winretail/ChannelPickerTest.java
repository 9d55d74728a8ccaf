/*
 * Tests the channel picker dialog on a plain Robolectric activity. open() creates the dialog with
 * the store's current channel name and registers a listener that stores the picked M350Response in
 * mPicked. It then shows the dialog and waits until the dialog's list has an adapter. Each test
 * registers the p350 reply before open(), since the request is checked right after the dialog
 * opens. Rows are produced by calling the adapter's getView directly, so each check sees a freshly
 * bound row.
 */
package fenvitra.net.zenvotro.wincrm.frame.winretail;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import net.zenvotro.component.protocol.datamodle.M350Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Store channel: the channel picker of the address and store pages lists the p350
 * "brandChannel" dictionary, marks the store's current channel, and won't close without a channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ChannelPickerTest {

    /**
     * Two dictionary items. The second one's name matches the channel passed in the first test, so
     * row 1 is expected checked and row 0 unchecked.
     */
    private static final String CHANNELS = "{\"items\":[{\"itemId\":\"1\",\"itemCode\":\"c1\",\"itemName\":\"便利店\"},"
            + "{\"itemId\":\"2\",\"itemCode\":\"c2\",\"itemName\":\"超市\"}]}";

    private Activity mActivity;
    /**
     * Stays null unless onOk runs; the second test relies on this to show that no pick was
     * reported.
     */
    private M350Response mPicked;

    @Before
    public void setUp() throws Exception {
        RetailTestKit.install();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        RetailTestKit.restore();
    }

    private RetailSalerChannelPickerDialog open(String channel) throws Exception {
        // The current channel is the third argument, and the list marks the item whose name
        // matches it.
        RetailSalerChannelPickerDialog dialog = new RetailSalerChannelPickerDialog(mActivity, null, channel);
        dialog.setOnChannelSelectListener(new RetailSalerChannelPickerDialog.IOnChannelPickerDialog() {
            @Override
            public void onOk(M350Response selected) {
                mPicked = selected;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onBack() {
            }
        });
        dialog.show();
        // Waits for an adapter rather than for rows: after a failed request the adapter exists but
        // is empty.
        RetailTestKit.waitFor(() -> ((ListView) dialog.findViewById(R.id.channellist)).getAdapter() != null);
        return dialog;
    }

    /**
     * getView with a null convertView builds a new row each time, so the checked state comes from
     * the adapter's data and not from a recycled view.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theDictionaryIsListedWithTheStoresChannelMarkedAndAPickIsReported() throws Exception {
        RetailTestKit.reply(350, 0, CHANNELS);
        RetailSalerChannelPickerDialog dialog = open("超市");
        assertEquals("brandChannel", RetailTestKit.sent(350).get(0).info.optString("dictid"));
        ListView list = (ListView) dialog.findViewById(R.id.channellist);
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.icon)).isChecked());
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.icon)).isChecked());

        // An item click on row 0 moves the mark, and re-binding row 0 shows it checked.
        list.performItemClick(row(list, 0), 0, 0);
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.icon)).isChecked());
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("便利店", mPicked.getName());
        // A valid pick is reported through onOk and the dialog closes.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutAChannelItWontCloseAndANetworkFailureIsToasted() throws Exception {
        RetailTestKit.reply(350, 0, CHANNELS);
        RetailSalerChannelPickerDialog dialog = open("");
        // With an empty current channel and no pick, submit keeps the dialog open and toasts the
        // no-channel tip.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(mActivity.getString(R.string.register_input_no_channel), RetailTestKit.toastText());
        assertEquals(null, mPicked);

        // Result code -1 with no body stands for the network failure: the list stays empty and the
        // no-network toast is shown.
        RetailTestKit.reply(350, -1, null);
        RetailSalerChannelPickerDialog offline = open("超市");
        assertEquals(0, ((ListView) offline.findViewById(R.id.channellist)).getAdapter().getCount());
        assertEquals(mActivity.getString(R.string.load_acvt_no_nw), RetailTestKit.toastText());
    }
}
