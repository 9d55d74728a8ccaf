/*
 * Tests the statistics path with the recording network installed. Events added through IWinStat
 * are stored in the stat database. Once 22 are stored, or when an upload is requested, they go out
 * as code 433 posts whose JSON carries an events array, and the stored events are then removed.
 * Event adds complete asynchronously, so the tests poll the database and the event counter with
 * waitFor.
 */
package net.zenvotro.winstat;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winstat.IWinStat;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winstat.db.WinStatDBOperator;
import net.zenvotro.winstat.event.WinStatEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Statistics: events go into stat_db and are sent as p433 in batches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WinStatImplTest {

    private Context mContext;
    private Object mNetworkBefore;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        // Saved so tearDown can put back the constructor that was installed before.
        mNetworkBefore = RecordingNetwork.install(null);
        RecordingNetwork.POSTED.clear();
        // Empties the stat table so stored-event counts start at zero.
        WinStatDBOperator.getInstance(mContext).deleteAllStatEvents();
    }

    @After
    public void tearDown() throws Exception {
        RecordingNetwork.install(mNetworkBefore);
    }

    @Test
    public void clickEventsAreStoredAndSentAsOneBatchOf22() throws Exception {
        IWinStat stat = WinStatHelper.getInstance();
        Field counter = WinStatImpl.class.getDeclaredField("mEventNums");
        counter.setAccessible(true);
        // The counter lives in the object getInstance returns and is set to zero, so the batch
        // boundary below counts from this test's first event.
        counter.setInt(stat, 0);

        for (int i = 1; i <= 21; i++) {
            stat.addClickEvent(mContext, "RETAIL_CLICK_" + i, "点击" + i);
            final int stored = i;
            // Each add is awaited until both the stored rows and the counter reach i, so 21 adds
            // leave 21 rows and nothing posted.
            waitFor(() -> storedEvents() == stored && counter.getInt(stat) == stored);
        }
        assertTrue(RecordingNetwork.POSTED.isEmpty());

        stat.addClickEvent(mContext, "RETAIL_CLICK_22", "点击22");
        // The 22nd event triggers one post of all 22 events and empties the table.
        waitFor(() -> RecordingNetwork.POSTED.size() == 1);

        assertEquals(0, storedEvents());
        assertEquals("433", RecordingNetwork.POSTED.get(0)[0]);
        JSONArray events = new JSONObject(RecordingNetwork.POSTED.get(0)[1]).getJSONArray("events");
        assertEquals(22, events.length());
        JSONObject first = events.getJSONObject(0);
        assertEquals("RETAIL_CLICK_1", first.getString("objid"));
        // Click events are stored with type 2.
        assertEquals(2, first.getInt("type"));
        assertEquals("点击1", first.getString("desp"));
        assertTrue(new JSONObject(first.getString("extras")).has("resver"));
    }

    @Test
    public void scheduledUploadSendsEveryStoredEventInRequestsOf100() throws Exception {
        WinStatDBOperator db = WinStatDBOperator.getInstance(mContext);
        for (int i = 0; i < 150; i++) {
            WinStatEvent event = new WinStatEvent("FC-" + i, 1);
            // Gives each event a distinct start time, from 1000 to 1149.
            event.setEventStartTime(1000 + i);
            db.addStatEvent(event);
        }

        // The 150 stored events go out as 100 and then 50, one post each.
        WinStatHelper.getInstance().doUpLoader(mContext, 433, "{}");

        assertEquals(2, RecordingNetwork.POSTED.size());
        assertEquals(100, new JSONObject(RecordingNetwork.POSTED.get(0)[1]).getJSONArray("events").length());
        assertEquals(50, new JSONObject(RecordingNetwork.POSTED.get(1)[1]).getJSONArray("events").length());
        assertEquals(0, storedEvents());

        // A second call, with code 444 and the table now empty, adds no post.
        WinStatHelper.getInstance().doUpLoader(mContext, 444, "{}");
        assertEquals(2, RecordingNetwork.POSTED.size());
    }

    private int storedEvents() {
        // The cursor is closed right after counting.
        Cursor c = WinStatDBOperator.getInstance(mContext).getAllStatEvents();
        int count = c.getCount();
        c.close();
        return count;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 60 seconds of real time, polling every 5 ms.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }
}
