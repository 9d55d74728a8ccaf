/*
 * Runs the BaseDBOperator singleton against Robolectric's SQLite. Info rows are kept one per reply
 * type, so a second add of the same type replaces the first. Action rows round-trip through
 * addActionRecord, updateActionRecord and getActionItemModels. setUp empties both tables with null
 * where-clauses so that rows left by another test cannot change the counts.
 */
package net.zenvotro.winbase.db;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.parser.model.ActionItemModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The info table (latest reply per protocol, read by the upgrade check and the sync) and the action
 * table (server actions, read back by the alarm receiver and the message list).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BaseDBOperatorTest {

    private BaseDBOperator mDb;

    @Before
    public void setUp() {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        mDb = BaseDBOperator.getInstance(RuntimeEnvironment.getApplication());
        mDb.deleteInfoRecord(null, null);
        mDb.deleteActionRecord(null, null);
    }

    @Test
    public void infoKeepsOnlyTheLatestReplyOfAType() {
        Response rsp = new Response();
        rsp.mType = 301;
        rsp.mContent = "{\"v\":1}";
        // mapInfoToValues takes a version string and the response; the string comes back in the
        // dver column.
        mDb.addInfoRecord(mDb.mapInfoToValues("1", rsp));
        rsp.mContent = "{\"v\":2}";
        mDb.addInfoRecord(mDb.mapInfoToValues("2", rsp));

        Cursor c = mDb.getInfoRecord(BaseDBColumns.INFO_TABLE_ALL_COLUMNS, "type=?", new String[] {"301"},
                null, null, null);
        // Two adds of type 301 leave one row holding the second content and version "2".
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("{\"v\":2}", c.getString(c.getColumnIndex("content")));
        assertEquals("2", c.getString(c.getColumnIndex("dver")));
        c.close();
    }

    @Test
    public void actionIsStoredAndRecoveredWithItsExtras() {
        ActionItemModel item = new ActionItemModel();
        item.instance("{\"type\":503,\"actionid\":\"9\",\"delay\":30,\"msg\":\"hi\",\"pagetype\":\"0\","
                + "\"extras\":{\"time\":\"2030-01-01 08:00:00\"}}");
        // A positive id means the insert succeeded, and the same id must come back in mRowId.
        long row = mDb.addActionRecord(item);
        assertTrue(row > 0);

        // the alarm receiver marks it executed, after which recovery skips it
        ContentValues values = new ContentValues();
        values.put("exe", 1);
        // hashcode is set by instance(); an update count of 1 means exactly one stored row carries
        // it.
        assertEquals(1, mDb.updateActionRecord(values, "hashcode=?", new String[] {item.mHashCode}));

        List<ActionItemModel> list = mDb.getActionItemModels("hashcode=?", new String[] {item.mHashCode},
                null, null, null, 0);
        ActionItemModel read = list.get(0);
        assertEquals(row, read.mRowId);
        assertEquals(503, read.mType);
        assertEquals("9", read.mActionId);
        assertEquals("hi", read.mMsg);
        assertEquals(1, read.mExe);
        // The timestamp survives the round trip, and the nested extras object comes back as a map
        // keyed by "time".
        assertEquals(item.mTimeStamp, read.mTimeStamp);
        assertEquals("2030-01-01 08:00:00", read.mExtras.get("time"));

        // Matches rows with a nonzero actionId and exe 0, or rows with actionId "0"; the stored
        // row has actionId "9" and exe 1, so neither branch matches.
        String recover = "(actionId!=? AND exe=?) OR (actionId=?)";
        assertTrue(mDb.getActionItemModels(recover, new String[] {"0", "0", "0"}, null, null, null, 0).isEmpty());
        // Deleting by hashcode removes the single row and leaves the table empty.
        assertEquals(1, mDb.deleteActionRecord("hashcode=?", new String[] {item.mHashCode}));
    }
}
