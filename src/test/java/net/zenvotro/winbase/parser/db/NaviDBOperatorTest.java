/*
 * Runs the NaviDBOperator singleton, which stores one navi model per navi URL. Saving again under
 * the same URL replaces the model, readNavi returns null for an unknown address, a null reply
 * stores nothing, and delete(null, null) removes everything. setUp clears the table so each test
 * starts with no addresses.
 */
package net.zenvotro.winbase.parser.db;

import android.app.Application;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.model.NaviModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The navi model is kept per navi address: a later save replaces it, and a new version wipes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NaviDBOperatorTest {

    private static final String URL = "http://127.0.0.1:18080/navi-test";

    private NaviDBOperator mDb;

    @Before
    public void setUp() {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        mDb = NaviDBOperator.getInstance(RuntimeEnvironment.getApplication());
        mDb.delete(null, null);
    }

    @Test
    public void naviModelIsStoredAndReadBackByAddress() {
        mDb.saveNavi(URL, "{\"salt\":\"a\",\"query\":\"http://q/\",\"logintype\":\"0\",\"dver\":\"7\"}");
        mDb.saveNavi(URL, "{\"salt\":\"b\",\"query\":\"http://q2/\",\"logintype\":\"0\",\"dver\":\"8\"}");

        // The second save wins: salt "b", the newer query and dver "8", which readNavi turns into
        // the int 8.
        NaviModel model = mDb.readNavi(URL);
        assertEquals("b", model.mSalt);
        assertEquals("http://q2/", model.mQuery);
        assertEquals("0", model.mLoginType);
        assertEquals(8, model.mDver);
        // One address remains after two saves under the same URL.
        assertEquals(1, mDb.getAllNaviAddrs().size());
        assertNull(mDb.readNavi("http://other/navi"));
    }

    @Test
    public void emptyReplyIsNotSavedAndDeleteForgetsTheNavi() {
        // A null reply is not stored, so no address appears.
        mDb.saveNavi(URL, null);
        assertTrue(mDb.getAllNaviAddrs().isEmpty());

        mDb.saveNavi(URL, "{\"salt\":\"a\"}");
        // delete returns the number of rows removed, here the single saved navi.
        assertEquals(1, mDb.delete(null, null));
        assertNull(mDb.readNavi(URL));
        assertTrue(mDb.getAllNaviAddrs().isEmpty());
    }
}
