/*
 * Checks that WinProtocol220 caches the rows of each page under the query that fetched them. When
 * the same protocol object is reused with a different order type, the pages of the earlier query
 * can no longer be read.
 */
package net.zenvotro.component.protocol.p2xx;

import android.app.Application;

import net.zenvotro.component.protocol.ProtocolTestKit;
import net.zenvotro.winbase.WinBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Paged order counts (p220): each page's rows are cached for the query they were fetched with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class OrderCountRequestsTest {

    @Before
    public void setUp() throws Exception {
        ProtocolTestKit.install();
    }

    @Test
    public void aNewQueryDropsThePagesOfTheLastOne() {
        // One protocol object is used for both queries, so its page cache carries over between the
        // two sends.
        WinProtocol220 protocol = new WinProtocol220(WinBase.getApplicationContext(), "u1");
        protocol.setOrderType("1");
        ProtocolTestKit.reply(0, "{\"results\":{\"total\":1,\"page\":0,"
                + "\"placeOrderList\":[{\"orderDate\":\"2026-12-01\",\"salerSum\":3}]}}");
        ProtocolTestKit.send(protocol);
        // salerSum 3 in the first placeOrderList entry becomes num on row 0 of page 0.
        assertEquals(3, protocol.getPageResult(0).get(0).num);

        // setOrderType goes out as placeOrderType, as the assertion after the second send shows.
        protocol.setOrderType("2");
        ProtocolTestKit.reply(0, "{\"results\":{\"total\":0,\"page\":0,\"placeOrderList\":[]}}");
        ProtocolTestKit.send(protocol);

        assertEquals("2", ProtocolTestKit.last().info.optString("placeOrderType"));
        // Page 0 held a row with num 3 before. After the second query it must return null rather
        // than that stale row.
        assertNull(protocol.getPageResult(0));
    }
}
