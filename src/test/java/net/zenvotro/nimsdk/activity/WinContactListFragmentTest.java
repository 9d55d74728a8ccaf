/*
 * Opens WinContactListFragment inside WinResFragmentActivity with the stub server answering p1107.
 * The setUp handler records the accid and splitTime each request carried; one test swaps in a
 * handler that sends the full list when splitTime is empty and an update otherwise, then opens the
 * screen twice to see the stored update time advance and dealer1 renamed. The other checks the
 * first request, the stored time, the rows with their role text and filtering by the search field.
 * Both read the contact store through DataContactDBOperation.getInstance.
 */
package net.zenvotro.nimsdk.activity;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.contactdb.DataContactDBOperation;
import net.zenvotro.component.protocol.p11xx.model.WinNimUserInfo;
import net.zenvotro.component.widget.xlistview.XListView;
import net.zenvotro.nimsdk.ChatTestKit;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.ServerKit;
import net.zenvotro.stubserver.StubServer;
import net.zenvotro.winbase.Project;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Contacts: the contact list asks p1107 for the friends changed since its last sync, keeps them
 * and the reply's time, and lists them with their role; typing filters the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WinContactListFragmentTest {

    /**
     * Two new friends, each with ext holding a JSON string with its role; the splitTime here is
     * what the store is expected to keep as its update time.
     */
    private static final String FRIENDS = "{\"splitTime\":\"2024-05-01 10:00:00\",\"newFriends\":["
            + "{\"userAccid\":\"dealer1\",\"nickName\":\"王经销\",\"mobile\":\"13900000001\",\"ext\":\"{\\\"role\\\":\\\"dealer\\\"}\"},"
            + "{\"userAccid\":\"sr1\",\"nickName\":\"李业务\",\"mobile\":\"13900000002\",\"ext\":\"{\\\"role\\\":\\\"sr\\\"}\"}]}";

    private StubServer mServer;
    /**
     * Filled as accid|splitTime, so a request without splitTime reads "shop1|".
     */
    private final AtomicReference<String> mAsked = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // The returned helper is not used here.
        ChatTestKit.start(Project.FENVITRA);
        mServer = ServerKit.start();
        mServer.on(1107, request -> {
            mAsked.set(request.str("accid") + "|" + request.str("splitTime"));
            return StubServer.Reply.ok(FRIENDS);
        });
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * A ListView with header or footer views returns a HeaderViewListAdapter, so unwrapping it
     * makes getCount and getItem count only the contacts.
     */
    private static ListAdapter adapter(XListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void aFriendUpdatedSinceTheLastSyncIsKeptWithItsNewName() {
        // An empty splitTime, as sent before any sync, gets the full list; any other value gets
        // updateFriends renaming dealer1 with a later splitTime.
        mServer.on(1107, request -> StubServer.Reply.ok(TextUtils.isEmpty(request.str("splitTime")) ? FRIENDS
                : "{\"splitTime\":\"2024-05-02 10:00:00\",\"updateFriends\":["
                + "{\"userAccid\":\"dealer1\",\"nickName\":\"王总\",\"mobile\":\"13900000001\",\"ext\":\"{\\\"role\\\":\\\"dealer\\\"}\"}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinResFragmentActivity.class);
        intent.putExtra(WinResFragmentActivity.FRAGMENTCLSNAME, WinContactListFragment.class.getName());
        WinResFragmentActivity activity = Robolectric.buildActivity(WinResFragmentActivity.class, intent).setup().get();
        DataContactDBOperation contacts = DataContactDBOperation.getInstance(activity);
        // The first sync is done once the store holds the first reply's splitTime.
        ServerKit.waitFor(() -> "2024-05-01 10:00:00".equals(contacts.getUpdateTime()));

        // opened again: the sync asks for what changed since the first one
        Robolectric.buildActivity(WinResFragmentActivity.class, intent).setup();
        // The time moving on to the update reply's splitTime shows the second request carried a
        // non-empty splitTime.
        ServerKit.waitFor(() -> "2024-05-02 10:00:00".equals(contacts.getUpdateTime()));

        // The stored contact now has the nickName from updateFriends.
        assertEquals("王总", contacts.getImUserInfo("dealer1").getName());
    }

    @Test
    public void contactsSyncedFromAP1107ReplyAreListedAndFiltered() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinResFragmentActivity.class);
        intent.putExtra(WinResFragmentActivity.FRAGMENTCLSNAME, WinContactListFragment.class.getName());
        WinResFragmentActivity activity = Robolectric.buildActivity(WinResFragmentActivity.class, intent).setup().get();
        XListView list = (XListView) activity.findViewById(R.id.contact_list_view);
        // A count of two means both friends in FRIENDS were listed.
        ServerKit.waitFor(() -> adapter(list).getCount() == 2);

        // the first sync asks for everything: no time kept yet
        assertEquals("shop1|", mAsked.get());
        // The reply's splitTime is what the store keeps.
        assertEquals("2024-05-01 10:00:00", DataContactDBOperation.getInstance(activity).getUpdateTime());
        assertEquals(View.VISIBLE, list.getVisibility());
        WinNimUserInfo first = (WinNimUserInfo) adapter(list).getItem(0);
        assertEquals("王经销", first.getName());
        // The row is built straight from the adapter with no convertView; dealer in ext must show
        // as R.string.role_dealer.
        View row = adapter(list).getView(0, null, list);
        assertEquals(activity.getString(R.string.role_dealer),
                ((TextView) row.findViewById(R.id.tv_user_type)).getText().toString());

        ((TextView) activity.findViewById(R.id.search_input)).setText("李");
        // Read right after setText with no looper pumped, so the filter has to apply at once; only
        // sr1's name contains the search text.
        assertEquals(1, adapter(list).getCount());
        assertEquals("sr1", ((WinNimUserInfo) adapter(list).getItem(0)).getAccount());
    }
}
