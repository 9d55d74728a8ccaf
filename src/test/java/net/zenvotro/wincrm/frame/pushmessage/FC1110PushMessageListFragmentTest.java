/*
 * Stores three action records of different types through BaseDBOperator, then opens the push
 * message list fragment. It checks that the list view shows one row for each record. RetailTestKit
 * is installed before every test and restored after it.
 */
package net.zenvotro.wincrm.frame.pushmessage;

import android.widget.ListView;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.winbase.db.BaseDBOperator;
import net.zenvotro.winbase.parser.model.ActionItemModel;
import net.zenvotro.wincrm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;

import static org.junit.Assert.assertEquals;

/**
 * Push message list: the stored combined-action messages, one row per action id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class FC1110PushMessageListFragmentTest {

    @Before
    public void setUp() throws Exception {
        RetailTestKit.install();
        // deleteActionRecord runs with null for both arguments before the test stores its own
        // three records.
        BaseDBOperator.getInstance(RuntimeEnvironment.getApplication()).deleteActionRecord(null, null);
    }

    @After
    public void tearDown() throws Exception {
        RetailTestKit.restore();
    }

    private static void store(String json) {
        ActionItemModel item = new ActionItemModel();
        // instance fills the model from the JSON text before it is written to the database.
        item.instance(json);
        BaseDBOperator.getInstance(RuntimeEnvironment.getApplication()).addActionRecord(item);
    }

    @Test
    public void messagesOfEachCombinedTypeAreListed() {
        store("{\"type\":501,\"actionid\":\"1\",\"msg\":\"first\"}");
        store("{\"type\":504,\"actionid\":\"2\",\"msg\":\"second\"}");
        store("{\"type\":503,\"actionid\":\"3\",\"msg\":\"third\"}");

        // The fragment is opened after the records are stored, so they are in the database when
        // its list is built.
        WinResFragmentActivity activity = RetailTestKit.open(FC1110PushMessageListFragment.class, null, null);

        assertEquals(3, ((ListView) activity.findViewById(R.id.pmListView)).getAdapter().getCount());
    }
}
