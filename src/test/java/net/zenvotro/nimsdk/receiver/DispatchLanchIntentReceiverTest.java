/*
 * Calls DispatchLanchIntentReceiver.onReceive directly with a NOTIFICATION_ACTION intent holding a
 * text message to shop1, after dealer1 has logged in, then reads the activity the application was
 * asked to start. The extras checked are page type 100, session type p2p and shop1 as the chat
 * account.
 */
package net.zenvotro.nimsdk.receiver;

import android.app.Application;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import net.zenvotro.nimsdk.ChatTestKit;
import net.zenvotro.nimsdk.WinNimConstant;
import net.zenvotro.nimsdk.WinNimSdkHelper;
import net.zenvotro.winbase.Project;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tapping a chat notification while the app is not running starts the app with what the main tab
 * needs to open that chat (key_page_type 100).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DispatchLanchIntentReceiverTest {

    @Test
    public void tappingAChatNotificationStartsTheAppAtTheChat() throws Exception {
        WinNimSdkHelper helper = ChatTestKit.start(Project.FENVITRA);
        assertEquals("ok", ChatTestKit.login(helper, "dealer1", "t-dealer1"));
        // The message goes into the intent under MSG_OBJ below.
        IMMessage message = MessageBuilder.createTextMessage("shop1", SessionTypeEnum.P2P, "到货了");

        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent(WinNimConstant.NOTIFICATION_ACTION);
        tap.putExtra(WinNimConstant.MSG_OBJ, message);
        new DispatchLanchIntentReceiver().onReceive(app, tap);

        // onReceive gets the application as its context, so the start is recorded on the
        // application's shadow.
        Intent launch = shadowOf(app).getNextStartedActivity();
        // A default of -1 makes a missing extra fail this check.
        assertEquals(100, launch.getIntExtra("key_page_type", -1));
        assertEquals("p2p", launch.getStringExtra("sessionType"));
        assertEquals("shop1", launch.getStringExtra("toChatUsername"));
    }
}
