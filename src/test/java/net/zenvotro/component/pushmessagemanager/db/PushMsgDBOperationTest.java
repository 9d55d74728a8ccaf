/*
 * Cached push messages are saved and counted for the current user, and the cache is checked across
 * a user switch. The test saves four messages for user u1 and checks which are kept and how many
 * are unread. It then switches the saved user to u2 and expects an empty cache and a zero unread
 * count.
 */
package net.zenvotro.component.pushmessagemanager.db;

import android.app.Application;

import java.util.Arrays;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.Item370PushMsg;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.NaviHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Pushed messages are cached per user; a message seen again is not stored twice, messages
 * without time or text are dropped, and unread ones are counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PushMsgDBOperationTest {

    /**
     * Builds a message from JSON with text, alert time and a numeric isread flag.
     */
    private static Item370PushMsg msg(String text, String time, int read) {
        return new Item370PushMsg("{\"message\":\"" + text + "\",\"alerttime\":\"" + time + "\",\"isread\":" + read + "}");
    }

    @Test
    public void messagesAreCachedPerUserOnce() {
        Application app = RuntimeEnvironment.getApplication();
        WinBase.setApplication(app);
        NaviHelper.getInstance(app).saveNaviModel("{\"salt\":\"5a17\"}");
        PushMsgDBOperation db = PushMsgDBOperation.getInstance();
        // Clears the cache first so that the counts below depend only on this test's messages.
        db.clearMsgs();

        WinUserManagerHelper.getUserManager(app).save(app, "[{\"customerId\":\"u1\"}]");
        // A duplicate pair, a read message and one with empty text, saved for user u1.
        List<Item370PushMsg> kept = db.savePushMsgs(Arrays.asList(msg("到货了", "2024-01-02 10:00", 0),
                msg("到货了", "2024-01-02 10:00", 0), msg("已读", "2024-01-01 09:00", 1), msg("", "2024-01-03", 0)));
        // The duplicate pair collapses into one and the empty-text message is dropped, which
        // leaves 2 of the 4.
        assertEquals(2, kept.size());
        assertEquals("到货了", kept.get(0).getMessage());
        // Only the kept 到货了 message has isread 0; the other kept message is read.
        assertEquals(1, db.getUnreadMsgCount());

        WinUserManagerHelper.getUserManager(app).save(app, "[{\"customerId\":\"u2\"}]");
        // After switching the saved user to u2, none of u1's messages are returned or counted.
        assertEquals(0, db.getPushMsgs().size());
        assertEquals(0, db.getUnreadMsgCount());
    }
}
